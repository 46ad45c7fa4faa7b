/*
 * Sends each analytics call to up to four trackers: MobclickAgent, TCAgent, ZMTrackerAPI and
 * ZMTrackAgent. Event methods build a map of string parameters, usually leaving out empty or
 * negative values, and pass the same map to every tracker. Page methods report to the first two
 * trackers only, and the timestamped methods to the last two only. trackLessonEvent reads the
 * static userId, lessonUid and duration fields, so callers set those before calling it.
 */
package com.cyvozo.lib_common.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.tracker2.am.base.ZMTrackerAPI;

import java.util.HashMap;

/**
 * 所有页面统计工具
 */
public class AnalyticsUtils {

    /**
     * Static state read only by trackLessonEvent; a null or empty value is left out of its
     * parameters.
     */
    public static String userId;//用户id
    public static String lessonUid;//课程id
    public static String duration;//时长

    /**
     * Sends only the event id, with no parameters, to all four trackers.
     */
    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        TCAgent.onEvent(context,eventId);
        ZMTrackerAPI.track(eventId);
        ZMTrackAgent.onEvent(eventId);
    }

    /**
     * uId is stored under "userid" even when it is null, because HashMap accepts null values, and
     * each tracker receives the map as it is.
     */
    public static void trackEventWithUserId(Context context, String eventId, @Nullable String uId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid",uId);
        MobclickAgent.onEvent(context, eventId, map);
        TCAgent.onEvent(context, eventId,"",map);
        ZMTrackerAPI.track(eventId, map);
        ZMTrackAgent.onEvent(eventId, map);
    }

    public static void trackPageEnd(Context context, String eventId) {
        TCAgent.onPageEnd(context, eventId);
        MobclickAgent.onPageEnd(eventId);
    }

    public static void trackPageStart(Context context, String eventId) {
        TCAgent.onPageStart(context, eventId);
        MobclickAgent.onPageStart(eventId);
    }


    /**
     * Calls MobclickAgent.onPause rather than onPageEnd, so only TCAgent receives the page name.
     * Pair it with trackPageStartAndResume.
     */
    public static void trackPageEndAndPause(Context context, String eventId) {
        TCAgent.onPageEnd(context, eventId);
        MobclickAgent.onPause(context);
    }

    public static void trackPageStartAndResume(Context context, String eventId) {
        TCAgent.onPageStart(context, eventId);
        MobclickAgent.onResume(context);
    }

    /**
     * 事件统计方法
     */
    public static void trackEventWithLoginStatus(Context context, String name, boolean isLogin) {
        // Empty id and title and an index of -1 leave only loginStatus in the map; for example,
        // true gives {loginStatus=1}.
        trackEventDetailed(context, name, "", "", -1, isLogin);
    }

    /**
     * Adds id and title only when non-empty, order only when index is 0 or more, and loginStatus
     * only when isLogin is not null. Example: id "7", title "", index 2 and isLogin false give
     * {id=7, order=2, loginStatus=0}.
     */
    public static void trackEventDetailed(Context context, String event, String id, String title, int index, Boolean isLogin) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (index >= 0) {
            params.put("order", String.valueOf(index));
        }
        if (isLogin != null) {
            params.put("loginStatus", isLogin ? "1" : "0");
        }
        trackEventWithParams(context, event, params);
    }

    public static void trackEventWithParams(Context context, String eventId, @Nullable HashMap<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
        // TCAgent takes an empty label as its third argument, before the map.
        TCAgent.onEvent(context, eventId,"",params);
        ZMTrackerAPI.track(eventId, params);
        ZMTrackAgent.onEvent(eventId, params);
    }

    /**
     * Reports only to ZMTrackerAPI and ZMTrackAgent, with the caller's timestamp and no
     * parameters.
     */
    public static void trackEventImmediate(String eventId, Long timestamp) {
        ZMTrackerAPI.track(eventId, timestamp);
        ZMTrackAgent.onEventTimeImme(eventId,null, timestamp);
    }

    public static void trackTimedEvent(String eventId, HashMap<String, String> params, Long timestamp) {
        ZMTrackerAPI.track(eventId, params, timestamp);
        ZMTrackAgent.onEventTime(eventId, params, timestamp);
    }

    /**
     * MobclickAgent and TCAgent receive the label as a plain string; the other two trackers
     * receive it in a map under "label".
     */
    public static void trackEventWithLabel(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
        TCAgent.onEvent(context, eventId, label);
        HashMap<String, String> params = new HashMap<>();
        params.put("label", label);
        ZMTrackerAPI.track(eventId, params);
        ZMTrackAgent.onEvent(eventId, params);
    }

    public static void trackLessonEvent(Context context, String eventId){
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)){
            params.put("userid", userId);
        }
        if (!TextUtils.isEmpty(lessonUid)){
            params.put("lessonUid", lessonUid);
        }
        if (!TextUtils.isEmpty(duration)){
            params.put("duration", duration);
        }
        MobclickAgent.onEvent(context, eventId, params);
        TCAgent.onEvent(context,eventId,"",params);
        ZMTrackerAPI.track(eventId, params);
        ZMTrackAgent.onEvent(eventId, params);
    }

    /**
     * lessonId can be any object. Its toString text goes under "lessonId" when non-empty, and if
     * toString throws, the exception is printed and the event is still sent. lessonUID is checked
     * with StringUtils2.isEmpty.
     */
    public static void trackLessonEventWithId(Context context, String eventId, Object lessonId, String lessonUID) {
        HashMap<String, String> params = new HashMap<>();
        if (lessonId != null) {
            try {
                if (!TextUtils.isEmpty(lessonId.toString())) {
                    params.put("lessonId", String.valueOf(lessonId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils2.isEmpty(lessonUID)) {
            params.put("lessonUID", lessonUID);
        }
        MobclickAgent.onEvent(context, eventId, params);
        TCAgent.onEvent(context,eventId,"",params);
        ZMTrackerAPI.track(eventId, params);
        ZMTrackAgent.onEvent(eventId, params);
    }

    /**
     * Same pattern as trackLessonEventWithId but with lower-case keys "lessonid" and "userid". The
     * userId parameter here hides the static userId field.
     */
    public static void trackUserLessonEvent(Context context, String eventId, Object lessonId, Object userId) {
        HashMap<String, String> params = new HashMap<>();
        if (lessonId != null) {
            try {
                if (!TextUtils.isEmpty(lessonId.toString())) {
                    params.put("lessonid", String.valueOf(lessonId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userId != null) {
            params.put("userid", userId.toString());
        }
        MobclickAgent.onEvent(context, eventId, params);
        TCAgent.onEvent(context,eventId,"",params);
        ZMTrackerAPI.track(eventId, params);
        ZMTrackAgent.onEvent(eventId, params);
    }
}
