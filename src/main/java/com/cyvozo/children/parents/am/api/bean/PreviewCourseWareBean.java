/*
 * Describes one courseware item to preview. Gson deserializes it, and it can also be passed along
 * through Java serialization. The JSON keys content, name and type land in dataUrl, courseWareName
 * and coursewareType, so field names differ from the wire names.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课程预备bean
 */

public class PreviewCourseWareBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class's
     * fields.
     */
    private static final long serialVersionUID = -4009193256181402331L;
    @SerializedName("id")
    private int id;
    @SerializedName("content")
    private String dataUrl;
    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("name")
    private String courseWareName;
    @SerializedName("type")
    private int coursewareType;

    public String getCourseWareName() {
        return courseWareName == null ? "" : courseWareName;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns "" when content was absent, as getCourseWareName does for name; the int getters
     * return 0 for missing keys.
     */
    public String getDataUrl() {
        return dataUrl == null ? "" : dataUrl;
    }

    public int getId() {
        return id;
    }

    public void setCourseWareName(String courseWareName) {
        this.courseWareName = courseWareName;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PreviewCourseWareBean{" +
                "id=" + id +
                ", dataUrl='" + dataUrl + '\'' +
                ", currentPage=" + currentPage +
                ", courseWareName='" + courseWareName + '\'' +
                '}';
    }
}
