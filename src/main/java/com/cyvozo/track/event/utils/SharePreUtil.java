package com.cyvozo.track.event.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's own SharedPreferences file (device id, the session kept while in background).
 */
public class SharePreUtil {
    private static final String FILE_NAME = "zm_track_sp";

    private static class Holder {
        private static final SharePreUtil instance = new SharePreUtil();
    }

    public static SharePreUtil getInstance() {
        return Holder.instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public void setValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
