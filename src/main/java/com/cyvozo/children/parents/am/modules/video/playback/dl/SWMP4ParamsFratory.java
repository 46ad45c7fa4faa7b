/*
 * Creates SWMP4Params from the engine's base URL, base directory and id, tagged with SWMP4_TYPE.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

public class SWMP4ParamsFratory extends DownloadParams.ParamsFactory<SWMP4Params> {

    @Override
    public SWMP4Params get(DownloadEngine requestEngine) {
        return new SWMP4Params(requestEngine.baseUrl,requestEngine.baseDir,requestEngine.id,type());
    }

    @Override
    public int type() {
        return DownLoadConstanst.SWMP4_TYPE;
    }
}
