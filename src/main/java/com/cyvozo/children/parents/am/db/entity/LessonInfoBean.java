package com.cyvozo.children.parents.am.db.entity;

import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;

import java.util.ArrayList;

/**
 * Entity of a downloaded playback lesson, stored in table "LESSON_INFO_BEAN" by LessonInfoBeanDao
 * (one row per uid and user). Fields are public because the download code writes them directly.
 */
public class LessonInfoBean {
    public Long id;
    public String uid;
    public float progress;
    public int state;
    public int jsonPicState;
    public String url;
    public String jsonUrl;
    public int index;
    public String totalSize;
    public String userId;
    public boolean notNeedMp3;
    public boolean notNeedJson;
    public String subject;
    public String type;
    public String lessonId;
    public String lessonType;
    public String courseId;
    public String courseName;
    public String clientState;
    public String slideHash;
    public String keyPoint;
    public String subjectText;
    public String subjectColor;
    public int classType;
    public int duration;
    public int fileType;
    public String year;
    public String month;
    public long endTime;
    public long startTime;
    public long startLoadTime;
    public boolean isRegularLesson;
    public String knowledgeName;
    public ArrayList<String> fileUrl;
    public TeacherBean teacher;
    public ArrayList<CourseBackPlayBean.CourseDocBean> courseDoc;
    public String trueId;

    public LessonInfoBean() {
    }

    public LessonInfoBean(Long id, String uid, float progress, int state, int jsonPicState, String url, String jsonUrl, int index, String totalSize, String userId, boolean notNeedMp3, boolean notNeedJson, String subject, String type, String lessonId, String lessonType, String courseId, String courseName, String clientState, String slideHash, String keyPoint, String subjectText, String subjectColor, int classType, int duration, int fileType, String year, String month, long endTime, long startTime, long startLoadTime, boolean isRegularLesson, String knowledgeName, ArrayList<String> fileUrl, TeacherBean teacher, ArrayList<CourseBackPlayBean.CourseDocBean> courseDoc, String trueId) {
        this.id = id;
        this.uid = uid;
        this.progress = progress;
        this.state = state;
        this.jsonPicState = jsonPicState;
        this.url = url;
        this.jsonUrl = jsonUrl;
        this.index = index;
        this.totalSize = totalSize;
        this.userId = userId;
        this.notNeedMp3 = notNeedMp3;
        this.notNeedJson = notNeedJson;
        this.subject = subject;
        this.type = type;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.courseId = courseId;
        this.courseName = courseName;
        this.clientState = clientState;
        this.slideHash = slideHash;
        this.keyPoint = keyPoint;
        this.subjectText = subjectText;
        this.subjectColor = subjectColor;
        this.classType = classType;
        this.duration = duration;
        this.fileType = fileType;
        this.year = year;
        this.month = month;
        this.endTime = endTime;
        this.startTime = startTime;
        this.startLoadTime = startLoadTime;
        this.isRegularLesson = isRegularLesson;
        this.knowledgeName = knowledgeName;
        this.fileUrl = fileUrl;
        this.teacher = teacher;
        this.courseDoc = courseDoc;
        this.trueId = trueId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getJsonPicState() {
        return jsonPicState;
    }

    public void setJsonPicState(int jsonPicState) {
        this.jsonPicState = jsonPicState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getNotNeedMp3() {
        return notNeedMp3;
    }

    public void setNotNeedMp3(boolean notNeedMp3) {
        this.notNeedMp3 = notNeedMp3;
    }

    public boolean getNotNeedJson() {
        return notNeedJson;
    }

    public void setNotNeedJson(boolean notNeedJson) {
        this.notNeedJson = notNeedJson;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClientState() {
        return clientState;
    }

    public void setClientState(String clientState) {
        this.clientState = clientState;
    }

    public String getSlideHash() {
        return slideHash;
    }

    public void setSlideHash(String slideHash) {
        this.slideHash = slideHash;
    }

    public String getKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public String getSubjectColor() {
        return subjectColor;
    }

    public void setSubjectColor(String subjectColor) {
        this.subjectColor = subjectColor;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public boolean getIsRegularLesson() {
        return isRegularLesson;
    }

    public void setIsRegularLesson(boolean isRegularLesson) {
        this.isRegularLesson = isRegularLesson;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public ArrayList<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public ArrayList<CourseBackPlayBean.CourseDocBean> getCourseDoc() {
        return courseDoc;
    }

    public void setCourseDoc(ArrayList<CourseBackPlayBean.CourseDocBean> courseDoc) {
        this.courseDoc = courseDoc;
    }

    public String getTrueId() {
        return trueId;
    }

    public void setTrueId(String trueId) {
        this.trueId = trueId;
    }
}
