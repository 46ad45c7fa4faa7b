/*
 * Reads two device attributes for the tracker: the Android secure ID and a carrier label derived
 * from the SIM subscriber ID. getCarrier checks READ_PHONE_STATE, asks TelephonyManager for the
 * subscriber ID, and passes a non-empty value to operatorToCarrier, which matches it by prefix
 * against a fixed table. Failures are swallowed: if the lookup throws, getAndroidID returns an
 * empty string and getCarrier returns null.
 */
package com.cyvozo.tracker2.am.base.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceInfoHelper {

    /**
     * Keys are five-digit operator code prefixes and values are carrier labels, with several keys
     * sharing one label. The map is filled once, by an anonymous HashMap subclass initializer.
     */
    private static final Map<String, String> sCarrierMap = new HashMap<String, String>() {{
        put("46000", "中国移动");  // 中国移动系统
        put("46002", "中国移动");  // 中国移动系统
        put("46007", "中国移动");  // 中国移动系统
        put("46008", "中国移动");  // 中国移动系统
        put("46001", "中国联通");  // 中国联通系统
        put("46006", "中国联通");  // 中国联通系统
        put("46009", "中国联通");  // 中国联通系统
        put("46003", "中国电信");  // 中国电信系统
        put("46005", "中国电信");  // 中国电信系统
        put("46011", "中国电信");  // 中国电信系统
    }};

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        // Stays empty if the settings lookup throws. TrackerDeviceInfo treats an empty result as
        // missing and stores "UNKNOWN".
        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

    public static String getCarrier(Context context) {
        try {
            // Without the permission, the method returns null without querying TelephonyManager.
            if (checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        String operator = tm.getSubscriberId();
                        if (!TextUtils.isEmpty(operator)) {
                            // Null is returned when no subscriber ID is available. An ID that
                            // matches no table key instead yields the fallback label from
                            // operatorToCarrier, so callers can tell the two cases apart.
                            return operatorToCarrier(operator);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String operatorToCarrier(String operatorCode) {
        if (TextUtils.isEmpty(operatorCode)) {
            return "其他";
        }

        // HashMap iteration order is unspecified, but all keys are five digits long and distinct,
        // so at most one key can prefix a given ID. For example, an ID starting "46001" matches
        // only the key "46001".
        Set<Map.Entry<String, String>> treeMapEntries = sCarrierMap.entrySet();
        for (Map.Entry<String, String> entry : treeMapEntries) {
            if (operatorCode.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }

        return "其他";
    }

    /**
     * Any exception from the permission check counts as not granted.
     */
    private static boolean checkHasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }


}
