/*
 * Collects static device properties into a string map keyed by ZMTrackerConst names: OS, OS
 * version, manufacturer, model, screen size, carrier, Android ID and language. init fills the map,
 * and getConfig returns that same mutable map rather than a copy, so it is empty if read before
 * init. Lookups that can fail fall back to "UNKNOWN" or "-" instead of throwing, except the
 * carrier key, which is left out when no carrier is found.
 */
package com.cyvozo.tracker2.am.base.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvozo.tracker2.am.base.helper.DeviceInfoHelper;
import com.cyvozo.tracker2.am.base.helper.ZMTrackerConst;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TrackerDeviceInfo {

    private Map<String, String> config = new HashMap<>();

    public Map<String, String> getConfig() {
        return config;
    }

    public void init(Context context) {
        config.put(ZMTrackerConst.OS, "Android");
        config.put(ZMTrackerConst.OS_VERSION,  Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);
        config.put(ZMTrackerConst.DEVICE_MANUFACTURER,  Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
        // The model name is trimmed; a null or empty value becomes "UNKNOWN".
        config.put(ZMTrackerConst.DEVICE_MODEL,  TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL.trim());
        DisplayMetrics dm = null;
        try {
            dm = context.getResources().getDisplayMetrics();
            // DisplayMetrics gives the baseline size. Its height may be overwritten below.
            config.put(ZMTrackerConst.SCREEN_HEIGHT, dm.heightPixels + "");
            config.put(ZMTrackerConst.SCREEN_WIDTH, dm.widthPixels + "");
        } catch (Exception e) {
            e.printStackTrace();
            config.put(ZMTrackerConst.SCREEN_HEIGHT, "-");
            config.put(ZMTrackerConst.SCREEN_WIDTH, "-");
        }

        // On API 17 and above, the real display height replaces the metrics height, while the
        // width keeps the metrics value. For example, a metrics height of 2200 and a real height
        // of 2400 store "2400".
        try {
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                if (null != mWindowManager) {
                    mWindowManager.getDefaultDisplay().getRealSize(point);
                    config.put(ZMTrackerConst.SCREEN_HEIGHT, point.y + "");
                }
            }
        } catch (Exception e) {
            // If the real-size lookup throws, the height falls back to DisplayMetrics, or to "-"
            // when that lookup also failed.
            if (dm != null) {
                config.put(ZMTrackerConst.SCREEN_HEIGHT, dm.heightPixels + "");
            } else {
                config.put(ZMTrackerConst.SCREEN_HEIGHT, "-");
            }
        }

        // Null or empty when permission is missing or no subscriber ID exists, and then the key is
        // not added.
        String carrier = DeviceInfoHelper.getCarrier(context);
        if (!TextUtils.isEmpty(carrier)) {
            config.put(ZMTrackerConst.CARRIER, carrier);
        }

        // getAndroidID returns an empty string when its lookup throws, and that is stored as
        // "UNKNOWN".
        String deviceId = DeviceInfoHelper.getAndroidID(context);
        if (!TextUtils.isEmpty(deviceId)) {
            config.put(ZMTrackerConst.DEVICE_ID, deviceId);
        } else {
            config.put(ZMTrackerConst.DEVICE_ID, "UNKNOWN");
        }

        String lang = "UNKNOWN";
        try {
            lang = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.put(ZMTrackerConst.OS_LANGUAGE, lang);
    }

}
