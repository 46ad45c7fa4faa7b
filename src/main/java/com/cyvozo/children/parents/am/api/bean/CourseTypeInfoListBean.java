/*
 * Pairs a courseType string with a list of RemainCourseInfoListBean entries. Each entry holds a
 * course name and two double totals. Here courseType is a String, while CourseScheduleCardsBean
 * stores courseType as an int.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.List;

public class CourseTypeInfoListBean {

    private String courseType;
    private List<RemainCourseInfoListBean> remainCourseInfoList;

    public String getCourseType() {
        return courseType;
    }

    public List<RemainCourseInfoListBean> getRemainCourseInfoList() {
        return remainCourseInfoList;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setRemainCourseInfoList(List<RemainCourseInfoListBean> remainCourseInfoList) {
        this.remainCourseInfoList = remainCourseInfoList;
    }

    /**
     * A static nested class, so entries can be built without an outer CourseTypeInfoListBean. The
     * totals are doubles, so a value like 2.5 classes survives intact.
     */
    public static class RemainCourseInfoListBean {
        private String courseName;
        private double totalRemainClass;
        private double totalRemainHour;

        public String getCourseName() {
            return courseName;
        }

        public double getTotalRemainClass() {
            return totalRemainClass;
        }

        public double getTotalRemainHour() {
            return totalRemainHour;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setTotalRemainClass(double totalRemainClass) {
            this.totalRemainClass = totalRemainClass;
        }

        public void setTotalRemainHour(double totalRemainHour) {
            this.totalRemainHour = totalRemainHour;
        }
    }
}
