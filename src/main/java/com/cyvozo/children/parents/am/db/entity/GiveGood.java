package com.cyvozo.children.parents.am.db.entity;

import java.io.Serializable;

/** The "give good" payload an AI class sends when the child answers right. */
public class GiveGood implements Serializable {
    private String userId;
    private String name;
    private String chapterId;

    public GiveGood(String userId, String name, String chapterId) {
        this.userId = userId;
        this.name = name;
        this.chapterId = chapterId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getChapterId() {
        return chapterId;
    }
}
