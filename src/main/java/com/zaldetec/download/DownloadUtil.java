package com.zaldetec.download;

import java.util.Locale;

/**
 * Sizes and speeds as the download screens show them.
 */
public class DownloadUtil {

    /** 1536 gives "1.5 kB" (si: units of 1000) or "1.5 KiB" (units of 1024). */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /** The speed of bytes written since startTime (ms), e.g. "1.2 MB/s". */
    /** part / whole, 0 when whole is 0 (share of a queue still waiting). */
    public static float ratio(float part, float whole) {
        return whole == 0 ? 0 : part / whole;
    }

    public static String formatSpeed(long startTime, long bytes) {
        long ms = Math.max(1, System.currentTimeMillis() - startTime);
        return formatSize(bytes * 1000 / ms, true) + "/s";
    }
}
