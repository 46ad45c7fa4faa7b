/*
 * Text helpers that read a whole asset file, join class details with a length-based line break,
 * format a timestamp or time range with a near-day suffix, and build a JSON reply from a signing
 * bean and the stored user profile.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.lib_common.util.DateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextHelper {

    /**
     * Line breaks are lost because readLine strips them and nothing adds them back, so a
     * multi-line file comes back as one line. A read failure returns whatever was read so far,
     * which may be empty.
     */
    public String readAsset(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Puts the date on the same line when "className courseCode" plus the date is at most 15
     * characters, otherwise on a new line. For example, "A1 B2" has 5 characters: a 10-character
     * date gives 15 and a space, while an 11-character date gives 16 and a newline. A null
     * classEndDateYue throws.
     */
    public static String formatPair(String className, String courseCode, String classEndDateYue) {
        StringBuilder result = new StringBuilder();
        result.append(className);
        result.append(" ");
        result.append(courseCode);
        if (result.length() + classEndDateYue.length() > 15) {
            result.append("\n");
        } else {
            result.append(" ");
        }
        result.append(classEndDateYue);
        return result.toString();
    }

    /**
     * The start is formatted with DATE_TIME_DOT and the end with TIME_HM, joined by "-".
     * daysPassed 1 adds （明天）, any other nonzero value below 7 (negatives included) adds （n天后）, and
     * 0 or anything from 7 up adds nothing.
     */
    public static String formatDateRange(long startTimeStamp, long endTimeStamp, int daysPassed) {
        StringBuilder className = new StringBuilder();
        className.append(DateUtils.formatWithPattern(startTimeStamp, DateUtils.DATE_TIME_DOT));
        className.append("-");
        className.append(DateUtils.formatWithPattern(endTimeStamp, DateUtils.TIME_HM));
        if (daysPassed != 0) {
            if (daysPassed == 1) {
                className.append("（明天）");
            } else if (daysPassed < 7) {
                className.append("（");
                className.append(daysPassed);
                className.append("天后）");
            }
        }
        return className.toString();
    }

    /**
     * Uses the same suffix rule as formatDateRange, applied to the start time alone.
     */
    public static String formatDate(long startTimeStamp, int daysPassed) {
        StringBuilder className = new StringBuilder();
        className.append(DateUtils.formatWithPattern(startTimeStamp, DateUtils.DATE_TIME_DOT));

        if (daysPassed != 0) {
            if (daysPassed == 1) {
                className.append("（明天）");
            } else if (daysPassed < 7) {
                className.append("（");
                className.append(daysPassed);
                className.append("天后）");
            }
        }
        return className.toString();
    }

    /**
     * Returns "" for a null bean. Otherwise it builds {code, message, data:{userName, userId,
     * userFlag, extInfo:{mobileNo, encode, signature, signatureMethod, time}}}, with code and
     * message fixed and the user fields read from UserInfoStore.
     */
    public static String buildSignJson(TmallSignBen tmallSignBen) {
        String json = "";
        if (tmallSignBen != null) {
            com.google.gson.JsonObject rootBody = new com.google.gson.JsonObject();
            com.google.gson.JsonObject dataBody = new com.google.gson.JsonObject();
            com.google.gson.JsonObject extInfoBody = new com.google.gson.JsonObject();
            rootBody.addProperty("code", "0000");
            rootBody.addProperty("message", "成功");
            dataBody.addProperty("userName", UserInfoStore.loadUserInfo().getName());
            dataBody.addProperty("userId", UserInfoStore.loadUserInfo().getParentUserId());
            dataBody.addProperty("userFlag", "");
            extInfoBody.addProperty("mobileNo", UserInfoStore.loadUserInfo().getParentMobile());
            extInfoBody.addProperty("encode", tmallSignBen.getEncode());
            extInfoBody.addProperty("signature", tmallSignBen.getSignature());
            extInfoBody.addProperty("signatureMethod", tmallSignBen.getSignatureMethod());
            extInfoBody.addProperty("time", tmallSignBen.getTime());
            dataBody.add("extInfo", extInfoBody);
            rootBody.add("data", dataBody);
            json = rootBody.toString();
        }
        return json;
    }
}
