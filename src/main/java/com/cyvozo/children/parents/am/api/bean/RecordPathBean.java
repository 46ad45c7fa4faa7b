package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class RecordPathBean implements Serializable {
    private String path;
    private int percentage;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
