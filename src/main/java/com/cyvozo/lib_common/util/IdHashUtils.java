package com.cyvozo.lib_common.util;

/**
 * 用手机号映射音视频通道的用户 id（32 位无符号整数的十进制串）。同一手机号总得到同一 id。
 * hash、toAgoraUid 与 getUid 是 toUid 的别名
 */
public class IdHashUtils {

    public static String toUid(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return "";
        }
        return String.valueOf(mobile.hashCode() & 0xffffffffL);
    }

    public static String hash(String mobile) {
        return toUid(mobile);
    }

    public static String toAgoraUid(String mobile) {
        return toUid(mobile);
    }

    public static String getUid(String mobile) {
        return toUid(mobile);
    }
}
