// Stand-in for the orhanobut Logger 2.x (com.orhanobut:logger, not served here): the static calls the app
// makes, written to android.util.Log under the tag "PRETTY_LOGGER" (or the one-shot tag set by t()).
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private static final String DEFAULT_TAG = "PRETTY_LOGGER";
    private static final ThreadLocal<String> ONCE_TAG = new ThreadLocal<>();

    private Logger() {
    }

    /** Gives the next call on this thread its own tag, as Logger.t(tag).d(...) does. */
    public static Printer t(String tag) {
        ONCE_TAG.set(tag);
        return PRINTER;
    }

    public static void d(Object object) {
        log(Log.DEBUG, null, String.valueOf(object));
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, format(message, args));
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, format(message, args));
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, format(message, args));
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, format(message, args));
    }

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, null, format(message, args));
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, format(message, args));
    }

    public static void json(String json) {
        log(Log.DEBUG, null, json);
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (java.util.IllegalFormatException e) {
            return message + " " + java.util.Arrays.toString(args);
        }
    }

    private static void log(int priority, Throwable throwable, String message) {
        String tag = ONCE_TAG.get();
        ONCE_TAG.remove();
        if (tag == null) tag = DEFAULT_TAG;
        if (message == null) message = "Empty/NULL log message";
        if (throwable != null) message = message + " : " + Log.getStackTraceString(throwable);
        Log.println(priority, tag, message);
    }

    /** What t(tag) hands back: the same calls under the one-shot tag. */
    public interface Printer {
        void d(String message, Object... args);

        void e(String message, Object... args);

        void i(String message, Object... args);
    }

    private static final Printer PRINTER = new Printer() {
        @Override
        public void d(String message, Object... args) {
            Logger.d(message, args);
        }

        @Override
        public void e(String message, Object... args) {
            Logger.e(message, args);
        }

        @Override
        public void i(String message, Object... args) {
            Logger.i(message, args);
        }
    };
}
