/*
 * Request body naming a lesson, its lesson type and a type, optionally with current and total page
 * numbers. currentPage is sent under the key page, and type has no annotation. With no getters or
 * setters, values are fixed at construction and readable only through toString or reflection.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreViewCourseWareBody implements Serializable {

    /**
     * 课程id
     */
    @SerializedName(value = "lessonId")
    private String lessonId;
    /**
     * 课程类型
     */
    @SerializedName(value = "lessonType")
    private int lessonType;
    /**
     * 当前页码
     */
    @SerializedName(value = "page")
    private int currentPage;

    /**
     * 总页码
     */
    @SerializedName(value = "totalPage")
    private int totalPage;

    private int type;

    /**
     * Leaves currentPage and totalPage at 0, and those zeros are what gets sent when this
     * constructor is used.
     */
    public PreViewCourseWareBody(String lessonId, int lessonType, int type) {
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.type = type;
    }

    public PreViewCourseWareBody(String lessonId, int lessonType, int currentPage, int totalPage, int type) {
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.type = type;
    }

    @Override
    public String toString() {
        // The type field is not included in this text.
        return "PreViewCourseWareBody{" +
                "lessonId='" + lessonId + '\'' +
                ", lessonType=" + lessonType +
                ", currentPage=" + currentPage +
                ", totalPage=" + totalPage +
                '}';
    }
}
