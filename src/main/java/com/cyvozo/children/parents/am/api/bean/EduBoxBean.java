package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class EduBoxBean implements Serializable {
    private String remarks;
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
