/*
 * Factory that turns a DownloadEngine's url, parent folder and id into a TCYMp3Params, stamping
 * each one with the type it reports, 2.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadParams;

public class TCYMP3ParamsFratory extends DownloadParams.ParamsFactory<TCYMp3Params> {
    public TCYMP3ParamsFratory() {

    }
    @Override
    public TCYMp3Params get(DownloadEngine engine) {
        return new TCYMp3Params(engine.url,engine.pardic,engine.id,type());
    }

    @Override
    public int type() {
        return 2;
    }

}
