package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class AdFruitBody implements Serializable {
    private String lessonId;

    public AdFruitBody(String lessonId) {
        this.lessonId = lessonId;
    }
}
