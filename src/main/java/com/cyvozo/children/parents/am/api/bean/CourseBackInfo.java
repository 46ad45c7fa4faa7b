/*
 * Carries a lesson's replay data, start time, subject and teacher name between Android components
 * by implementing Parcelable. writeToParcel flattens the four fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Unlike the
 * sibling beans, the getters here return null for unset fields.
 */
package com.cyvozo.children.parents.am.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBackInfo implements Parcelable {
    /**
     * 课程回放相关
     */
    private CourseBackPlayBean courseBackPlayBean;
    private String startTime;//上课时间
    private String subject;//课程科目
    private String teacherName;//老师姓名


    /**
     * Reads must follow the exact order used in writeToParcel: nested bean, startTime, subject,
     * teacherName. Reordering either side shifts every later value into the wrong field.
     */
    protected CourseBackInfo(Parcel in) {
        // The nested bean's class loader lets Android find the CourseBackPlayBean class when
        // rebuilding it from the parcel.
        courseBackPlayBean = in.readParcelable(CourseBackPlayBean.class.getClassLoader());
        startTime = in.readString();
        subject = in.readString();
        teacherName = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances and arrays from a Parcel.
     */
    public static final Creator<CourseBackInfo> CREATOR = new Creator<CourseBackInfo>() {
        @Override
        public CourseBackInfo createFromParcel(Parcel in) {
            return new CourseBackInfo(in);
        }

        @Override
        public CourseBackInfo[] newArray(int size) {
            return new CourseBackInfo[size];
        }
    };

    public CourseBackPlayBean getCourseBackPlayBean() {
        return courseBackPlayBean;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setCourseBackPlayBean(CourseBackPlayBean courseBackPlayBean) {
        this.courseBackPlayBean = courseBackPlayBean;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        return "CourseBackInfo{" +
                "courseBackPlayBean=" + courseBackPlayBean +
                ", startTime='" + startTime + '\'' +
                ", subject='" + subject + '\'' +
                ", teacherName='" + teacherName + '\'' +
                '}';
    }

    /**
     * Leaves every field null, for building an instance in code before the setters fill it.
     */
    public CourseBackInfo() {
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Passes the write flags on to the nested bean unchanged.
        parcel.writeParcelable(courseBackPlayBean, i);
        parcel.writeString(startTime);
        parcel.writeString(subject);
        parcel.writeString(teacherName);
    }
}
