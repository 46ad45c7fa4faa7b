package com.cyvozo.lib_common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * The digits of a typed mobile number, e.g. "138 0013 8000" gives "13800138000".
     */
    public static String normalizeMobile(String mobile) {
        return mobile == null ? "" : mobile.replaceAll("\\D", "");
    }

    public static Matcher numberMatcher(String text) {
        return NUMBER.matcher(text);
    }
}
