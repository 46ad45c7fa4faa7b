// Stand-in for the Sobot SDK's DateUtil (vendor SDK, not served): formats a time in milliseconds.
package com.sobot.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String DATE_FORMAT2 = "yyyy-MM-dd HH:mm";

    public static String toDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String toDate(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }
}
