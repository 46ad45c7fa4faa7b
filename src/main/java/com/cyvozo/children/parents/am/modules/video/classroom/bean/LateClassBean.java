package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

public class LateClassBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
