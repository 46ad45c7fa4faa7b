/*
 * Immutable download params for one lesson's audio.mp4, with the source URL and local directory
 * both derived from the lesson id.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import com.zaldetec.download.DownloadParams;

public class SWMP4Params implements DownloadParams {

    private final String url;

    private final String id;

    private final String parentDic;

    private final int type;

    public SWMP4Params(String url,String parentDic,String id,int type) {
        this.url = url+id+"/audio.mp4";
        this.parentDic = parentDic+id;
        this.id = id;
        this.type = type;
    }

    @Override
    public String dic() {
        // Same path as parentDic plus fileName, so this points at the downloaded file itself, here
        // "/d/42/mp4".
        return parentDic+"/mp4";
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String parentDic() {
        return parentDic;
    }

    @Override
    public String tag() {
        return id+ "/"+ "audio.mp4";
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String fileName() {
        return "mp4";
    }
}
