package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

public class ClassStudentBody implements Serializable {
    private String classId;

    public ClassStudentBody(String classId) {
        this.classId = classId;
    }

    public ClassStudentBody() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
