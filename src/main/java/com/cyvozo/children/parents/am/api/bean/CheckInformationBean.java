/*
 * Holds a student's information-completeness flag, grade, grade code and name, filled from JSON
 * keys through Gson's SerializedName annotations and read or changed through getters and setters.
 * The string getters turn a missing value into an empty string, while toString prints the raw
 * fields.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInformationBean implements Serializable {
    /**
     * The JSON key infoComplete fills this field, which is read back through iscComplete() rather
     * than a get-prefixed getter.
     */
    @SerializedName("infoComplete")
    private boolean iscComplete;
    @SerializedName("stuGrade")
    private String stuGrade;
    @SerializedName("stuGradeCode")
    private String stuGradeCode;
    @SerializedName("name")
    private String stuName;

    /**
     * Returns an empty string instead of null, so a grade missing from the JSON shows as empty
     * text; the grade-code and name getters follow the same rule.
     */
    public String getStuGrade() {
        return stuGrade == null ? "" : stuGrade;
    }

    public String getStuGradeCode() {
        return stuGradeCode == null ? "" : stuGradeCode;
    }

    public String getStuName() {
        return stuName == null ? "" : stuName;
    }

    public boolean iscComplete() {
        return iscComplete;
    }

    public void setIscComplete(boolean iscComplete) {
        this.iscComplete = iscComplete;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public void setStuGradeCode(String stuGradeCode) {
        this.stuGradeCode = stuGradeCode;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    @Override
    public String toString() {
        return "CheckInformationBean{" +
                "stuName='" + stuName + '\'' +
                ", stuGradeCode='" + stuGradeCode + '\'' +
                ", stuGrade='" + stuGrade + '\'' +
                ", iscComplete=" + iscComplete +
                '}';
    }
}
