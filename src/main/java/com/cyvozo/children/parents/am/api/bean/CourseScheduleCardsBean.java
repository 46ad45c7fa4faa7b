/*
 * Holds the data for one course card as a plain mutable holder. It carries ids and a type, subject
 * and icon text, start and end timestamps, state strings, a block of boolean flags, a member list,
 * a parallel set of old-prefixed fields, and three state display strings. Each setter stores its
 * argument unchanged and each getter returns the stored field. The one exception is
 * getCourseState, which turns null or empty into "". It implements Serializable, and
 * CourseTableItemBean keeps a list of these cards.
 */
package com.cyvozo.children.parents.am.api.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so instances start with 0 in every int and long, false in every flag
 * and null in every reference until the setters run.
 */
public class CourseScheduleCardsBean implements Serializable {

    private int courseId;
    private int type;
    private String subjectName;
    private String iconColor;
    private String iconWord;
    /**
     * The timestamps are stored and returned exactly as set. The class keeps no relation between
     * startTime and endTime, so any ordering between them is up to the code that fills them.
     */
    private long startTime;
    private long endTime;
    private String knowledgePoint;
    private int courseType;
    /**
     * courseState and courseStateStr are separate fields. Only courseState gets the empty-string
     * fallback in its getter; courseStateStr can come back null.
     */
    private String courseState;
    private String courseStateStr;
    private int level;

    /**
     * Each flag from here to isBatchVacate has two getters (isX and isIsX) and two setters (setX
     * and setIsX), all bound to this one field. Whichever setter runs last decides the value both
     * getters return.
     */
    private boolean isVacate;
    private boolean isCancelVacate;
    private boolean isChange;
    private boolean isCancelChange;
    private boolean isMakeUp;
    private boolean isCancelMakeUp;
    private boolean isBatchVacate;
    /**
     * makeUpCourseFlag lacks the "is" prefix, so unlike the flags above it has exactly one getter
     * and one setter.
     */
    private boolean makeUpCourseFlag;
    /**
     * May be null when never set. The getter hands out this same list object, so changes a caller
     * makes to it are seen through this bean.
     */
    private List<MembersDtoListBean> membersList;

    /**
     * These old-prefixed id, teacher, time and state fields sit beside the current ones but are
     * set and read independently; nothing in this class copies between the two sets.
     */
    private int oldCourseId;
    private String oldTeacherName;
    private long oldStartTime;
    private long oldEndTime;
    private String oldCourseState;
    private String teacherName;
    private String sellerName;

    /**
     * These three display strings are returned raw and stay null until set.
     */
    private String courseStateChangeTitle;
    private String courseStateImgUrl;
    private String courseStateText;

