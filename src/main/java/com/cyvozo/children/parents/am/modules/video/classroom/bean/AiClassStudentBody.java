package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

public class AiClassStudentBody implements Serializable {
    private String lessonId;

    public AiClassStudentBody(String lessonId) {
        this.lessonId = lessonId;
    }

    public AiClassStudentBody() {
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
