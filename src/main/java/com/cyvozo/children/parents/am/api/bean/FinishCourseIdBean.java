/*
 * Holds one page of finished-course data as plain fields with getters and setters: a list of
 * per-lesson cards, bottom cards, tabs, a subject banner, a total, and empty and paid flags. The
 * three outer list getters never return null; when nothing usable is stored they return a new
 * empty list. The nested card class mostly returns its values as stored, except that two string
 * getters turn null into "". The card can also say whether its course type marks a test course. No
 * setter depends on another, so fields can be filled in any order.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.ArrayList;
import java.util.List;

public class FinishCourseIdBean {

    private List<LessonFinishedBottomCard> bottoms;
    /**
     * The empty flag is stored as given and is not derived from list, so isEmpty can be false
     * while getList returns an empty list, and the reverse.
     */
    private boolean empty;
    private List<FinishedCourseCardVOsBean> list;
    private boolean paid;
    private LessonSubjectConfigVO subjectBanner;
    private List<LessonIdTabs> tabs;
    /**
     * total is also kept apart from list; nothing here checks it against list.size().
     */
    private int total;

    public List<LessonFinishedBottomCard> getBottoms() {
        // A null bottoms gives a new zero-capacity list on each call, so items added to that
        // returned list are not kept by the bean; use setBottoms to store a list.
        return bottoms == null ? new ArrayList<LessonFinishedBottomCard>(0) : bottoms;
    }

    public List<FinishedCourseCardVOsBean> getList() {
        // A null list and an already empty list both give a fresh empty list, so callers never see
        // null but also never get the stored empty instance back.
        return (list == null || list.size() == 0) ? new ArrayList<FinishedCourseCardVOsBean>(0) : list;
    }

    public LessonSubjectConfigVO getSubjectBanner() {
        // Unlike the list getters, this can return null when no banner was set.
        return subjectBanner;
    }

    public List<LessonIdTabs> getTabs() {
        // Same null handling as getBottoms: a new empty list on each call when tabs is null.
        return tabs == null ? new ArrayList<LessonIdTabs>(0) : tabs;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setBottoms(List<LessonFinishedBottomCard> bottoms) {
        this.bottoms = bottoms;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setList(List<FinishedCourseCardVOsBean> list) {
        this.list = list;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setSubjectBanner(LessonSubjectConfigVO subjectBanner) {
        this.subjectBanner = subjectBanner;
    }

    public void setTabs(List<LessonIdTabs> tabs) {
        this.tabs = tabs;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One lesson card in the finished list, carrying course, homework, timing, evaluation and
     * report values.
     */
    public static class FinishedCourseCardVOsBean {

        private String courseCode;
        private String courseIcon;
        private int courseId;
        private String courseName;
        private String[] coursePoints;
        private String coursePointsStr;
        private String courseTeacher;

        /**
         * Returns the raw course type; isTestCourse compares this same value with 1.
         */
        public int getCourseType() {
            return courseType;
        }

        private int courseType;
        private boolean finishedHomework;
        private boolean hasHomework;
        private boolean hasHomeworkRedPoint;
        private boolean hasReplay;
        private String homeWorkFinishRatio;
        private String homeworkTitle;
        /**
         * Four separate long times are kept, a start and an end in both an ...At and a ...Time
         * form; nothing in this class relates them, so each is read on its own.
         */
        private long lessonEndAt;
        private long lessonEndTime;
        private long lessonStartAt;
        private long lessonStartTime;
        private int lessonState;
        private String lessonUid;
        private int parentEvaluatePoints;
        private String parentEvaluateUrl;
        private boolean parentEvaluated;
        private String regularReport;
        private String testReport;
        private int type;
        private int viewType;
        private LessonFinishedBottomCard bottoms;
        private LessonSubjectConfigVO subjectBanner;

        public String getCourseCode() {
            return courseCode;
        }

        public String getCourseIcon() {
            return courseIcon;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String[] getCoursePoints() {
            return coursePoints;
        }

        public String getCoursePointsStr() {
            return coursePointsStr;
        }

        public String getCourseTeacher() {
            return courseTeacher;
        }

        public String getHomeWorkFinishRatio() {
            return homeWorkFinishRatio;
        }

        public String getHomeworkTitle() {
            // Returns "" rather than null when no title was set, so the result can be used
            // directly as text.
            return homeworkTitle == null ? "" : homeworkTitle;
        }

        public long getLessonEndAt() {
            return lessonEndAt;
        }

        public long getLessonEndTime() {
            return lessonEndTime;
        }

        public long getLessonStartAt() {
            return lessonStartAt;
        }

        public long getLessonStartTime() {
            return lessonStartTime;
        }

        public int getLessonState() {
            return lessonState;
        }

        public String getLessonUid() {
            return lessonUid;
        }

        public int getParentEvaluatePoints() {
            return parentEvaluatePoints;
        }

        public String getParentEvaluateUrl() {
            return parentEvaluateUrl;
        }

        public String getRegularReport() {
            // Uses the same empty-string default as getHomeworkTitle, whereas getTestReport
            // returns null when unset.
            return regularReport == null ? "" : regularReport;
        }

        public String getTestReport() {
            return testReport;
        }

        public int getType() {
            return type;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isFinishedHomework() {
            return finishedHomework;
        }

        public boolean isHasHomework() {
            return hasHomework;
        }

        public boolean isHasHomeworkRedPoint() {
            return hasHomeworkRedPoint;
        }

        public boolean isHasReplay() {
            return hasReplay;
        }

        public boolean isParentEvaluated() {
            return parentEvaluated;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public void setCourseIcon(String courseIcon) {
            this.courseIcon = courseIcon;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCoursePoints(String[] coursePoints) {
            this.coursePoints = coursePoints;
        }

        public void setCoursePointsStr(String coursePointsStr) {
            this.coursePointsStr = coursePointsStr;
        }

        public void setCourseTeacher(String courseTeacher) {
            this.courseTeacher = courseTeacher;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setFinishedHomework(boolean finishedHomework) {
            this.finishedHomework = finishedHomework;
        }

        public void setHasHomework(boolean hasHomework) {
            this.hasHomework = hasHomework;
        }

        public void setHasHomeworkRedPoint(boolean hasHomeworkRedPoint) {
            this.hasHomeworkRedPoint = hasHomeworkRedPoint;
        }

        public void setHasReplay(boolean hasReplay) {
            this.hasReplay = hasReplay;
        }

        public void setHomeWorkFinishRatio(String HomeWorkFinishRatio) {
            this.homeWorkFinishRatio = HomeWorkFinishRatio;
        }

        public void setHomeworkTitle(String homeworkTitle) {
            this.homeworkTitle = homeworkTitle;
        }

        public void setLessonEndAt(long lessonEndAt) {
            this.lessonEndAt = lessonEndAt;
        }

        public void setLessonEndTime(long lessonEndTime) {
            this.lessonEndTime = lessonEndTime;
        }

        public void setLessonStartAt(long lessonStartAt) {
            this.lessonStartAt = lessonStartAt;
        }

        public void setLessonStartTime(long lessonStartTime) {
            this.lessonStartTime = lessonStartTime;
        }

        public void setLessonState(int lessonState) {
            this.lessonState = lessonState;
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
            this.parentEvaluated = parentEvaluated;
        }

        public void setRegularReport(String regularReport) {
            this.regularReport = regularReport;
        }

        public void setTestReport(String testReport) {
            this.testReport = testReport;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        /**
         * True only when courseType is exactly 1; 0 or 2 give false, and an unset courseType is 0,
         * so a card defaults to not being a test course.
         */
        public boolean isTestCourse() {
            return courseType == 1;
        }
    }
}
