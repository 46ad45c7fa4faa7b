/*
 * Request body built from a lesson id, a parent's mobile and password, a student's mobile and a
 * course type, all passed to the single constructor. Setters allow later changes, and
 * @SerializedName fixes each JSON key. The four getters for lesson, mobiles and password turn null
 * into an empty string. getCourseType returns its field as stored.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeforeStartMonitorBody implements Serializable {
    /**
     * The fixed serialization id keeps stored forms compatible across compatible field changes;
     * changing it breaks reading older ones.
     */
    private static final long serialVersionUID = 6029536321350014398L;
    /**
     * 课程ID
     */
    @SerializedName("lessonUID")
    private String lessonUID;
    /**
     * 家长手机号
     */
    @SerializedName("parentMobile")
    private String parentMobile;
    @SerializedName("parentPassword")
    private String parentPassword;
    @SerializedName("studentMobile")
    private String studentMobile;
    /**
     * The field is spelled coursetType, but the JSON key is courseType and the accessors are
     * getCourseType and setCourseType. Only the annotation controls what is sent.
     */
    @SerializedName("courseType")
    private String coursetType;

    /**
     * Unlike the other getters, this one does not replace null with an empty string.
     */
    public String getCourseType() {
        return coursetType;
    }

    public String getLessonUID() {
        return lessonUID == null ? "" : lessonUID;
    }

    public String getParentMobile() {
        return parentMobile == null ? "" : parentMobile;
    }

    public String getParentPassword() {
        return parentPassword == null ? "" : parentPassword;
    }

    public String getStudentMobile() {
        return studentMobile == null ? "" : studentMobile;
    }

    public void setCourseType(String coursetType) {
        this.coursetType = coursetType;
    }

    public void setLessonUID(String lessonUID) {
        this.lessonUID = lessonUID;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public void setParentPassword(String parentPassword) {
        this.parentPassword = parentPassword;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }

    public BeforeStartMonitorBody(String lessonUID, String parentMobile, String parentPassword, String studentMobile, String coursetType) {
        this.lessonUID = lessonUID;
        this.parentMobile = parentMobile;
        this.parentPassword = parentPassword;
        this.studentMobile = studentMobile;
        this.coursetType = coursetType;
    }

    @Override
    public String toString() {
        // The course type is printed without quotes under the label coursetype, unlike the quoted
        // string fields.
        return "BeforeStartMonitorBody{" +
                "lessonUID='" + lessonUID + '\'' +
                ", parentMobile='" + parentMobile + '\'' +
                ", parentPassword='" + parentPassword + '\'' +
                ", studentMobile='" + studentMobile + '\'' +
                ", coursetype=" + coursetType +
                '}';
    }
}
