package com.cyvozo.media.zego;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text, used to make stream ids unique.
 */
public class TimeUtil {
    public static String getNowTimeStr() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
