/*
 * Models one lesson as sent in JSON, mapping server keys onto fields through Gson's
 * SerializedName, and adds display helpers on top. Two pairs of long timestamps,
 * lessonStartTime/lessonEndTime and lessonStartAt/lessonEndAt, are formatted by DateUtils on every
 * getter call, with zero treated as unset. The integer httpLessonStatus is lazily mapped to a
 * cached LessonStatus, and setLessonStatus writes that object's value back into the integer.
 * String and list getters replace null with empty values, and the evaluation-report flag is
 * derived from testReportUrl.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseInfo implements Serializable {
    /**
     * Filled from the JSON key courseId and exposed through getLessonId and setLessonId.
     */
    @SerializedName("courseId")
    private int lessonId;
    @SerializedName("lessonUid")
    private String lessonUid;
    /**
     * Filled from the JSON key courseName and returned by getSubject.
     */
    @SerializedName("courseName")
    private String subject;
    @SerializedName("courseCode")
    private String courseCode;
    @SerializedName("coursePoints")
    private ArrayList<String> knowledgePoints;
    @SerializedName("courseTeacher")
    private String teacher;
    @SerializedName("courseType")
    private int courseType;
    /**
     * Filled from the JSON key type, separate from the courseType value above.
     */
    @SerializedName("type")
    private int lessonType;
    @SerializedName("classMode")
    private int classModeType;
    @SerializedName("courseProfile")
    private String courseProfile;
    /**
     * Source for getStartDate and getStartTime; zero means no start time was sent.
     */
    @SerializedName("lessonStartTime")
    private long lessonStartTime;
    /**
     * These string fields have no SerializedName key and are written only by their setters. The
     * matching getters compute their results from the long timestamps instead, so these stored
     * strings appear only in toString.
     */
    private String startDate;
    private String startTime;
    @SerializedName("lessonEndTime")
    private long lessonEndTime;
    private String endDate;
    private String endTime;
    /**
     * A second start/end pair, read by getStartAtDate, getStartAtTime, getEndAtDate and
     * getEndAtTime and kept apart from lessonStartTime and lessonEndTime.
     */
    @SerializedName("lessonStartAt")
    private long lessonStartAt;
    private String startAtDate;
    private String startAtTime;
    @SerializedName("lessonEndAt")
    private long lessonEndAt;
    private String endAtDate;
    private String endAtTime;
    private int isLessonPreview;//判断是否是课前预习课
    /**
     * Filled from the JSON key lessonState; this raw code is what getLessonStatus maps.
     */
    @SerializedName("lessonState")
    private int httpLessonStatus;
    /**
     * Because the field is transient, Java serialization skips it, and so does Gson by default.
     * After either kind of deserialization it is null and gets rebuilt on the next getLessonStatus
     * call.
     */
    private transient LessonStatus lessonStatus; // 由 httpLessonStatus 懒加载得到
    @SerializedName("adjustDevice")
    private boolean deviceDebugStatus;  //true 已调试  false 未调试
    @SerializedName("previewed")
    private int lessonPreviewStatus;
    @SerializedName("previewedNum")
    private int previewedNum;
    @SerializedName("finishedHomework")
    private boolean isHomeworkCompleted;//是否已经完成作业
    /**
     * Whether this is empty decides isHasEvaluationReport.
     */
    @SerializedName("testReport")
    private String testReportUrl;
    private boolean hasEvaluationReport;
    @SerializedName("hasReplay")
    private boolean hasReplay;//是否有课程回放
    @SerializedName("parentEvaluated")
    private boolean isParentEvaluated;
    @SerializedName("iconWord")
    private String iconWord;
    @SerializedName("iconColor")
    private String iconColor;
    @SerializedName("parentEvaluatePoints")
    private int parentEvaluatePoints;
    @SerializedName("parentEvaluateUrl")
    private String parentEvaluateUrl;
    @SerializedName("countdownDays")
    private int countdownDays;
    @SerializedName("countdownSeconds")
    private int countdownSeconds;

    public int getClassModeType() {
        return classModeType;
    }

    public int getCountdownDays() {
        return countdownDays;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public String getCourseCode() {
        return courseCode == null ? "" : courseCode;
    }

    public String getCourseProfile() {
        return courseProfile == null ? "" : courseProfile;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getEndAtDate() {
        // A zero timestamp counts as unset and yields an empty date rather than a formatted zero
        // instant.
        if (lessonEndAt == 0) {
            return "";
        }
        return DateUtils.formatDateDotGmt8(lessonEndAt);
    }

    public String getEndAtTime() {
        // Unlike the date getters, the time getters fall back to "00:00". So when lessonEndAt is
        // 0, this returns "00:00" while getEndAtDate returns an empty string.
        if (lessonEndAt == 0) {
            return "00:00";
        }
        return DateUtils.formatTimeOnly(lessonEndAt);
    }

    /**
     * Same zero rule as getEndAtDate, applied to lessonEndTime.
     */
    public String getEndDate() {
        if (lessonEndTime == 0) {
            return "";
        }
        return DateUtils.formatDateDotGmt8(lessonEndTime);
    }

    public String getEndTime() {
        if (lessonEndTime == 0) {
            return "00:00";
        }
        return DateUtils.formatTimeOnly(lessonEndTime);
    }

    public int getHttpLessonStatus() {
        return httpLessonStatus;
    }

    public String getIconColor() {
        return iconColor == null ? "" : iconColor;
    }

    public String getIconWord() {
        return iconWord == null ? "" : iconWord;
    }

    public int getIsLessonPreview() {
        return isLessonPreview;
    }

    public ArrayList<String> getKnowledgePoints() {
        // When the field is null, a new empty list is returned but not stored, so items added to
        // it do not reach this object; use setKnowledgePoints to keep a list.
        return knowledgePoints == null ? new ArrayList<>() : knowledgePoints;
    }

    public long getLessonEndAt() {
        return lessonEndAt;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonPreviewStatus() {
        return lessonPreviewStatus;
    }

    public long getLessonStartAt() {
        return lessonStartAt;
    }

    public long getLessonStartTime() {
        return lessonStartTime;
    }

    public LessonStatus getLessonStatus() {
        // Computes the status once and caches it. Because the check is for null, a null result
        // from getType would be looked up again on the next call. setHttpLessonStatus does not
        // clear the cache, so once a status is cached, a new integer code shows here only after
        // setLessonStatus replaces it.
        if (lessonStatus == null) {
            lessonStatus = LessonStatus.getType(httpLessonStatus);
        }
        return lessonStatus;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid == null ? "" : lessonUid;
    }

    public int getParentEvaluatePoints() {
        return parentEvaluatePoints;
    }

    public String getParentEvaluateUrl() {
        return parentEvaluateUrl == null ? "" : parentEvaluateUrl;
    }

    public int getPreviewedNum() {
        return previewedNum;
    }

    /**
     * Same zero handling as the end-time getters, reading lessonStartAt.
     */
    public String getStartAtDate() {
        if (lessonStartAt == 0) {
            return "";
        }
        return DateUtils.formatDateDotGmt8(lessonStartAt);
    }

    public String getStartAtTime() {
        if (lessonStartAt == 0) {
            return "00:00";
        }
        return DateUtils.formatTimeOnly(lessonStartAt);
    }

    public String getStartDate() {
        if (lessonStartTime == 0) {
            return "";
        }
        return DateUtils.formatDateDotGmt8(lessonStartTime);
    }

    /**
     * For a lessonStartTime of 0, getStartDate gives an empty string and this gives "00:00"; any
     * other value is formatted by DateUtils.formatTimeOnly.
     */
    public String getStartTime() {
        if (lessonStartTime == 0) {
            return "00:00";
        }
        return DateUtils.formatTimeOnly(lessonStartTime);
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public String getTeacher() {
        return teacher == null ? "" : teacher;
    }

    public String getTestReportUrl() {
        return testReportUrl == null ? "" : testReportUrl;
    }

    public boolean isDeviceDebugStatus() {
        return deviceDebugStatus;
    }

    public boolean isHasEvaluationReport() {
        // Derived on each call from testReportUrl through StringUtils2.isEmpty, not from the
        // hasEvaluationReport field, and there is no setter for it; setting a report URL is what
        // turns it on.
        return !StringUtils2.isEmpty(testReportUrl);
    }

    public boolean isHasReplay() {
        return hasReplay;
    }

    public boolean isHomeworkCompleted() {
        return isHomeworkCompleted;
    }

    public boolean isParentEvaluated() {
        return isParentEvaluated;
    }

    public void setClassModeType(int classModeType) {
        this.classModeType = classModeType;
    }

    public void setCountdownDays(int countdownDays) {
        this.countdownDays = countdownDays;
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseProfile(String courseProfile) {
        this.courseProfile = courseProfile;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setDeviceDebugStatus(boolean deviceDebugStatus) {
        this.deviceDebugStatus = deviceDebugStatus;
    }

    /**
     * Stores the string only; getEndAtDate still formats lessonEndAt and does not read it.
     */
    public void setEndAtDate(String endAtDate) {
        this.endAtDate = endAtDate;
    }

    public void setEndAtTime(String endAtTime) {
        this.endAtTime = endAtTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasReplay(boolean hasReplay) {
        this.hasReplay = hasReplay;
    }

    public void setHomeworkCompleted(boolean homeworkCompleted) {
        isHomeworkCompleted = homeworkCompleted;
    }

    /**
     * Changes only the integer; a LessonStatus already cached by getLessonStatus stays as it was.
     */
    public void setHttpLessonStatus(int httpLessonStatus) {
        this.httpLessonStatus = httpLessonStatus;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public void setIsLessonPreview(int isLessonPreview) {
        this.isLessonPreview = isLessonPreview;
    }

    public void setKnowledgePoints(ArrayList<String> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public void setLessonEndAt(long lessonEndAt) {
        this.lessonEndAt = lessonEndAt;
    }

    public void setLessonEndTime(long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonPreviewStatus(int lessonPreviewStatus) {
        this.lessonPreviewStatus = lessonPreviewStatus;
    }

    public void setLessonStartAt(long lessonStartAt) {
        this.lessonStartAt = lessonStartAt;
    }

    public void setLessonStartTime(long lessonStartTime) {
        this.lessonStartTime = lessonStartTime;
    }

    public void setLessonStatus(LessonStatus lessonStatus) {
        // Keeps the integer code in step with the object, so both agree when the integer is
        // serialized. Passing null clears the cache but leaves the integer, so the next
        // getLessonStatus rebuilds the status from it.
        this.lessonStatus = lessonStatus;
        if (lessonStatus != null) {
            this.httpLessonStatus = lessonStatus.getValue();
        }
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setParentEvaluatePoints(int parentEvaluatePoints) {
        this.parentEvaluatePoints = parentEvaluatePoints;
    }

    public void setParentEvaluateUrl(String parentEvaluateUrl) {
        this.parentEvaluateUrl = parentEvaluateUrl;
    }

    public void setParentEvaluated(boolean parentEvaluated) {
        isParentEvaluated = parentEvaluated;
    }

    public void setPreviewedNum(int previewedNum) {
        this.previewedNum = previewedNum;
    }

    public void setStartAtDate(String startAtDate) {
        this.startAtDate = startAtDate;
    }

    public void setStartAtTime(String startAtTime) {
        this.startAtTime = startAtTime;
    }

    /**
     * Stores the string only; getStartDate keeps formatting lessonStartTime.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * Changing this URL also changes what isHasEvaluationReport returns.
     */
    public void setTestReportUrl(String testReportUrl) {
        this.testReportUrl = testReportUrl;
    }

    @Override
    public String toString() {
        return "CourseInfo{" +
                "lessonId=" + lessonId +
                ", lessonUid='" + lessonUid + '\'' +
                ", subject='" + subject + '\'' +
                ", courseCode='" + courseCode + '\'' +
                ", knowledgePoints=" + knowledgePoints +
                ", teacher='" + teacher + '\'' +
                ", courseType=" + courseType +
                ", lessonType=" + lessonType +
                ", classModeType=" + classModeType +
                ", courseProfile='" + courseProfile + '\'' +
                ", lessonStartTime=" + lessonStartTime +
                ", startDate='" + startDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", lessonEndTime=" + lessonEndTime +
                ", endDate='" + endDate + '\'' +
                ", endTime='" + endTime + '\'' +
                ", lessonStartAt=" + lessonStartAt +
                ", startAtDate='" + startAtDate + '\'' +
                ", startAtTime='" + startAtTime + '\'' +
                ", lessonEndAt=" + lessonEndAt +
                ", endAtDate='" + endAtDate + '\'' +
                ", endAtTime='" + endAtTime + '\'' +
                ", isLessonPreview=" + isLessonPreview +
                ", httpLessonStatus=" + httpLessonStatus +
                ", lessonStatus=" + lessonStatus +
                ", deviceDebugStatus=" + deviceDebugStatus +
                ", lessonPreviewStatus=" + lessonPreviewStatus +
                ", previewedNum=" + previewedNum +
                ", isHomeworkCompleted=" + isHomeworkCompleted +
                ", testReportUrl='" + testReportUrl + '\'' +
                ", hasEvaluationReport=" + hasEvaluationReport +
                ", hasReplay=" + hasReplay +
                ", isParentEvaluated=" + isParentEvaluated +
                ", iconWord='" + iconWord + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", parentEvaluatePoints=" + parentEvaluatePoints +
                ", parentEvaluateUrl='" + parentEvaluateUrl + '\'' +
                ", countdownDays=" + countdownDays +
                ", countdownSeconds=" + countdownSeconds +
                '}';
    }
}
