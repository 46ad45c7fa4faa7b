/*
 * Describes one indexed MP4 download: the URL is used as given and the file name carries the
 * index, so several parts for the same id share a folder and a tag but save to separate files.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import com.zaldetec.download.DownloadParams;

public class TencentMp4Params implements DownloadParams {

    private final String parentDic;
    private final String id;
    private final String url;
    private final int type;
    private final int index;

    public TencentMp4Params(String dir, String pardic, String id, int index, int type) {
        this.url = dir;
        this.parentDic = pardic+id ;//父文件夹
        this.id  =id;
        this.index=index;
        this.type =type;
    }



    @Override
    public String dic() {
        return parentDic+"/"+fileName();   //全路径
    }




    @Override
    public String fileName() {
        // With index 3 the name is "/audio3.mp4", which dic() appends after the folder and a
        // separator.
        return "/audio"+index+".mp4";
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


}
