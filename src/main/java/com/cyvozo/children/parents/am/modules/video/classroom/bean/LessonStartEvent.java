package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/**
 * Posted when the room's signalling reports the lesson's begin (beginTime as the server sends it).
 */
public class LessonStartEvent {
    private String beginTime;

    public LessonStartEvent(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }
}
