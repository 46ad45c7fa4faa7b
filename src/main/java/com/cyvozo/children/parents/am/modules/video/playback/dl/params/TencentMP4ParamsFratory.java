/*
 * Factory that builds a TencentMp4Params from a DownloadEngine's url, parent folder, id and index,
 * passing in the TENCETN_MP4_TYPE constant, which it also reports from type().
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import com.cyvozo.children.parents.am.modules.video.playback.dl.DownLoadConstanst;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

public class TencentMP4ParamsFratory extends DownloadParams.ParamsFactory<TencentMp4Params> {

    public TencentMP4ParamsFratory() {

    }


    @Override
    public TencentMp4Params get(DownloadEngine engine) {
        return new TencentMp4Params(engine.url, engine.pardic, engine.id, engine.index,type());
    }

    @Override
    public int type() {
        return DownLoadConstanst.TENCETN_MP4_TYPE;
    }
}
