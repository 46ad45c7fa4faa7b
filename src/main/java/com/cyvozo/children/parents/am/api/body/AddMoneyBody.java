/*
 * Request body that pairs a lesson with a feature string, a cost time and course and class types.
 * Its JSON keys are set by Gson's @SerializedName rather than by the field names. Three
 * constructors fill progressively more fields, and any field a constructor skips stays null or 0.
 * The String getters then return an empty string for those fields.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddMoneyBody implements Serializable {
    /**
     * The Java field type is sent under the key "feature", while classType below is the one sent
     * as "type". Renaming either field leaves the wire key unchanged; only editing the annotation
     * changes it.
     */
    @SerializedName("feature")
    private String type;
    /**
     * 上课时常
     */
    @SerializedName("costTime")
    private long costTime;
    /**
     * 课程id
     */
    @SerializedName("lessonId")
    private String lessonId;

    /**
     * lessonType goes out under the key courseType.
     */
    @SerializedName("courseType")//课程类型
    private String lessonType;

    @SerializedName("type")
    private String classType;

    public AddMoneyBody() {
    }

    public String getClassType() {
        return classType == null ? "" : classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * costTime is a primitive, so when it is not set it is sent as 0 rather than left out.
     */
    public long getCostTime() {
        return costTime;
    }

    public String getLessonId() {
        return lessonId == null ? "" : lessonId;
    }

    public String getLessonType() {
        return lessonType == null ? "" : lessonType;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only type, costTime and lessonId appear in this text; lessonType and classType are not
        // printed.
        return "AddMoneyBody{" +
                "type='" + type + '\'' +
                ", costTime=" + costTime +
                ", lessonId='" + lessonId + '\'' +
                '}';
    }

    public AddMoneyBody(String type, long costTime, String lessonId, String classType, String lessonType) {
        this.type = type;
        this.costTime = costTime;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.classType = classType;
    }

    public AddMoneyBody(String type, long costTime, String lessonId) {
        this.type = type;
        this.costTime = costTime;
        this.lessonId = lessonId;
    }

    /**
     * Leaves costTime at 0 and every String except type at null.
     */
    public AddMoneyBody(String type) {
        this.type = type;
    }
}
