package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class LessonIdTabs implements Serializable {
    private String subjectCode;
    private String subjectLabel;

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
}
