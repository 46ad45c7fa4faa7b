package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class TestCenterHeaderBean implements Serializable {
    private String title;
    private String remarks;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
