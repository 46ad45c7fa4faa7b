package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class AdFruitBean implements Serializable {
    private int result;
    private String awardInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(String awardInfo) {
        this.awardInfo = awardInfo;
    }
}