    public int getCourseId() {
        return courseId;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so the result is never
     * null: a null field gives "", and "abc" gives "abc". Callers may call string methods on it
     * directly, but getOldCourseState and getCourseStateStr have no such fallback.
     */
    public String getCourseState() {
        return TextUtils.isEmpty(courseState) ? "" : courseState;
    }

    public String getCourseStateChangeTitle() {
        return courseStateChangeTitle;
    }

    public String getCourseStateImgUrl() {
        return courseStateImgUrl;
    }

    public String getCourseStateStr() {
        return courseStateStr;
    }

    public String getCourseStateText() {
        return courseStateText;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconWord() {
        return iconWord;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public int getLevel() {
        return level;
    }

    public List<MembersDtoListBean> getMembersList() {
        return membersList;
    }

    public int getOldCourseId() {
        return oldCourseId;
    }

    public String getOldCourseState() {
        return oldCourseState;
    }

    public long getOldEndTime() {
        return oldEndTime;
    }

    public long getOldStartTime() {
        return oldStartTime;
    }

    public String getOldTeacherName() {
        return oldTeacherName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getType() {
        return type;
    }

    public boolean isBatchVacate() {
        return isBatchVacate;
    }

    public boolean isCancelChange() {
        return isCancelChange;
    }

    public boolean isCancelMakeUp() {
        return isCancelMakeUp;
    }

    public boolean isCancelVacate() {
        return isCancelVacate;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * Each isIs-prefixed getter from here down to isIsVacate reads the same field as the isX
     * getter of the same flag, so the two always agree.
     */
    public boolean isIsBatchVacate() {
        return isBatchVacate;
    }

    public boolean isIsCancelChange() {
        return isCancelChange;
    }

    public boolean isIsCancelMakeUp() {
        return isCancelMakeUp;
    }

    public boolean isIsCancelVacate() {
        return isCancelVacate;
    }

    public boolean isIsChange() {
        return isChange;
    }

    public boolean isIsMakeUp() {
        return isMakeUp;
    }

    public boolean isIsVacate() {
        return isVacate;
    }

    public boolean isMakeUp() {
        return isMakeUp;
    }

    public boolean isMakeUpCourseFlag() {
        return makeUpCourseFlag;
    }

    public boolean isVacate() {
        return isVacate;
    }

    /**
     * setBatchVacate and setIsBatchVacate both write isBatchVacate. The same pairing holds for the
     * other flag setters, so either name can be used.
     */
    public void setBatchVacate(boolean batchVacate) {
        isBatchVacate = batchVacate;
    }

    public void setCancelChange(boolean cancelChange) {
        isCancelChange = cancelChange;
    }

    public void setCancelMakeUp(boolean cancelMakeUp) {
        isCancelMakeUp = cancelMakeUp;
    }

    public void setCancelVacate(boolean cancelVacate) {
        isCancelVacate = cancelVacate;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public void setCourseStateChangeTitle(String courseStateChangeTitle) {
        this.courseStateChangeTitle = courseStateChangeTitle;
    }

    public void setCourseStateImgUrl(String courseStateImgUrl) {
        this.courseStateImgUrl = courseStateImgUrl;
    }

    public void setCourseStateStr(String courseStateStr) {
        this.courseStateStr = courseStateStr;
    }

    public void setCourseStateText(String courseStateText) {
        this.courseStateText = courseStateText;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public void setIsBatchVacate(boolean isBatchVacate) {
        this.isBatchVacate = isBatchVacate;
    }

    public void setIsCancelChange(boolean isCancelChange) {
        this.isCancelChange = isCancelChange;
    }

    public void setIsCancelMakeUp(boolean isCancelMakeUp) {
        this.isCancelMakeUp = isCancelMakeUp;
    }

    public void setIsCancelVacate(boolean isCancelVacate) {
        this.isCancelVacate = isCancelVacate;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public void setIsMakeUp(boolean isMakeUp) {
        this.isMakeUp = isMakeUp;
    }

    public void setIsVacate(boolean isVacate) {
        this.isVacate = isVacate;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMakeUp(boolean makeUp) {
        isMakeUp = makeUp;
    }

    public void setMakeUpCourseFlag(boolean makeUpCourseFlag) {
        this.makeUpCourseFlag = makeUpCourseFlag;
    }

    /**
     * Stores the caller's list as is, with no copy, so later changes to that list show up here.
     */
    public void setMembersList(List<MembersDtoListBean> membersList) {
        this.membersList = membersList;
    }

    public void setOldCourseId(int oldCourseId) {
        this.oldCourseId = oldCourseId;
    }

    public void setOldCourseState(String oldCourseState) {
        this.oldCourseState = oldCourseState;
    }

    public void setOldEndTime(long oldEndTime) {
        this.oldEndTime = oldEndTime;
    }

    public void setOldStartTime(long oldStartTime) {
        this.oldStartTime = oldStartTime;
    }

    public void setOldTeacherName(String oldTeacherName) {
        this.oldTeacherName = oldTeacherName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVacate(boolean vacate) {
        isVacate = vacate;
    }

    @Override
    public String toString() {
        // Prints every field, with teacherName placed after iconWord rather than in field order.
        // It reads courseState directly, so an unset state prints as 'null' where getCourseState
        // would give "". membersList goes through List.toString, which prints each member's own
        // toString.
        return "CourseScheduleCardsBean{" +
                "courseId=" + courseId +
                ", type=" + type +
                ", subjectName='" + subjectName + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", iconWord='" + iconWord + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", knowledgePoint='" + knowledgePoint + '\'' +
                ", courseType=" + courseType +
                ", courseState='" + courseState + '\'' +
                ", courseStateStr='" + courseStateStr + '\'' +
                ", level=" + level +
                ", isVacate=" + isVacate +
                ", isCancelVacate=" + isCancelVacate +
                ", isChange=" + isChange +
                ", isCancelChange=" + isCancelChange +
                ", isMakeUp=" + isMakeUp +
                ", isCancelMakeUp=" + isCancelMakeUp +
                ", isBatchVacate=" + isBatchVacate +
                ", makeUpCourseFlag=" + makeUpCourseFlag +
                ", membersList=" + membersList +
                ", oldCourseId=" + oldCourseId +
                ", oldTeacherName='" + oldTeacherName + '\'' +
                ", oldStartTime=" + oldStartTime +
                ", oldEndTime=" + oldEndTime +
                ", oldCourseState='" + oldCourseState + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", courseStateChangeTitle='" + courseStateChangeTitle + '\'' +
                ", courseStateImgUrl='" + courseStateImgUrl + '\'' +
                ", courseStateText='" + courseStateText + '\'' +
                '}';
    }
}
