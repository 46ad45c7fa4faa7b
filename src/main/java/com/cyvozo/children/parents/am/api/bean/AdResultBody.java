package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class AdResultBody implements Serializable {
    private String lessonUid;
    private int socketState;

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getSocketState() {
        return socketState;
    }

    public void setSocketState(int socketState) {
        this.socketState = socketState;
    }
}
