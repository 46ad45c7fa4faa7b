package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class QuestSubmitStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
