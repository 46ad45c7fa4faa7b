/*
 * Request body carrying a student name and a grade code. The name field stuName is sent under the
 * JSON key name.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommitInformationBody implements Serializable {
    /**
     * 学生姓名
     */
    @SerializedName("name")
    private String stuName;
    /**
     * 年级编码
     */
    @SerializedName("gradeCode")
    private String gradeCode;

    /**
     * Both getters substitute an empty string for null, so an unset value and an empty one read
     * the same.
     */
    public String getGradeCode() {
        return gradeCode == null ? "" : gradeCode;
    }

    public String getStuName() {
        return stuName == null ? "" : stuName;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    @Override
    public String toString() {
        return "CommitInformationBody{" +
                "stuName='" + stuName + '\'' +
                ", gradeCode='" + gradeCode + '\'' +
                '}';
    }

    /**
     * Name comes first and grade code second. Both are Strings, so the compiler will not catch a
     * swap.
     */
    public CommitInformationBody(String stuName, String gradeCode) {
        this.stuName = stuName;
        this.gradeCode = gradeCode;
    }
}
