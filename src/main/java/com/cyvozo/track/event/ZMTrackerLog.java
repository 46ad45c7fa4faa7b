/*
 * Static debug logging under one tag, silent until setOpenLog turns it on; log renders a
 * TrackEvent as JSON with the Gson from ZMTrackerConfig.
 */
package com.cyvozo.track.event;

import android.util.Log;

/**
 * due to write logs and handle exceptions more convenient, reduce code writting.
 */

public class ZMTrackerLog {

    private final static String TAG = "ZMTRACK_ANDROID";
    /**
     * Off by default; every logging method checks it before writing.
     */
    private static boolean bLogOpen = false;

    private ZMTrackerLog() {
    }

    /**
     * Protected, so code in this package can switch output on or off.
     */
    protected static void setOpenLog(boolean isOpen) {
        bLogOpen = isOpen;
    }

    public static void d(String message) {
        try {
            if (bLogOpen) {
                Log.d(TAG, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void log(TrackEvent event) {
        // Any failure, including Gson serialization, is caught and printed, so logging never
        // throws to the caller.
        try {
            if (bLogOpen) {
                Log.d(TAG, ZMTrackerConfig.getInstance().getGson().toJson(event));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String message) {
        try {
            if (bLogOpen) {
                Log.e(TAG, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
