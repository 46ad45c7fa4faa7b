/*
 * Pairs a name string with a list of CourseTypeInfoListBean entries through plain getters and
 * setters. Both getters return the stored value as is, which stays null until set, with no empty
 * default.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.List;

public class CourseOtherBean {
    private String buName;
    private List<CourseTypeInfoListBean> courseTypeInfoList;

    public String getBuName() {
        return buName;
    }

    public List<CourseTypeInfoListBean> getCourseTypeInfoList() {
        return courseTypeInfoList;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public void setCourseTypeInfoList(List<CourseTypeInfoListBean> courseTypeInfoList) {
        this.courseTypeInfoList = courseTypeInfoList;
    }
}
