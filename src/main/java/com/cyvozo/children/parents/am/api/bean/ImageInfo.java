package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String bigImageUrl;
    public int defSelectIndex;

    public ImageInfo(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setDefSelectIndex(int defSelectIndex) {
        this.defSelectIndex = defSelectIndex;
    }
}
