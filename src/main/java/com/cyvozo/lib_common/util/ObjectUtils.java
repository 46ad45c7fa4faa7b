package com.cyvozo.lib_common.util;

/**
 * 对象工具类
 */
public class ObjectUtils {

    /**
     * 两者都为 null 或 equals 时为 true
     */
    public static boolean equals(Object actual, Object expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }

    public static Long[] toObject(long[] source) {
        Long[] result = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    public static Integer[] toObject(int[] source) {
        Integer[] result = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
