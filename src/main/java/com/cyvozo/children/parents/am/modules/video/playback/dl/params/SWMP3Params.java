/*
 * Describes one MP3 download whose address is built from a base path and the id, saved as a file
 * named "mp3" inside a folder named by the parent path plus id.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import com.zaldetec.download.DownloadParams;

public class SWMP3Params implements DownloadParams {

    private final String parentDic;
    private final String url;
    private final String id;
    private final int type;

    public SWMP3Params(String dir,String pardic, String id,int type) {
        // No separator is added, so dir has to end with one: dir "base/" and id "7" give
        // "base/7/audio.mp3".
        url = dir+id+"/audio.mp3";
        this.parentDic = pardic+id ;//父文件夹
        this.id  =id;
        this.type =type;
    }

    @Override
    public String dic() {
        return parentDic+"/mp3";   //全路径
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
        return id+"/audio.mp3";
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
        return "mp3";
    }
}
