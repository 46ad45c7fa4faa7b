/*
 * Builds tracking events from app calls and page lifecycle calls, and hands them to DBStore for
 * storage. Each entry point creates a TrackEvent or TrackEventQuick and copies recognized keys out
 * of the caller's extras map into dedicated fields. It then folds the leftover keys into the event
 * parameter string and routes the event through sendEvent or sendEventQuick. All state is static
 * and shared: a session id that stays 0 until updateSessionId runs, a per-session counter masked
 * to 0–255, two buffers for events sent without a session id, and the last started page. Buffered
 * events are stamped and flushed by the next event that is inserted.
 */
package com.cyvozo.track.event;

import android.text.TextUtils;

import com.cyvozo.track.event.model.ZMTrackerPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackAction {
    /**
     * Zero means no session has started yet; updateSessionId replaces it with the current time in
     * milliseconds, and isSessionIdNull compares against zero by unboxing.
     */
    private static Long sessionId = 0L;
    /**
     * Starts at 1 and is reset to 1 for each new session; it is read only through
     * addAndGetSessionEventIdx, which masks it.
     */
    private static AtomicInteger sessionEventIdx = new AtomicInteger(1);
    /**
     * Holds TrackEvents sent while neither the event nor the class had a session id;
     * insertNullSessionIdEvent empties it once an insert happens.
     */
    private static ArrayList<TrackEvent> nullSessionList = new ArrayList<TrackEvent>();
    /**
     * Same role as the list above for TrackEventQuick, emptied by insertNullSessionIdEventQuick.
     */
    private static ArrayList<TrackEventQuick> nullSessionListQuick = new ArrayList<TrackEventQuick>();
    /**
     * Copy of the page last passed to onPageStart; its id and name become the referrer of the next
     * started page.
     */
    private static ZMTrackerPage currentActivityPage;


    /**
     * Returns the counter value from before the increment, keeping only the low 8 bits, so results
     * run 0–255 and wrap: after a reset, calls yield 1, 2, …, 255, 0, 1. The AtomicInteger itself
     * keeps counting, so concurrent callers each get a distinct raw value.
     */
    protected static int addAndGetSessionEventIdx() {
        return sessionEventIdx.getAndIncrement() & 0xff;
    }

    /**
     * Moves sdk_version out of the extras into its own field, then serializes the remaining keys
     * into the event parameter string. A null or empty map changes nothing. If sdk_version was the
     * only key, the map is empty after removal and the parameter string stays unset. The caller's
     * map is modified.
     */
    private static void addOtherPluginSdk(TrackEvent event, HashMap<String, String> hashMap) {
        if (hashMap != null && hashMap.size() != 0) {
            if (hashMap.containsKey("sdk_version")) {
                event.setSdkVersion(hashMap.get("sdk_version"));
                hashMap.remove("sdk_version");
            }
            if (hashMap.size() > 0) {
                event.setEventPara(ZMTrackerConfig.getInstance().objToString(hashMap));
            }
        }
    }

    /**
     * TrackEventQuick version of the method above, with the same removal and serialization rules.
     */
    private static void addOtherPluginSdk(TrackEventQuick event, HashMap<String, String> hashMap) {
        if (hashMap != null && hashMap.size() != 0) {
            if (hashMap.containsKey("sdk_version")) {
                event.setSdkVersion(hashMap.get("sdk_version"));
                hashMap.remove("sdk_version");
            }
            if (hashMap.size() > 0) {
                event.setEventPara(ZMTrackerConfig.getInstance().objToString(hashMap));
            }
        }
    }

    /**
     * Runs only when the extras contain message; level and code are then pulled as well, each
     * removed from the caller's map, and the event switches to the log track type. Without
     * message, level and code stay in the map and end up in the event parameter string.
     */
    protected static void checkLogField(HashMap<String, String> hashMap, TrackEvent event) {
        if (hashMap.containsKey("message")) {
            event.setMessage(hashMap.get("message"));
            hashMap.remove("message");
            if (hashMap.containsKey("level")) {
                event.setLevel(hashMap.get("level"));
                hashMap.remove("level");
            }
            if (hashMap.containsKey("code")) {
                event.setCode(hashMap.get("code"));
                hashMap.remove("code");
            }
            event.setTrackType(ZMTrackerConst.ZM_TRACKER_TYPE_LOG);
        }
    }

    /**
     * Same log-field extraction for TrackEventQuick.
     */
    protected static void checkLogFieldQuick(HashMap<String, String> hashMap, TrackEventQuick event) {
        if (hashMap.containsKey("message")) {
            event.setMessage(hashMap.get("message"));
            hashMap.remove("message");
            if (hashMap.containsKey("level")) {
                event.setLevel(hashMap.get("level"));
                hashMap.remove("level");
            }
            if (hashMap.containsKey("code")) {
                event.setCode(hashMap.get("code"));
                hashMap.remove("code");
            }
            event.setTrackType(ZMTrackerConst.ZM_TRACKER_TYPE_LOG);
        }
    }

    /**
     * Keyed on lesson_uid: without it no media keys are touched and they all fall through to the
     * parameter string. With it, room_id, media_id, channel_name, sdk_version and m_time are each
     * moved into fields when present. For example, {lesson_uid=a, m_time=30, foo=b} leaves
     * lessonUid a, eventValue 30 under the time value type, and only foo in the map.
     */
    protected static void checkMediaField(HashMap<String, String> hashMap, TrackEvent event) {
        if (hashMap.containsKey("lesson_uid")) {
            event.setLessonUid(hashMap.get("lesson_uid"));
            hashMap.remove("lesson_uid");
            if (hashMap.containsKey("room_id")) {
                event.setRoomId(hashMap.get("room_id"));
                hashMap.remove("room_id");
            }
            if (hashMap.containsKey("media_id")) {
                event.setMediaUid(hashMap.get("media_id"));
                hashMap.remove("media_id");
            }
            if (hashMap.containsKey("channel_name")) {
                event.setChannelName(hashMap.get("channel_name"));
                hashMap.remove("channel_name");
            }
            if (hashMap.containsKey("sdk_version")) {
                event.setSdkVersion(hashMap.get("sdk_version"));
                hashMap.remove("sdk_version");
            }
            if (hashMap.containsKey("m_time")) {
                event.setEventValue(hashMap.get("m_time"));
                // Overrides the event value type and the default value "1" set by trackEvent,
                // because this method runs after those setters.
                event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_TIME_VALUE);
                hashMap.remove("m_time");
            }
        }
    }

    /**
     * Same media extraction for TrackEventQuick, also overriding its value and type when m_time is
     * present.
     */
    protected static void checkMediaFieldQuick(HashMap<String, String> hashMap, TrackEventQuick event) {
        if (hashMap.containsKey("lesson_uid")) {
            event.setLessonUid(hashMap.get("lesson_uid"));
            hashMap.remove("lesson_uid");
            if (hashMap.containsKey("room_id")) {
                event.setRoomId(hashMap.get("room_id"));
                hashMap.remove("room_id");
            }
            if (hashMap.containsKey("media_id")) {
                event.setMediaUid(hashMap.get("media_id"));
                hashMap.remove("media_id");
            }
            if (hashMap.containsKey("channel_name")) {
                event.setChannelName(hashMap.get("channel_name"));
                hashMap.remove("channel_name");
            }
            if (hashMap.containsKey("sdk_version")) {
                event.setSdkVersion(hashMap.get("sdk_version"));
                hashMap.remove("sdk_version");
            }
            if (hashMap.containsKey("m_time")) {
                event.setEventValue(hashMap.get("m_time"));
                event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_TIME_VALUE);
                hashMap.remove("m_time");
            }
        }
    }

    /**
     * String form of the session id, which is "0" rather than an empty string before
     * updateSessionId has run.
     */
    protected static String getSessionId() {
        return "" + sessionId;
    }

    private static void insertEventToDB(TrackEvent trackEvent) {
        DBStore.getInstance().insert(trackEvent);
    }

    private static void insertEventToDBQuick(TrackEventQuick trackEvent) {
        DBStore.getInstance().insertQuick(trackEvent);
    }

    private static void insertEventsToDB(ArrayList<TrackEvent> arrayList) {
        DBStore.getInstance().insert(arrayList);
    }

    private static void insertEventsToDBQuick(ArrayList<TrackEventQuick> arrayList) {
        DBStore.getInstance().insertQuick(arrayList);
    }

    /**
     * Stamps every buffered event with the current session id, inserts them as one batch, then
     * clears the buffer so they are not inserted again. It is called only after an insert, so
     * buffered events are stored after the event that triggered the flush.
     */
    private static void insertNullSessionIdEvent() {
        if (nullSessionList.size() == 0) {
            return;
        }
        for (TrackEvent trackEvent : nullSessionList) {
            trackEvent.setSessionId(getSessionId());
        }
        insertEventsToDB(nullSessionList);
        nullSessionList.clear();
    }

    /**
     * Quick-event counterpart of the flush above.
     */
    private static void insertNullSessionIdEventQuick() {
        if (nullSessionListQuick.size() == 0) {
            return;
        }
        for (TrackEventQuick trackEvent : nullSessionListQuick) {
            trackEvent.setSessionId(getSessionId());
        }
        insertEventsToDBQuick(nullSessionListQuick);
        nullSessionListQuick.clear();
    }

    private static boolean isSessionIdNull() {
        return sessionId == 0;
    }

    /**
     * Builds a launch-type event from the device values kept in ZMTrackerConst.commonArgs and
     * sends it; any exception while building or sending is printed and swallowed.
     */
    protected static void onEventDevice() {
        try {
            TrackEvent event = new TrackEvent(ZMTrackerConst.ZM_TRACKER_TYPE_LAUNCH);
            event.setOs(ZMTrackerConst.commonArgs.get("$os"));
            event.setOsVersion(ZMTrackerConst.commonArgs.get("$os_version"));
            event.setOsLanguage(ZMTrackerConst.commonArgs.get("$os_language"));
            event.setScreenWidth(ZMTrackerConst.commonArgs.get("$screen_width"));
            event.setScreenHeight(ZMTrackerConst.commonArgs.get("$screen_height"));
            event.setDeviceManufacturer(ZMTrackerConst.commonArgs.get("$device_manufacturer"));
            event.setDeviceModel(ZMTrackerConst.commonArgs.get("$device_model"));
            sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a caller-built session event without changing it.
     */
    protected static void onEventSession(TrackEvent event) {
        sendEvent(event);
    }

    /**
     * Duration is whole seconds from integer division of the elapsed milliseconds, e.g. 90,500 ms
     * since createAt gives 90. The caller's page keeps the updated duration, and a copy is what
     * gets tracked.
     */
    protected static void onPageEnd(ZMTrackerPage currentPage) {
        if (currentPage != null) {
            currentPage.duration = (System.currentTimeMillis() - currentPage.createAt) / 1000;
            trackPage(currentPage.copy());
        }
    }

    /**
     * Tracks nothing itself. It sets the referrer from the previously started page and stores a
     * copy, so later changes to the caller's page do not alter the stored referrer. The first page
     * started in the process gets no referrer here.
     */
    protected static void onPageStart(ZMTrackerPage currentPage) {
        if (currentPage == null) {
            return;
        }
        ZMTrackerPage beforePage = currentActivityPage;
        if (beforePage != null) {
            currentPage.referId = beforePage.id;
            currentPage.referName = beforePage.name;
        }
        currentActivityPage = currentPage.copy();
    }

    /**
     * An event is inserted right away when it carries its own session id or a session has started,
     * and that insert also flushes anything buffered earlier. Otherwise it waits in the buffer
     * until such an insert happens.
     */
    private static void sendEvent(TrackEvent trackEvent) {
        if (!TextUtils.isEmpty(trackEvent.getSessionId()) || !isSessionIdNull()) {
            insertEventToDB(trackEvent);
            insertNullSessionIdEvent();
            return;
        }
        nullSessionList.add(trackEvent);
    }

    /**
     * Same routing for TrackEventQuick, using the quick buffer and quick inserts.
     */
    private static void sendEventQuick(TrackEventQuick trackEvent) {
        if (!TextUtils.isEmpty(trackEvent.getSessionId()) || !isSessionIdNull()) {
            insertEventToDBQuick(trackEvent);
            insertNullSessionIdEventQuick();
            return;
        }
        nullSessionListQuick.add(trackEvent);
    }

    /**
     * Chooses the quick or regular pipeline; both apply the same extras handling.
     */
    protected static void track(String nameSpace, String eventId, HashMap<String, String> extraPara, boolean quick) {
        if (quick) {
            trackEventQuick(nameSpace, eventId, extraPara);
        } else {
            trackEvent(nameSpace, eventId, extraPara);
        }
    }

    /**
     * Builds a plain event whose value is "1" under the event value type. Order matters: media and
     * log keys are extracted first, so addOtherPluginSdk serializes only the keys left over. For
     * example, {message=m, foo=b} gives message m, the log track type and a parameter string built
     * from {foo=b}. A null extras map skips extraction, and addOtherPluginSdk also ignores null.
     */
    protected static void trackEvent(String nameSpace, String eventId, HashMap<String, String> extraPara) {
        try {
            TrackEvent event = new TrackEvent(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            if (!TextUtils.isEmpty(nameSpace)) {
                event.setNameSpace(nameSpace);
            }
            event.setEventId(eventId);
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_EVENT_VALUE);
            event.setEventValue("1");
            if (extraPara != null && extraPara.size() > 0) {
                checkMediaField(extraPara, event);
                checkLogField(extraPara, event);
            }
            addOtherPluginSdk(event, extraPara);
            sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a count as the event value. The session id is set explicitly from getSessionId,
     * which returns a non-empty string such as "0". Extras skip the media and log extraction: only
     * sdk_version is pulled out and the rest is serialized.
     */
    protected static void trackEventNumber(String nameSpace, String eventId, HashMap<String, String> extraPara, int num) {
        try {
            TrackEvent event = new TrackEvent(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            event.setEventId(eventId);
            if (!TextUtils.isEmpty(nameSpace)) {
                event.setNameSpace(nameSpace);
            }
            event.setSessionId(getSessionId());
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_EVENT_VALUE);
            event.setEventValue(num + "");
            addOtherPluginSdk(event, extraPara);
            sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick variant of trackEventNumber, with the same explicit session id and extras handling.
     */
    protected static void trackEventNumberQuick(String nameSpace, String eventId, HashMap<String, String> extraPara, int num) {
        try {
            TrackEventQuick event = new TrackEventQuick(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            event.setEventId(eventId);
            if (!TextUtils.isEmpty(nameSpace)) {
                event.setNameSpace(nameSpace);
            }
            event.setSessionId(getSessionId());
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_EVENT_VALUE);
            event.setEventValue(num + "");
            addOtherPluginSdk(event, extraPara);
            sendEventQuick(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick variant of trackEvent, with the same extraction order before the leftover keys are
     * serialized.
     */
    protected static void trackEventQuick(String nameSpace, String eventId, HashMap<String, String> extraPara) {
        try {
            TrackEventQuick event = new TrackEventQuick(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            if (!TextUtils.isEmpty(nameSpace)) {
                event.setNameSpace(nameSpace);
            }
            event.setEventId(eventId);
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_EVENT_VALUE);
            event.setEventValue("1");
            if (extraPara != null && extraPara.size() > 0) {
                checkMediaFieldQuick(extraPara, event);
                checkLogFieldQuick(extraPara, event);
            }
            addOtherPluginSdk(event, extraPara);
            sendEventQuick(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a time as the event value under the time value type, with the same explicit session
     * id and extras handling as trackEventNumber.
     */
    protected static void trackEventTime(String nameSpace, String eventId, HashMap<String, String> extraPara, Long time) {
        try {
            TrackEvent event = new TrackEvent(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            event.setEventId(eventId);
            if (!TextUtils.isEmpty(nameSpace)) {
                event.setNameSpace(nameSpace);
            }
            event.setSessionId(getSessionId());
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_TIME_VALUE);
            event.setEventValue(time + "");
            addOtherPluginSdk(event, extraPara);
            sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick variant of trackEventTime.
     */
    protected static void trackEventTimeQuick(String nameSpace, String eventId, HashMap<String, String> extraPara, Long time) {
        try {
            TrackEventQuick event = new TrackEventQuick(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            event.setEventId(eventId);
            if (!TextUtils.isEmpty(nameSpace)) {
                event.setNameSpace(nameSpace);
            }
            event.setSessionId(getSessionId());
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_TIME_VALUE);
            event.setEventValue(time + "");
            addOtherPluginSdk(event, extraPara);
            sendEventQuick(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a finished page into a page-type event; the duration in seconds and the createAt time
     * are stored as strings.
     */
    private static void trackPage(ZMTrackerPage page) {
        try {
            TrackEvent event = new TrackEvent(ZMTrackerConst.ZM_TRACKER_TYPE_PAGE);
            if (!TextUtils.isEmpty(page.nameSpace)) {
                event.setNameSpace(page.nameSpace);
            }
            event.setPageId(page.id);
            event.setPageName(page.name);
            event.setReferPageId(page.referId);
            event.setReferPageName(page.referName);
            event.setPageTime(page.duration + "");
            event.setPageStart(page.createAt + "");
            sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new session keyed by the current time in milliseconds and restarts the counter at
     * 1. Buffered events are not flushed here; they take this id when the next inserted event
     * triggers the flush.
     */
    protected static void updateSessionId() {
        sessionId = Long.valueOf(System.currentTimeMillis());
        sessionEventIdx.set(1);
    }

}
