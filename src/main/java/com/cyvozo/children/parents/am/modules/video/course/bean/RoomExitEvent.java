/*
 * Holds one lesson identifier string, given at construction and readable or replaceable
 * afterwards.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class RoomExitEvent {
    private String lessonUid;

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    /**
     * The argument is stored unchanged, including null.
     */
    public RoomExitEvent(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
