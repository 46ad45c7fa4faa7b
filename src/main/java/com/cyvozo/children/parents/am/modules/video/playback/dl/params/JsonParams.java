/*
 * Describes one JSON download for the download library: where to fetch it, the folder and full
 * path to save it under, and a tag made from the id plus the fixed name "json". The getters only
 * return values fixed in the constructor.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl.params;

import android.text.TextUtils;

import com.zaldetec.download.DownloadParams;

public class JsonParams implements DownloadParams {

    private final String parentDic;
    private final String url;
    private final String id;
    private final int type;

    public JsonParams(String dir,String pardic, String id,int type,String config_file) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the built address;
        // e.g. dir "base/" and id "7" give "base/7/events.json".
        url =TextUtils.isEmpty(config_file) ? dir+id+"/events.json":config_file;
        this.parentDic = pardic+id ;//设置父路径
        this.id  =id;
        this.type =type;
    }

    @Override
    public String dic() {
        return parentDic+"/"+fileName();//最终路径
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
        return id+fileName();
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
        return "json";
    }
}
