package com.cyvozo.children.parents.am.modules.video.course.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device and app facts reported to the backend.
 */
public class AppUtils {

    /** the app's version name, e.g. "1.0.0" */
    public static String getVersionName(Context context) {
        return com.cyvozo.lib_common.util.AppInfoUtils.getVersionName(context);
    }

    /** total memory of the device in MB */
    public static long getRamMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }
}
