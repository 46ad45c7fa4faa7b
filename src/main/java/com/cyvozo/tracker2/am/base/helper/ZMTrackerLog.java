/*
 * Gates logcat output behind the tracker's log switch, printing under one fixed tag. Before init
 * supplies a ZMTracker, d and e drop every message silently, and any exception while checking or
 * printing is swallowed.
 */
package com.cyvozo.tracker2.am.base.helper;

import android.util.Log;

import com.cyvozo.tracker2.am.base.ZMTracker;

/**
 * SDK内置Log打印, 仅在 isLogOpen() 为真时输出
 */

public class ZMTrackerLog {

    private static final String TAG = "zmtracker2";
    /**
     * Null until init runs. While it is null, both d and e return without printing.
     */
    private static ZMTracker zmTracker;

    public static void d(String msg) {
        try {
            if (zmTracker == null || !zmTracker.isLogOpen()) {
                return;
            }
            Log.d(TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String msg) {
        try {
            if (zmTracker == null || !zmTracker.isLogOpen()) {
                return;
            }
            Log.e(TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The private constructor leaves static methods as the only way to use the class.
     */
    private ZMTrackerLog() {
    }

    /**
     * A later call replaces the tracker that is consulted.
     */
    public static void init(ZMTracker tracker) {
        zmTracker = tracker;
    }
}
