package com.cyvozo.media.base.tracker.model;

import java.util.HashMap;

/**
 * 课堂信息打点参数
 */
public class ZMMediaTrackerLessonInfo extends HashMap<String, String> {

    public String getLessonUid() {
        return get("lesson_uid");
    }

    public ZMMediaTrackerLessonInfo setLessonUid(String lessonUid) {
        put("lesson_uid", lessonUid);
        return this;
    }

}
