package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class FindGraymap implements Serializable {
    private String platform;
    private String userId;
    private String version;

    public FindGraymap(String platform, String userId, String version) {
        this.platform = platform;
        this.userId = userId;
        this.version = version;
    }

    public FindGraymap() {
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
