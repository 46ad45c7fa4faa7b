/*
 * Builds SWMP3Params from the engine's base URL, base directory and id, and tags them with
 * SWMP3_TYPE so callers can tell which kind of file the params describe.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.SWMP3Params;

public class SWMP3ParamsFratory extends DownloadParams.ParamsFactory<SWMP3Params> {
    @Override
    public SWMP3Params get(DownloadEngine requestEngine) {
        return new SWMP3Params(requestEngine.baseUrl,requestEngine.baseDir,requestEngine.id,type());
    }

    @Override
    public int type() {
        return DownLoadConstanst.SWMP3_TYPE;
    }
}
