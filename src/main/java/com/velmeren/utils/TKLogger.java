package com.velmeren.utils;

import android.util.Log;

/**
 * The TK room SDK's one logging API: every call is (message, tag, line number). Lines go to
 * android.util.Log under the tag set by init, from the level set by init upwards.
 */
public class TKLogger {
    private static final TKLogger INSTANCE = new TKLogger();
    private static String prefix = "[tk-sdk]";
    private static int level = Log.VERBOSE;
    private static boolean stopped;

    public static void init(int logLevel, String tag, String path) {
        level = logLevel;
        prefix = tag;
        stopped = false;
    }

    public static TKLogger getInstance() {
        return INSTANCE;
    }

    public void stop() {
        stopped = true;
    }

    private static void print(int priority, String msg, String tag, int line) {
        if (!stopped && priority >= level) {
            Log.println(priority, prefix, tag + ":" + line + " " + msg);
        }
    }

    public static void debug(String msg, String tag, int line) { print(Log.DEBUG, msg, tag, line); }

    public static void log(String msg, String tag, int line) { print(Log.DEBUG, msg, tag, line); }

    public static void logDetail(String msg, String tag, int line) { print(Log.VERBOSE, msg, tag, line); }

    public static void info(String msg, String tag, int line) { print(Log.INFO, msg, tag, line); }

    public static void compliance(String msg, String tag, int line) { print(Log.INFO, msg, tag, line); }

    public static void error(String msg, String tag, int line) { print(Log.ERROR, msg, tag, line); }
}
