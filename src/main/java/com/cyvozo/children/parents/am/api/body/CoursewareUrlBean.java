package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class CoursewareUrlBean implements Serializable {
    private Boolean canForward;
    private String forwardUrl;

    public Boolean getCanForward() {
        return canForward;
    }

    public void setCanForward(Boolean canForward) {
        this.canForward = canForward;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
