package com.cyvozo.media.base;

import java.util.HashMap;

/**
 * What a screen hands to ZMMediaEngine.initChannel: the keys the processors read.
 */
public class ZMMediaChannel extends HashMap<String, String> {

    public ZMMediaChannel setChannelName(String channel) {
        put("channel", channel);
        return this;
    }

    public ZMMediaChannel setChannel(String channel) {
        return setChannelName(channel);
    }

    public ZMMediaChannel setRoomId(String roomId) {
        put("roomId", roomId);
        return this;
    }

    public ZMMediaChannel setUid(String uid) {
        put("uid", uid);
        return this;
    }

    public ZMMediaChannel setRole(String role) {
        put("role", role);
        return this;
    }

    public ZMMediaChannel setMobile(String mobile) {
        put("mobile", mobile);
        return this;
    }

    public ZMMediaChannel setMobileOfParent(String mobile) {
        put("mobile_p", mobile);
        return this;
    }

    public ZMMediaChannel setLessonUid(String lessonUid) {
        put("lesson_uid", lessonUid);
        return this;
    }

    public ZMMediaChannel setLessonType(String lessonType) {
        put("lesson_type", lessonType);
        return this;
    }

    public ZMMediaChannel setLessonInfo(String lessonInfo) {
        put("lesson_info", lessonInfo);
        return this;
    }

    public ZMMediaChannel setClassInfo(String classInfo) {
        put("class_info", classInfo);
        return this;
    }

    public ZMMediaChannel setBU(String bu) {
        put("bu", bu);
        return this;
    }

    public ZMMediaChannel setBusinessType(String businessType) {
        put("business_type", businessType);
        return this;
    }

    public ZMMediaChannel setLiveBroadcaster(String liveBroadcaster) {
        put("live_broadcaster", liveBroadcaster);
        return this;
    }

    public ZMMediaChannel setSignKeyOfTencent(String sign) {
        put("sign_of_tencent", sign);
        return this;
    }

    public ZMMediaChannel setVideoProfile(String videoProfile) {
        put("video_profile", videoProfile);
        return this;
    }
}
