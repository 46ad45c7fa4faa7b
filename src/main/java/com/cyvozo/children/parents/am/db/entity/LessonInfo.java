package com.cyvozo.children.parents.am.db.entity;

/**
 * Entity of a lesson's local state: whether it was evaluated and when the user left it.
 */
public class LessonInfo {
    private Long id;
    private String lessonUid;
    private boolean evaluated;
    private long leaveTime;

    public LessonInfo(Long id, String lessonUid, boolean evaluated, long leaveTime) {
        this.id = id;
        this.lessonUid = lessonUid;
        this.evaluated = evaluated;
        this.leaveTime = leaveTime;
    }

    public LessonInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLessonUid() {
        return this.lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public boolean getEvaluated() {
        return this.evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public long getLeaveTime() {
        return this.leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }
}
