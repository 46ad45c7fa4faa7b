package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Device facts sent with the courseware, attend and login requests.
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** a tablet-sized screen (large or xlarge) */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
