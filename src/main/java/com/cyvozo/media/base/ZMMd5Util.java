package com.cyvozo.media.base;

import java.security.MessageDigest;

/**
 * MD5 as 32 lower-case hex digits (the request tokens).
 */
public class ZMMd5Util {
    public static String MD5_32(String str, String charset) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
