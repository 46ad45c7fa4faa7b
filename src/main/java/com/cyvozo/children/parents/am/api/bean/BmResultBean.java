package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class BmResultBean implements Serializable {
    private BmResultEnum type;
    private String value;
    private int result;

    public BmResultBean(BmResultEnum type, String value, int result) {
        this.type = type;
        this.value = value;
        this.result = result;
    }

    public BmResultBean() {
    }

    public BmResultEnum getType() {
        return type;
    }

    public void setType(BmResultEnum type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
