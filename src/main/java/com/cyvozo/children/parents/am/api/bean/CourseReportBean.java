package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class CourseReportBean implements Serializable {
    private Long lessonId;
    private String lessonUid;
    private String subject;
    private String teacherName;
    private long lessonStartTime;
    private long lessonEndTime;
    private String homeworkReport;
    private int parentEvaluatePoints;
    private String parentEvaluateUrl;
    private boolean parentEvaluated;
    private List<String> pics;
    private List<String> points;
    private int previewed;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private String summedUp;
    private int voiceDuration;
    private String voiceUrl;
    private boolean finishedHomework;

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getLessonStartTime() {
        return lessonStartTime;
    }

    public void setLessonStartTime(long lessonStartTime) {
        this.lessonStartTime = lessonStartTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public void setLessonEndTime(long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public String getHomeworkReport() {
        return homeworkReport;
    }

    public void setHomeworkReport(String homeworkReport) {
        this.homeworkReport = homeworkReport;
    }

    public int getParentEvaluatePoints() {
        return parentEvaluatePoints;
    }

    public void setParentEvaluatePoints(int parentEvaluatePoints) {
        this.parentEvaluatePoints = parentEvaluatePoints;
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

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getPoints() {
        return points;
    }

    public void setPoints(List<String> points) {
        this.points = points;
    }

    public int getPreviewed() {
        return previewed;
    }

    public void setPreviewed(int previewed) {
        this.previewed = previewed;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getSummedUp() {
        return summedUp;
    }

    public void setSummedUp(String summedUp) {
        this.summedUp = summedUp;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public boolean isFinishedHomework() {
        return finishedHomework;
    }

    public void setFinishedHomework(boolean finishedHomework) {
        this.finishedHomework = finishedHomework;
    }
}
