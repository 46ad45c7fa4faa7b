package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class DetectItemStatus implements Serializable {
    private String item;
    private boolean status;

    public DetectItemStatus(String item, boolean status) {
        this.item = item;
        this.status = status;
    }

    public DetectItemStatus() {
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
