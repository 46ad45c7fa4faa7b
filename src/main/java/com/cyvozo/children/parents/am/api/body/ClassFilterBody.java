package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class ClassFilterBody implements Serializable {
    private String gender;
    private int pageNo;
    private String subjectCode;
    private String classCategory;
    private String keyword;

    public ClassFilterBody(String gender, int pageNo, String subjectCode, String classCategory, String keyword) {
        this.gender = gender;
        this.pageNo = pageNo;
        this.subjectCode = subjectCode;
        this.classCategory = classCategory;
        this.keyword = keyword;
    }

    public ClassFilterBody() {
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getClassCategory() {
        return classCategory;
    }

    public void setClassCategory(String classCategory) {
        this.classCategory = classCategory;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
