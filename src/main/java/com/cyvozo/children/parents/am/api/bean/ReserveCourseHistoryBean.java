package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class ReserveCourseHistoryBean implements Serializable {
    private String appointSubject;
    private long recordTime;

    public String getAppointSubject() {
        return appointSubject;
    }

    public void setAppointSubject(String appointSubject) {
        this.appointSubject = appointSubject;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
