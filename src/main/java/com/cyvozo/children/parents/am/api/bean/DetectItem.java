package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class DetectItem implements Serializable {
    private String item;

    public DetectItem(String item) {
        this.item = item;
    }

    public DetectItem() {
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
