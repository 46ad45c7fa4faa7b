/*
 * Formats and parses dates using shared SimpleDateFormat instances fixed to Locale.CHINA.
 * formatWithPattern and formatDateTimeGmt8 set the formatter they use to GMT+8 before formatting,
 * and that change stays on the shared instance for every later caller. formatDateDot,
 * formatMonthDay and parseDate use the device default time zone until such a call changes their
 * formatter. The Calendar-based helpers always use the device zone. Zero or non-positive
 * timestamps usually come back as an empty string, but the rule differs per method.
 */
package com.cyvozo.lib_common.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and Time utils
 */
public class DateUtils {
    /**
     * 用SimpleDateFormat确保是需要的格式
     */
    public static final SimpleDateFormat DATE_TIME_DOT = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
    public static final SimpleDateFormat YEAR_MONTH_CN = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    public static final SimpleDateFormat MONTH_DAY_DOT = new SimpleDateFormat("MM.dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_ISO = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_NEWLINE = new SimpleDateFormat("yyyy-MM-dd\nHH:mm", Locale.CHINA);
    public static final SimpleDateFormat TIME_HM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_CN = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat MONTH_DAY_TIME_CN = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat MONTH_DAY_TIME = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_DOT = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private static final SimpleDateFormat SHORT_DATE_CN = new SimpleDateFormat("yy年MM月dd日", Locale.CHINA);
    private static final Calendar CALENDAR = Calendar.getInstance(Locale.CHINA);
    private static SimpleDateFormat MONTH_DAY_SLASH = new SimpleDateFormat("MM/dd", Locale.CHINA);
    /**
     * Day names, Sunday first.
     */
    private static String [] WEEKDAY_NAMES = {"周日","周一","周二","周三","周四","周五","周六"};

    /**
     * @return 当前时间的时间戳
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Formats the current time with sdf and also leaves sdf set to GMT+8.
     */
    public static String formatCurrentTime(SimpleDateFormat sdf) {
        return formatWithPattern(currentTimeMillis(), sdf);
    }

    /**
     * Parses the yyyy-MM-dd pattern. Returns null for null or empty input, and also when parsing
     * fails, after printing the exception. Text after a valid leading date is ignored by parse.
     */
    public static Date parseDate(String str) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                date = DATE_ISO.parse(str);
            }
        } catch (ParseException ignored) {
            ignored.printStackTrace();
        }
        return date;
    }

    /**
     * Same as parseDate but with yyyy-MM-dd HH:mm:ss. That formatter's time zone is whatever
     * formatDateTimeGmt8 or formatWithPattern last set on it.
     */
    public static Date parseDateTime(String str) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                date = DATE_TIME_FULL.parse(str);
            }
        } catch (ParseException ignored) {
            ignored.printStackTrace();
        }
        return date;
    }
    /**
     * @return 当前时间格式化成 yyyy-MM-dd HH:mm:ss（标准）
     */
    public static String formatCurrentDateTime() {
        return formatDateTimeGmt8(currentTimeMillis());
    }

    public static String formatTimeRange(long startTime, long endTime) {
        // The start shows date and time and the end shows time only, giving yyyy.MM.dd
        // HH:mm-HH:mm. DateFormat.format uses the device time zone.
        return String.format("%s-%s", DateFormat.format("yyyy.MM.dd HH:mm", startTime).toString(), DateFormat.format("HH:mm", endTime).toString());
    }

    public static String formatDateTimeRange(long startTime, long endTime) {
        // Like formatTimeRange, but appends the start's day-of-week name from the E pattern inside
        // full-width parentheses.
        return String.format("%s-%s", DateFormat.format("yyyy.MM.dd HH:mm", startTime).toString(), DateFormat.format("HH:mm", endTime).toString() + DateFormat.format("（E）", startTime));
    }

    public static String formatDateWithWeekday(long time){
        // For time 0 the date part is empty, but the space and the weekday name are still added.
        return formatDateDot(time)+" "+getWeekdayName(time);

    }
    public static String formatDateDotGmt8(long time) {
        Date date = new Date(time);
        // A new formatter is created here so that setting GMT+8 does not change the shared
        // DATE_DOT.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return mFormat.format(date);
    }
    public static String formatDateDot(long time) {
        // Zero is treated as unset and gives an empty string; negative timestamps are still
        // formatted.
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        return DATE_DOT.format(date);
    }
    public static String formatMonthDayWithWeekday(long time) {
        // Joins formatMonthDay and getWeekdayName with "/", giving MM/dd/weekday.
        return formatMonthDay(time)+"/"+getWeekdayName(time);
    }

    public static String formatMonthDay(long time) {
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        return MONTH_DAY_SLASH.format(date);
    }
    public static String getWeekdayName(long mills){

        Date date = new Date(mills);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w is 0 to 6 and matches the
        // order of WEEKDAY_NAMES.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return WEEKDAY_NAMES[w];
    }
    public static String formatDateTimeGmt8(long time) {

        // Sets GMT+8 on the shared DATE_TIME_FULL, which parseDateTime also uses, so later parses
        // read their input as GMT+8.
        DATE_TIME_FULL.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formatWithPattern(time, DATE_TIME_FULL);
    }

    public static String formatTimeOnly(long time) {
        // Zero gives an empty string. The new formatter is fixed to GMT+8, so the result does not
        // depend on the device zone.
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return mFormat.format(date);
    }

    public static String formatWithPattern(long time, SimpleDateFormat sdf) {
        // Only positive timestamps are formatted; 0 and negative values give an empty string.
        if (time > 0) {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return sdf.format(new Date(time));
        }
        return "";
    }


    /**
     * @param time 时间戳
     * @return time 与当前时间相差多少毫秒
     */
    public static long millisUntil(long time) {
        // Positive when time is in the future and negative when it is in the past.
        return time - System.currentTimeMillis();
    }

    /**
     * Compares the WEEK_OF_YEAR of day with that of the moment exactly 86,400,000 ms (24 hours)
     * earlier, a value that fits in an int. The result is false when day falls on the first day of
     * the week set by the default locale.
     */
    public static boolean isSameWeekAsPreviousDay(long day) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(day));
        int currentWeekNum = cal.get(Calendar.WEEK_OF_YEAR);
        cal.setTime(new Date(day - 1000 * 60 * 60 * 24));
        int previousWeekNum = cal.get(Calendar.WEEK_OF_YEAR);
        return currentWeekNum == previousWeekNum;
    }

    /**
     * Compares only the day-of-month numbers and ignores month and year: the 3rd of one month
     * against the 28th of an earlier month gives 3 - 28 = -25.
     */
    public static int daysOfMonthDiff(long smallTimeStamp, long bigTimeStamp) {

        Calendar small = Calendar.getInstance();
        small.setTime(new Date(smallTimeStamp));
        Calendar big = Calendar.getInstance();
        big.setTime(new Date(bigTimeStamp));
        return big.get(Calendar.DAY_OF_MONTH) - small.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares year, month and day in the device time zone, so two instants a few hours apart
     * differ when midnight falls between them.
     */
    public static boolean isSameDay(long t1, long t2) {
        Calendar Cal1 = Calendar.getInstance();
        Cal1.setTime(new Date(t1));
        Calendar Cal2 = Calendar.getInstance();
        Cal2.setTime(new Date(t2));
        boolean isSameYear = Cal1.get(Calendar.YEAR) == Cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && Cal1.get(Calendar.MONTH) == Cal2.get(Calendar.MONTH);
        return isSameMonth && Cal1.get(Calendar.DAY_OF_MONTH) == Cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Splits seconds into hours, minutes and seconds, with no cap on hours: 3725 gives 01:02:05
     * and 90000 gives 25:00:00. Negative input becomes 00:00:00.
     */
    public static String formatDuration(int second) {
        if (second < 0) {
            second = 0;
        }
        int temp = second;
        int ss = temp % 60;
        temp /= 60;
        int mm = temp % 60;
        int hh = temp / 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
    }
}
