package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

public class LessonCourseRequest implements Serializable {
    private String gradeCode;
    private String lessonId;
    private int classType;
    private String subjectCode;
    private int lessonType;
    private int courseWareLevel;

    public LessonCourseRequest(String gradeCode, String lessonId, int classType, String subjectCode, int lessonType, int courseWareLevel) {
        this.gradeCode = gradeCode;
        this.lessonId = lessonId;
        this.classType = classType;
        this.subjectCode = subjectCode;
        this.lessonType = lessonType;
        this.courseWareLevel = courseWareLevel;
    }

    public LessonCourseRequest() {
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getCourseWareLevel() {
        return courseWareLevel;
    }

    public void setCourseWareLevel(int courseWareLevel) {
        this.courseWareLevel = courseWareLevel;
    }
}
