package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

public class LessonZmgInfo implements Serializable {
    private String id;
    private String name;
    private ManiFest maniFest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ManiFest getManiFest() {
        return maniFest;
    }

    public void setManiFest(ManiFest maniFest) {
        this.maniFest = maniFest;
    }
}
