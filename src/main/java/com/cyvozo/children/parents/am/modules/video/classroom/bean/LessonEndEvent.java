package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/**
 * Posted when the room's signalling reports the lesson's end (endTime as the server sends it).
 */
public class LessonEndEvent {
    private String endTime;

    public LessonEndEvent(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
