package com.cyvozo.children.parents.am.db.entity;

import java.io.Serializable;

public class AiAddFruitDto implements Serializable {
    private String lessonId;
    private String lessonUid;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
