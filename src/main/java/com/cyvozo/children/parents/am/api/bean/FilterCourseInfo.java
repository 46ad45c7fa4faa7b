/*
 * Describes a time slot with start and end times, a teacher name, a lesson id and a selection
 * flag. equals, hashCode and compareTo all go through getData, which formats startTime and endTime
 * and joins them with "-". Two objects whose formatted strings match are therefore equal, whatever
 * their lessonId, teacherName or isSelected. Ordering is plain string comparison of that same
 * text, which keeps it consistent with equals.
 */
package com.cyvozo.children.parents.am.api.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.lib_common.util.DateUtils;

import java.io.Serializable;

public class FilterCourseInfo implements Serializable, Comparable<FilterCourseInfo>{

    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("teacherName")
    private String teacherName;
    @SerializedName("lessonId")
    private int lessonId;

    private String data;
    private String data2;
    private boolean isSelected;

    public FilterCourseInfo(){}

    /**
     * lessonId stays 0 and teacherName stays null here, though getTeacherName reports the null as
     * "".
     */
    public FilterCourseInfo(long startTime,long endTime){
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public FilterCourseInfo(int lessonId, long startTime, long endTime, String teacherName) {
        this.lessonId = lessonId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.teacherName = teacherName;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without calling getData.
        if(obj instanceof FilterCourseInfo){
            FilterCourseInfo temp = (FilterCourseInfo) obj;
            return getData().equals(temp.getData());
        }
        return false;
    }

    /**
     * Rebuilds the string on every call and overwrites data, so any value given to setData is
     * replaced the next time this runs.
     */
    public String getData() {
        data = DateUtils.formatTimeOnly(startTime) + "-" + DateUtils.formatTimeOnly(endTime);
        return data;
    }

    public String getData2() {
        // data2 is computed only while it is null or empty, then kept. Later changes to startTime
        // or endTime do not refresh it until setData2 clears it. For example, after setData2("x")
        // this returns "x" whatever the times are.
        if(TextUtils.isEmpty(data2)){
            data2 = DateUtils.formatDateTimeRange(startTime,endTime);
        }
        return data2;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLessonId() {
        return lessonId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTeacherName() {
        return teacherName == null ? "" : teacherName;
    }

    @Override
    public int hashCode() {
        // The hash follows the formatted times, so changing startTime or endTime changes it. Such
        // changes should be made only while the object is not held in a hash-based set or map.
        return getData().hashCode();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public int compareTo(@NonNull FilterCourseInfo o) {
        return getData().compareTo(o.getData());
    }
}
