/*
 * Static entry points that forward custom, timed and numeric events to TrackAction. Overloads
 * without a namespace or a parameter map pass null in its place. Each plain method has an Imme
 * twin. For plain events the twin differs only in passing true instead of false as the last
 * argument to track. For timed and numeric events it calls the Quick variant of the same
 * TrackAction method. The constants give key names, role and log-level strings, and the server
 * type numbers read by ZMTrackerConfig.
 */
package com.cyvozo.track.event;

import java.util.HashMap;

public class ZMTrackAgent {

    /**
     * Key names for media-related values a caller can put in an event's parameter map.
     */
    public static final String MEDIA_ROOM_ID = "room_id";
    public static final String MEDIA_LESSON_UID = "lesson_uid";
    public static final String MEDIA_CHN_NAME = "channel_name";
    public static final String MEDIA_UID = "media_id";
    public static final String MEDIA_TIME = "m_time";

    /**
     * Role strings; ROLE_USER_NONE is the empty string, the same value userLogout writes for the
     * role.
     */
    public static final String ROLE_USER_TEACHER = "teacher";
    public static final String ROLE_USER_WATCHER = "watcher";
    public static final String ROLE_USER_STUDENT = "student";
    public static final String ROLE_USER_PARENT = "parent";
    public static final String ROLE_USER_OTHER = "other";
    public static final String ROLE_USER_NONE = "";

    /**
     * Log level values, used with the log field key names below.
     */
    public static final String TRACK_LOG_LEVEL_ERROR = "ERROR";
    public static final String TRACK_LOG_LEVEL_WARN = "WARN";
    public static final String TRACK_LOG_LEVEL_INFO = "INFO";

    public static final String LOG_FIELD_LEVEL = "level";
    public static final String LOG_FIELD_MESSAGE = "message";
    public static final String LOG_FIELD_CODE = "code";

    public static final String SDK_VERSION = "sdk_version";

    /**
     * view和自定义事件
     *
     * @param nameSpace
     * @param eventID
     */
    public static void onEvent(String nameSpace, String eventID) {
        // The false flag is the only difference from onEventImme with the same arguments, which
        // passes true.
        TrackAction.track(nameSpace, eventID, null, false);
    }

    /**
     * view和自定义事件
     *
     * @param nameSpace
     * @param eventID
     */
    public static void onEventImme(String nameSpace, String eventID) {
        TrackAction.track(nameSpace, eventID, null, true);
    }

    /**
     * 事件时长
     *
     * @param nameSpace
     * @param eventID
     * @param groupMap
     * @param value
     */
    public static void onEventTime(String nameSpace, String eventID, HashMap<String, String> groupMap, Long value) {
        // The duration is a boxed Long here, while the numeric variants take a primitive int.
        TrackAction.trackEventTime(nameSpace, eventID, groupMap, value);
    }

    public static void onEventTimeImme(String nameSpace, String eventID, HashMap<String, String> groupMap, Long value) {
        // Immediate sending for timed events goes through a separate Quick method rather than a
        // boolean flag.
        TrackAction.trackEventTimeQuick(nameSpace, eventID, groupMap, value);
    }

    /**
     * 事件数值
     *
     * @param nameSpace
     * @param eventID
     * @param groupMap
     * @param value
     */
    public static void onEventValue(String nameSpace, String eventID, HashMap<String, String> groupMap, int value) {
        // Same argument shape as onEventTime except the value is an int passed to
        // trackEventNumber.
        TrackAction.trackEventNumber(nameSpace, eventID, groupMap, value);
    }

    public static void onEventValueImme(String nameSpace, String eventID, HashMap<String, String> groupMap, int value) {
        TrackAction.trackEventNumberQuick(nameSpace, eventID, groupMap, value);
    }

    public static void onEvent(String nameSpace, String eventID, HashMap<String, String> groupMap) {
        TrackAction.track(nameSpace, eventID, groupMap, false);
    }

    public static void onEventImme(String nameSpace, String eventID, HashMap<String, String> groupMap) {
        TrackAction.track(nameSpace, eventID, groupMap, true);
    }

    public static void onEventTime(String eventID, HashMap<String, String> groupMap, Long value) {
        // Without a namespace argument, null is passed as the namespace.
        TrackAction.trackEventTime(null, eventID, groupMap, value);
    }

    public static void onEventTimeImme(String eventID, HashMap<String, String> groupMap, Long value) {
        TrackAction.trackEventTimeQuick(null, eventID, groupMap, value);
    }

    /**
     * 事件总计
     *
     * @param eventID
     * @param groupMap
     * @param value
     */
    public static void onEventValue(String eventID, HashMap<String, String> groupMap, int value) {
        TrackAction.trackEventNumber(null, eventID, groupMap, value);
    }

    public static void onEventValueImme(String eventID, HashMap<String, String> groupMap, int value) {
        TrackAction.trackEventNumberQuick(null, eventID, groupMap, value);
    }

    /**
     * view和自定义事件,默认
     *
     * @param eventID
     */
    public static void onEvent(String eventID) {
        // Neither namespace nor parameter map is given, so both go to TrackAction as null.
        TrackAction.track(null, eventID, null, false);
    }

    public static void onEventImme(String eventID) {
        TrackAction.track(null, eventID, null, true);
    }


    /**
     * 自定义事件
     *
     * @param eventID
     * @param groupMap
     */
    public static void onEvent(String eventID, HashMap<String, String> groupMap) {
        // The map is passed as given; no copy is made here.
        TrackAction.track(null, eventID, groupMap, false);
    }

    public static void onEventImme(String eventID, HashMap<String, String> groupMap) {
        TrackAction.track(null, eventID, groupMap, true);
    }

    /**
     * Values read by ZMTrackerConfig.configServerUrl; any other number falls back to the same
     * server as SERVER_FAT.
     */
    public static final int SERVER_FAT = 0;
    public static final int SERVER_UAT = 1;
    public static final int SERVER_PRD = 2;
}
