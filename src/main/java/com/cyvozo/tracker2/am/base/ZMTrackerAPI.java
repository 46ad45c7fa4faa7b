/*
 * Static shortcuts that forward each call to the ZMTracker singleton, so callers do not need to go
 * through getInstance. trackView queues a device snapshot event.
 */
package com.cyvozo.tracker2.am.base;

import java.util.HashMap;

public class ZMTrackerAPI {

    public static String getSDKVersion() {
        // Matches the version that buildEventFromArgs writes into each event.
        return "3.3.0";
    }

    public static ZMTracker.DebugMode getDebugMode() {
        return ZMTracker.getInstance().getDebugMode();
    }

    public static void track(String eventId, HashMap<String, String> para) {
        ZMTracker.getInstance().track(eventId, para);
    }

    public static void track(String eventId, HashMap<String, String> para, Long dur) {
        ZMTracker.getInstance().track(eventId, para, dur);
    }

    public static void track(String eventId) {
        ZMTracker.getInstance().track(eventId);
    }

    public static void track(String eventId, Long dur) {
        ZMTracker.getInstance().track(eventId, dur);
    }

    public static void trackView(String pageName) {
        ZMTracker.getInstance().trackDevice(pageName);
    }

    public static void userId(String userId) {
        ZMTracker.getInstance().userId(userId);
    }
}
