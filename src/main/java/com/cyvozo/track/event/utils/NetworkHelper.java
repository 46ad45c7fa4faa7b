/*
 * Works out the device's current connection type and mobile carrier for the tracker, and whether
 * any network is connected. networkType caches its last answer in curNetworkType and returns it
 * without a fresh read only when the flag networkHasChg is clear and a change callback is
 * registered. regNetworkConnectionChangeObservable registers that callback, which raises the flag
 * whenever a network becomes available or is lost, so it should be called before the cache is
 * relied on. getCarrier maps the subscriber ID to a carrier label through sCarrierMap.
 */
package com.cyvozo.track.event.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cyvozo.track.event.ZMTrackerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NetworkHelper {

    /**
     * Last label computed by networkType: "WIFI", "2G", "3G", "4G", or the string "NULL" for
     * unknown or unavailable (a text label, never a null reference).
     */
    private static String curNetworkType = "NULL";

    /**
     * Starts true so the first networkType call always reads the real state; the network callback
     * sets it back to true on each change.
     */
    public static boolean networkHasChg = true;

    /**
     * Becomes true only after requestNetwork returns in regNetworkConnectionChangeObservable;
     * until then networkType ignores the cache.
     */
    private static boolean changeCallbackRegistered = false;

    //判断是否有权限
    private static boolean checkHasPermission(Context context, String permission) {
        int res;
        // Any exception from the permission check, for example a null context, counts as
        // permission denied.
        try {
            res = ContextCompat.checkSelfPermission(context,
                    permission);
        } catch (Exception e) {
            return false;
        }
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keys are matched as prefixes of the subscriber ID. All keys are five characters long and
     * distinct, so at most one can match any ID and HashMap's unordered iteration cannot change
     * the result.
     */
    private final static Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
            put("46000", "中国移动");
            put("46002", "中国移动");
            put("46007", "中国移动");
            put("46008", "中国移动");
            put("46001", "中国联通");
            put("46006", "中国联通");
            put("46009", "中国联通");
            put("46003", "中国电信");
            put("46005", "中国电信");
            put("46011", "中国电信");
        }
    };

    /**
     * Returns null when READ_PHONE_STATE is not granted, the telephony service is missing, the
     * subscriber ID is empty, or any exception is thrown. Otherwise it returns the mapped label,
     * or the fallback label from operatorToCarrier when no prefix matches.
     */
    public static String getCarrier(Context context) {
        try {
            if (checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        // Any exception from this call, such as a SecurityException, is caught and
                        // printed, and the method then returns null.
                        String imsi = telephonyManager.getSubscriberId();
                        if (!TextUtils.isEmpty(imsi)) {
                            return operatorToCarrier(imsi);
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

    /**
     * 获取网络状态，true为网络正常
     */
    public static boolean isNetworkConnected() {
        // Uses the context held by ZMTrackerConfig. A null context or no active network gives
        // false, and any exception, including one from a missing ConnectivityManager, is printed
        // and also gives false.
        try {
            Context mContext = ZMTrackerConfig.getInstance().getContext();
            if (mContext != null) {
                ConnectivityManager cm = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (null != networkInfo) {
                    return networkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks in order: permission, then the cached value, then a connected Wi-Fi network, then the
     * telephony network type. Example: Wi-Fi is off and telephony reports LTE, so the result is
     * "4G" and it is cached.
     */
    public static String networkType() {
        //检测权限
        Context ctx = ZMTrackerConfig.getInstance().getContext();
        // Returns early without touching the cache or the flag, so a later call with the
        // permission granted still reads fresh state.
        if (!checkHasPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "NULL";
        }

        // Without a registered callback (always so below API 21) the cached value is not trusted
        // and every call reads the state again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && changeCallbackRegistered && !networkHasChg)
            return curNetworkType;

        // The flag is cleared before reading, so a callback that fires during the read sets it
        // again and the next call reads once more instead of trusting a possibly stale result.
        networkHasChg = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (connectivityManager != null) {
            // Wi-Fi that is connected or still connecting takes priority over any cellular type.
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                curNetworkType = "WIFI";
                return curNetworkType;
            }
        }
        int networkType;
        try {
            networkType = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        } catch (SecurityException e) {
            // The flag is raised again so the next call retries instead of serving this "NULL"
            // from the cache.
            networkHasChg = true;
            curNetworkType = "NULL";
            return curNetworkType;
        }
        // Each listed type is grouped into a generation label. Any other value, including an
        // unknown type, falls to the default and gives "NULL".
        switch (networkType) {
            /**
             * NETWORK_TYPE_1xRTT= 7
             * NETWORK_TYPE_CDMA = 4
             * NETWORK_TYPE_EDGE = 2
             * NETWORK_TYPE_EVDO_0 = 5
             * NETWORK_TYPE_EVDO_A = 6
             * NETWORK_TYPE_GPRS = 1
             * NETWORK_TYPE_HSDPA = 8
             * NETWORK_TYPE_HSPA = 10
             * NETWORK_TYPE_HSUPA = 9
             * NETWORK_TYPE_UMTS = 3
             */
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                curNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                curNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                curNetworkType = "4G";
                break;
            default:
                curNetworkType = "NULL";
        }
        return curNetworkType;
    }

    /**
     * Returns the label of the first key that the ID starts with, or the fallback label for an
     * empty ID or when no key matches.
     */
    private static String operatorToCarrier(String imsi) {
        if (TextUtils.isEmpty(imsi)) {
            return "其他";
        }
        Set<Map.Entry<String, String>> entries = sCarrierMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (imsi.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "其他";
    }

    /**
     * Registers nothing and returns quietly unless both CHANGE_NETWORK_STATE and WRITE_SETTINGS
     * are granted, the release string is not exactly "6.0", and the API level is 21 or higher.
     */
    public static void regNetworkConnectionChangeObservable(Context ctx) {
        if (!checkHasPermission(ctx, Manifest.permission.CHANGE_NETWORK_STATE))
            return;
        if (!checkHasPermission(ctx, Manifest.permission.WRITE_SETTINGS))
            return;

        if ("6.0".equals(Build.VERSION.RELEASE)) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A default NetworkRequest is used. Only onAvailable and onLost raise networkHasChg, so
        // the next networkType call reads the state again.
        cm.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                networkHasChg = true;
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                networkHasChg = true;
            }
        });
        // Set only after the request has been made, so networkType starts trusting its cache only
        // once change notifications can arrive.
        changeCallbackRegistered = true;
    }
}
