package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class PostQuestionOrderRequest implements Serializable {
    private String ticketType;
    private String questionUrl;
    private String lessonUid;
    private String questionDesc;

    public PostQuestionOrderRequest(String ticketType, String questionUrl, String lessonUid, String questionDesc) {
        this.ticketType = ticketType;
        this.questionUrl = questionUrl;
        this.lessonUid = lessonUid;
        this.questionDesc = questionDesc;
    }

    public PostQuestionOrderRequest() {
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }
}
