package com.cyvozo.children.parents.am.modules.video.signal.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type name for the download and courseware statistics; "NETWORK_NO" when not connected.
 */
public class NetUtils {

    @SuppressWarnings("deprecation")
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NETWORK_NO";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "NETWORK_WIFI" : "NETWORK_MOBILE";
    }
}
