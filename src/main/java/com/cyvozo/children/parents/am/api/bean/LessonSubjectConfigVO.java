package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class LessonSubjectConfigVO implements Serializable {
    private String banner;
    private int studyOnlineNum;
    private String subjectCode;
    private String subjectLabel;
    private String url;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getStudyOnlineNum() {
        return studyOnlineNum;
    }

    public void setStudyOnlineNum(int studyOnlineNum) {
        this.studyOnlineNum = studyOnlineNum;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectLabel() {
        return subjectLabel;
    }

    public void setSubjectLabel(String subjectLabel) {
        this.subjectLabel = subjectLabel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
