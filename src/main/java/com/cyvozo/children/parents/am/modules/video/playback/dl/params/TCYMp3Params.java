/*
 * Describes an MP3 download whose URL is used exactly as given, saved as "mp3" in a folder named
 * by the parent path plus id. Its tag is the bare id, unlike the image and JSON params.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import com.zaldetec.download.DownloadParams;

public class TCYMp3Params implements DownloadParams {

    private final String parentDic;
    private final String url;
    private final String id;
    private final int type;

    public TCYMp3Params(String dir,String pardic,String id,int type) {
        this.url = dir;
        // pardic and id are joined with no separator, e.g. "dl/" and "7" give the folder "dl/7"
        // and the full path "dl/7/mp3".
        this.parentDic = pardic+id ;//父文件夹
        this.id  =id;
        this.type =type;
    }

    @Override
    public String dic() {
        return parentDic+"/"+fileName();   //全路径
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


        return  id;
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
