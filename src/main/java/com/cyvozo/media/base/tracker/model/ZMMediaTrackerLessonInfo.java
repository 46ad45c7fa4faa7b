/*
 * Lesson details for tracking, stored directly as map entries under the keys lesson_uid, uid, role
 * and mobile. Each setter puts its value and returns this, so calls can be chained.
 */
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

    public String getUid() {
        return get("uid");
    }

    /**
     * Writes the "uid" key, which getUid reads back despite the different method name.
     */
    public ZMMediaTrackerLessonInfo setUserId(String userId) {
        put("uid", userId);
        return this;
    }

    public String getRole() {
        return get("role");
    }

    public ZMMediaTrackerLessonInfo setRole(String role) {
        put("role", role);
        return this;
    }

    public String getMobile() {
        return get("mobile");
    }

    public ZMMediaTrackerLessonInfo setMobile(String mobile) {
        put("mobile", mobile);
        return this;
    }
}
