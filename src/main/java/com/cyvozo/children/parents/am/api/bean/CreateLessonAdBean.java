package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class CreateLessonAdBean implements Serializable {
    private Long lessonId;
    private String lessonUid;
    private String socketUrl;

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }
}
