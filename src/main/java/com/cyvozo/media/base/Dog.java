package com.cyvozo.media.base;

import android.util.Log;

/**
 * The media SDK's log: info lines are dropped in release mode, errors always go out.
 */
public class Dog {
    private static final String TAG = "zm_media";
    private static volatile boolean release = false;

    public static void setRelease(boolean isRelease) {
        release = isRelease;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (!release) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
