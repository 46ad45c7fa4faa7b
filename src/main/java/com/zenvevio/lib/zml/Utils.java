package com.zenvevio.lib.zml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Device facts the bridge hands to H5.
 */
public class Utils {
    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device as "Android <version> <manufacturer> <model>". */
    public static String getDevice() {
        return "Android " + getSDKVersionName() + " " + getManufacturer() + " " + getModel();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceUniqID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
