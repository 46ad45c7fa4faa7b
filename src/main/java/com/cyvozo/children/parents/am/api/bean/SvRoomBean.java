package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;

public class SvRoomBean implements Serializable {
    private String lessonId;
    private String lessonUId;
    private long startTime;
    private long endTime;
    private int duration;
    private String subjectName;
    private int classType;
    private int lessonType;
    private String teacherName;
    private String teacherAvatar;
    private List<ClassStudent> students;
    private String parentEvaluateUrl;
    private boolean parentEvaluated;
    private boolean newChannel;

    public SvRoomBean(String lessonId, String lessonUId, long startTime, long endTime, int duration, String subjectName, int classType, int lessonType, String teacherName, String teacherAvatar, List<ClassStudent> students, String parentEvaluateUrl, boolean parentEvaluated, boolean newChannel) {
        this.lessonId = lessonId;
        this.lessonUId = lessonUId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.subjectName = subjectName;
        this.classType = classType;
        this.lessonType = lessonType;
        this.teacherName = teacherName;
        this.teacherAvatar = teacherAvatar;
        this.students = students;
        this.parentEvaluateUrl = parentEvaluateUrl;
        this.parentEvaluated = parentEvaluated;
        this.newChannel = newChannel;
    }

    public SvRoomBean() {
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUId() {
        return lessonUId;
    }

    public void setLessonUId(String lessonUId) {
        this.lessonUId = lessonUId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public List<ClassStudent> getStudents() {
        return students;
    }

    public void setStudents(List<ClassStudent> students) {
        this.students = students;
    }

    public String getParentEvaluateUrl() {
        return parentEvaluateUrl;
    }

    public void setParentEvaluateUrl(String parentEvaluateUrl) {
        this.parentEvaluateUrl = parentEvaluateUrl;
    }

    public boolean isParentEvaluated() {
        return parentEvaluated;
    }

    public void setParentEvaluated(boolean parentEvaluated) {
        this.parentEvaluated = parentEvaluated;
    }

    public boolean getNewChannel() {
        return newChannel;
    }

    public void setNewChannel(boolean newChannel) {
        this.newChannel = newChannel;
    }
}
