package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class SvTopBean implements Serializable {
    private long startTime;
    private long endTime;
    private String subject;

    public SvTopBean(long startTime, long endTime, String subject) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.subject = subject;
    }

    public SvTopBean() {
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
