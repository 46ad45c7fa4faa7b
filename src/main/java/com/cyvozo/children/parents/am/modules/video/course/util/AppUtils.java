package com.cyvozo.children.parents.am.modules.video.course.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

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

    /** the CPU's name from /proc/cpuinfo ("Hardware" or "model name"), else Build.HARDWARE */
    public static String getCPUInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignore) {
        }
        return Build.HARDWARE;
    }

    /** maker and model, e.g. "Xiaomi MI 8" */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** the heap this app may use, in KB */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / 1024L;
    }

    /** the Android release, e.g. "10" */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** screen capture (MediaProjection) exists from Lollipop on */
    public static boolean isSupportShot() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
