package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class CheckAdBody implements Serializable {
    private String deviceModel;

    public CheckAdBody(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
