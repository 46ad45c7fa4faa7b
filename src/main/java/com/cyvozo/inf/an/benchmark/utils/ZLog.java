/*
 * Writes debug logs only while ZMBenchmarkConfig's debug-logging flag is on, putting a fixed
 * marker in front of each message.
 */
package com.cyvozo.inf.an.benchmark.utils;

import android.util.Log;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;

public class ZLog {

    private static final String TAG = ":Benchmark: , ";

    public static void d(String tag, String msg) {
        if (ZMBenchmarkConfig.getInstance().isLogDebug()) {
            Log.d(tag, TAG + msg);
        }
    }
}
