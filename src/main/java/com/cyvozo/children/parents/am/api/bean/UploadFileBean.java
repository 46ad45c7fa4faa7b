package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class UploadFileBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
