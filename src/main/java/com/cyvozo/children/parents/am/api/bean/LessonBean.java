/*
 * Describes one lesson as deserialized by Gson, where @SerializedName maps server keys onto
 * differently named fields, such as courseId to lessonId and type to classType. Most string
 * getters turn null into "", and getStudents turns null into a new empty list, so callers seldom
 * need null checks. Absent numbers and booleans stay at 0 or false, except immersiveMode, which
 * starts true. isAiLesson is the only derived value and is read from classType.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonBean implements Serializable {

  public int getAiLessonType() {
    return aiLessonType;
  }

  private boolean isLiveLesson;

  /**
   * The server key is "courseId", and "courseUid" below fills lessonUID, so ids the server calls
   * course ids are lesson ids in this code.
   */
  @SerializedName(value = "courseId")
  private int lessonId;
  @SerializedName(value = "courseUid")
  private String lessonUID;

  @SerializedName(value = "lateRemarks")
  private String lateRemarks;
  /**
   * JSON "late" fills isLate, which isLate() and setLate read and write.
   */
  @SerializedName(value = "late")
  private boolean isLate;
  /**
   * classType comes from the JSON key "type" and decides isAiLesson; lessonType, from
   * "courseType", is a separate value.
   */
  @SerializedName(value = "type")
  private int classType;
  @SerializedName(value = "classMode")
  private int classModeType;
  @SerializedName(value = "courseType")
  private int lessonType;

  /**
   * aiLessonType is kept apart from classType, and isAiLesson does not read it.
   */
  @SerializedName(value = "aiLessonType")
  private int aiLessonType;

  @SerializedName(value = "stuGender")
  private int stuGender;
  @SerializedName(value = "stuGrade")
  private String stuGrade;
  /**
   * Starts true; because LessonBean has a no-argument constructor, Gson runs this initializer, so
   * a response without "immersiveMode" leaves it true rather than false.
   */
  @SerializedName(value = "immersiveMode")
  private boolean immersiveMode = true;
  @SerializedName(value = "teacherName")
  private String teacherName;
  /**
   * The server keys "sellerName" and "sellerMobile" fill the head-teacher name and phone.
   */
  @SerializedName(value = "sellerName")
  private String headTeacherName;
  @SerializedName(value = "sellerMobile")
  private String headTeacherPhone;
  @SerializedName(value = "iconWord")
  private String iconWord;
  @SerializedName(value = "iconColor")
  private String iconColor;
  /**
   * Start and end come from "startTime" and "endTime"; this class states no unit and never
   * compares the two.
   */
  @SerializedName(value = "startTime")
  private long lessonStartTime;
  @SerializedName(value = "endTime")
  private long lessonEndTime;
  @SerializedName(value = "subjectName")
  private String subjectName;
  @SerializedName(value = "duration")
  private int duration;
  /**
   * Two countdown values are stored separately, and nothing here converts between days and
   * seconds.
   */
  @SerializedName(value = "countdownDays")
  private int countdownDays;
  @SerializedName(value = "countdownSeconds")
  private int countdownSeconds;

  @SerializedName(value = "canGame")
  private boolean canGame;
  private boolean paid;
  @SerializedName(value = "subjectCode")
  private String subjectCode;

  @SerializedName(value = "canGameZmg")
  private boolean canGameZmg;
  @SerializedName(value = "pptBackgroundImage")
  private String pptBackgroundImage;

  /**
   * A plain int with no annotation, returned as stored.
   */
  private int inDeviceCheck;

  public String getLateToastMsg() {
    // Returns "" instead of null, like most string getters here; getRecordId is an exception and
    // can return null.
    return lateToastMsg == null ? "" : lateToastMsg;
  }

  public void setLateToastMsg(String lateToastMsg) {
    this.lateToastMsg = lateToastMsg;
  }

  private String lateToastMsg;

  public String getRecordId() {
    return recordId;
  }

  public void setRecordId(String recordId) {
    this.recordId = recordId;
  }

  private String recordId;

  public boolean isNewChannel() {
    return newChannel;
  }

  public void setNewChannel(boolean newChannel) {
    this.newChannel = newChannel;
  }

  private boolean newChannel;

  private List<ClassStudent> students;

  public boolean isLiveLesson() {
    return isLiveLesson;
  }

  public void setLiveLesson(boolean liveLesson) {
    isLiveLesson = liveLesson;
  }

  public void setAiLessonType(int aiLessonType) {
    this.aiLessonType = aiLessonType;
  }

  public List<ClassStudent> getStudents() {
    // A null students list gives a new empty list on each call; adding to it does not change the
    // bean, so store a list with setStudents.
    return students == null ? new ArrayList<ClassStudent>(0) : students;
  }

  public void setStudents(List<ClassStudent> students) {
    this.students = students;
  }

  public int getInDeviceCheck() {
    return inDeviceCheck;
  }

  public void setInDeviceCheck(int inDeviceCheck) {
    this.inDeviceCheck = inDeviceCheck;
  }

  public String getLateRemarks() {
    return lateRemarks == null ? "" : lateRemarks;
  }

  public void setLateRemarks(String lateRemarks) {
    this.lateRemarks = lateRemarks;
  }

  public boolean isLate() {
    return isLate;
  }

  public void setLate(boolean late) {
    isLate = late;
  }

  public boolean isCanGameZmg() {
    return canGameZmg;
  }

  public String getPptBackgroundImage() {
    return pptBackgroundImage == null ? "" : pptBackgroundImage;
  }

  public void setCanGameZmg(boolean canGameZmg) {
    this.canGameZmg = canGameZmg;
  }

  public void setPptBackgroundImage(String pptBackgroundImage) {
    this.pptBackgroundImage = pptBackgroundImage;
  }

  public int getClassModeType() {
    return classModeType;
  }

  public void setClassModeType(int classModeType) {
    this.classModeType = classModeType;
  }

  public String getSubjectCode() {
    return subjectCode == null ? "" : subjectCode;
  }

  public void setSubjectCode(String subjectCode) {
    this.subjectCode = subjectCode;
  }

  public boolean isPaid() {
    return paid;
  }

  public void setPaid(boolean paid) {
    this.paid = paid;
  }

  public boolean isCanGame() {
    return canGame;
  }

  public void setCanGame(boolean canGame) {
    this.canGame = canGame;
  }

  public int getCountdownSeconds() {
    return countdownSeconds;
  }

  public void setCountdownSeconds(int countdownSeconds) {
    this.countdownSeconds = countdownSeconds;
  }

  public boolean isImmersiveMode() {
    return immersiveMode;
  }

  public void setImmersiveMode(boolean immersiveMode) {
    this.immersiveMode = immersiveMode;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getLessonId() {
    return lessonId;
  }

  public void setLessonId(int lessonId) {
    this.lessonId = lessonId;
  }

  public String getLessonUID() {
    return lessonUID == null ? "" : lessonUID;
  }

  public void setLessonUID(String lessonUID) {
    this.lessonUID = lessonUID;
  }

  public int getClassType() {
    return classType;
  }

  public void setClassType(int classType) {
    this.classType = classType;
  }

  public int getStuGender() {
    return stuGender;
  }

  public void setStuGender(int stuGender) {
    this.stuGender = stuGender;
  }

  public String getStuGrade() {
    return stuGrade == null ? "" : stuGrade;
  }

  public void setStuGrade(String stuGrade) {
    this.stuGrade = stuGrade;
  }

  public int getLessonType() {
    return lessonType;
  }

  public void setLessonType(int lessonType) {
    this.lessonType = lessonType;
  }

  public String getTeacherName() {
    return teacherName == null ? "" : teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getHeadTeacherName() {
    return headTeacherName == null ? "" : headTeacherName;
  }

  public void setHeadTeacherName(String headTeacherName) {
    this.headTeacherName = headTeacherName;
  }

  public String getHeadTeacherPhone() {
    return headTeacherPhone == null ? "" : headTeacherPhone;
  }

  public void setHeadTeacherPhone(String headTeacherPhone) {
    this.headTeacherPhone = headTeacherPhone;
  }

  public String getIconWord() {
    return iconWord == null ? "" : iconWord;
  }

  public void setIconWord(String iconWord) {
    this.iconWord = iconWord;
  }

  public String getIconColor() {
    return iconColor == null ? "" : iconColor;
  }

  public void setIconColor(String iconColor) {
    this.iconColor = iconColor;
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

  public String getSubjectName() {
    return subjectName == null ? "" : subjectName;
  }

  public void setSubjectName(String subjectName) {
    this.subjectName = subjectName;
  }

  public int getCountdownDays() {
    return countdownDays;
  }

  public void setCountdownDays(int countdownDays) {
    this.countdownDays = countdownDays;
  }

  /**
   * Only classType 3 counts as an AI lesson; classType 0, the default when "type" is missing,
   * gives false.
   */
  public boolean isAiLesson(){
    return classType == 3;
  }

  @Override
  public String toString() {
    // Prints the raw fields, so null strings show as null instead of ""; isLiveLesson,
    // aiLessonType, paid, subjectCode, lateToastMsg, recordId and newChannel are not included.
    return "LessonBean{" +
        "lessonId=" + lessonId +
        ", lessonUID='" + lessonUID + '\'' +
        ", classType=" + classType +
        ", classModeType=" + classModeType +
        ", lessonType=" + lessonType +
        ", stuGender=" + stuGender +
        ", stuGrade='" + stuGrade + '\'' +
        ", immersiveMode=" + immersiveMode +
        ", teacherName='" + teacherName + '\'' +
        ", headTeacherName='" + headTeacherName + '\'' +
        ", headTeacherPhone='" + headTeacherPhone + '\'' +
        ", iconWord='" + iconWord + '\'' +
        ", iconColor='" + iconColor + '\'' +
        ", lessonStartTime=" + lessonStartTime +
        ", lessonEndTime=" + lessonEndTime +
        ", subjectName='" + subjectName + '\'' +
        ", duration=" + duration +
        ", countdownDays=" + countdownDays +
        ", countdownSeconds=" + countdownSeconds +
        ", canGame=" + canGame +
        ", canGameZmg=" + canGameZmg +
        ", pptBackgroundImage='" + pptBackgroundImage + '\'' +
        ", inDeviceCheck=" + inDeviceCheck +
        ", lateRemarks='" + lateRemarks + '\'' +
        ", isLate=" + isLate +
        ", students=" + students +
        '}';
  }
}
