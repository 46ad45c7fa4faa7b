/*
 * Holds app-wide switches fetched as configuration: whether class supervision is on, whether the
 * home and schedule lesson entrances and staged evaluation are hidden, a classroom game URL and a
 * debug lesson length. Supervision is read two ways: getSupervise derives it from the string
 * switch, while isSupervise returns a separate boolean that only setSupervise changes.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppConfigBean implements Serializable {
    @SerializedName(value = "smallClassSuperviseSwitch")
    private String httpSuperviseSwitch;//是否开启上课监督
    /**
     * Defaults to true, so the entrance stays hidden when deserialization leaves the field
     * untouched.
     */
    @SerializedName(value = "isHomeLessonEntranceHidden")
    private boolean isHomeLessonEntranceHidden = true;//首页的入口是否隐藏
    @SerializedName(value = "isScheduleLessonsEntranceHidden")
    private boolean isScheduleLessonsEntranceHidden;//课表入口是否隐藏
    private boolean isSupervise;//是否开启上课监督;
    private String classroomGameUrl;
    /**
     * 用于开发测试,上课自动结束时长
     */
    protected long selfDebugLessonDuration;
    private boolean homeLogined;

    private boolean isStagedEvaluationHidden;//阶段评估是否隐藏，true是隐藏，false是不隐藏

    public String getClassroomGameUrl() {
        return classroomGameUrl == null ? "" : classroomGameUrl;
    }

    /**
     * A missing switch counts as "on", so supervision is enabled unless the config says otherwise.
     */
    public String getHttpSuperviseSwitch() {
        return httpSuperviseSwitch == null ? "on" : httpSuperviseSwitch;
    }

    /**
     * Scales the stored value by 1000 and adds 1000: 60 gives 61000, while 0, the unset value,
     * gives 181000.
     */
    public long getSelfDebugLessonDuration() {
        return selfDebugLessonDuration == 0 ? 181 * 1000 : selfDebugLessonDuration * 1000 + 1000;
    }

    /**
     * Exact, case-sensitive comparison: "on" enables supervision, while "ON" or "off" disables it.
     */
    public boolean getSupervise() {
        return getHttpSuperviseSwitch().equals("on");
    }

    public boolean isHomeLessonEntranceHidden() {
        return isHomeLessonEntranceHidden;
    }

    public boolean isHomeLogined() {
        return homeLogined;
    }

    public boolean isScheduleLessonsEntranceHidden() {
        return isScheduleLessonsEntranceHidden;
    }

    public boolean isStagedEvaluationHidden() {
        return isStagedEvaluationHidden;
    }

    /**
     * Returns the stored flag, not the switch-derived value from getSupervise.
     */
    public boolean isSupervise() {
        return isSupervise;
    }

    public void setClassroomGameUrl(String classroomGameUrl) {
        this.classroomGameUrl = classroomGameUrl;
    }

    public void setHomeLessonEntranceHidden(boolean homeLessonEntranceHidden) {
        isHomeLessonEntranceHidden = homeLessonEntranceHidden;
    }

    public void setHomeLogined(boolean homeLogined) {
        this.homeLogined = homeLogined;
    }

    public void setHttpSuperviseSwitch(String httpSuperviseSwitch) {
        this.httpSuperviseSwitch = httpSuperviseSwitch;
    }

    public void setScheduleLessonsEntranceHidden(boolean scheduleLessonsEntranceHidden) {
        isScheduleLessonsEntranceHidden = scheduleLessonsEntranceHidden;
    }

    public void setSelfDebugLessonDuration(long selfDebugLessonDuration) {
        this.selfDebugLessonDuration = selfDebugLessonDuration;
    }

    public void setStagedEvaluationHidden(boolean stagedEvaluationHidden) {
        isStagedEvaluationHidden = stagedEvaluationHidden;
    }

    public void setSupervise(boolean supervise) {
        isSupervise = supervise;
    }

    @Override
    public String toString() {
        return "AppConfigBean{" +
                "httpSuperviseSwitch='" + httpSuperviseSwitch + '\'' +
                ", isSupervise=" + isSupervise +
                ", isHomeLessonEntranceHidden=" + isHomeLessonEntranceHidden +
                ", isScheduleLessonsEntranceHidden=" + isScheduleLessonsEntranceHidden +
                ", classroomGameUrl='" + classroomGameUrl + '\'' +
                '}';
    }
}
