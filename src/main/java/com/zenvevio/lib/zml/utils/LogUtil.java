package com.zenvevio.lib.zml.utils;

import android.util.Log;

/**
 * The bridge's log.
 */
public class LogUtil {
    private static final String TAG = "zml";
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
