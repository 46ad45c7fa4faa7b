/*
 * Describes one image download where the caller supplies both the URL and the file name, and the
 * file is saved in an "imagecache" folder under the given directory. The tag joins id and file
 * name, so two images with the same id but different names get different tags.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import com.zaldetec.download.DownloadParams;

public class PicParams implements DownloadParams {

    private final String parentDic;
    private final String fileName;
    private final String url;
    private final String id;
    private final int type;

    public PicParams(String url,String parentDir, String id,String filename,int type) {
        // e.g. parentDir "cache" and filename "a.png" give the full path "cache/imagecache/a.png".
        this.parentDic = parentDir+"/imagecache";//设置父路径
        this.fileName =filename;
        this.type =type;
        this.url =url;
        this.id  =id;
    }

    @Override
    public String dic() {
        return parentDic+"/"+fileName();//最终文件全路径
    }

    @Override
    public String fileName() {
        return fileName;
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
        return id+fileName();//ID+文件名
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
