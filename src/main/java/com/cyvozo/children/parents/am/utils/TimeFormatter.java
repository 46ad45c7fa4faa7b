package com.cyvozo.children.parents.am.utils;

import java.util.Locale;

/**
 * Formats durations for display.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** Seconds to "mm:ss", e.g. 125 gives "02:05". */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
