/*
 * Sends messages to Logcat with a fixed prefix, but only while DnsConfigManager's debug flag is
 * set.
 */
package com.cyvozo.inf.an.dns;

import android.util.Log;

public class DnsLogger {

    private static final String LOG_PREFIX = "DNS , ";

    public static void log(String tag, String message) {
        if (DnsConfigManager.getInstance().isDebug()) {
            Log.d(tag, LOG_PREFIX + message);
        }
    }
}
