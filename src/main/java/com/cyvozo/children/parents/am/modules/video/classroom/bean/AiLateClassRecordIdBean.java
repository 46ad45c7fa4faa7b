package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

public class AiLateClassRecordIdBean implements Serializable {
    private String recordId;
    private long startTime;
    private String teacherName;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
