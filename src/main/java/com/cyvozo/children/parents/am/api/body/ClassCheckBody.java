package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class ClassCheckBody implements Serializable {
    private String subjectCode;

    public ClassCheckBody(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public ClassCheckBody() {
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }
}
