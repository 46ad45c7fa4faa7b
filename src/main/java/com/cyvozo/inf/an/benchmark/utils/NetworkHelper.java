/*
 * Reports the device's connectivity state and mobile carrier for the benchmark, reading Android's
 * ConnectivityManager and TelephonyManager. networkType caches its last answer in static fields.
 * Once regNetworkConnectionChangeObservable has registered a callback, that callback sets
 * networkHasChg on network gain or loss, and the next networkType call recomputes. Each public
 * method returns a fallback value when a permission is missing.
 */
package com.cyvozo.inf.an.benchmark.utils;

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

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 网络信息工具类
 */
public class NetworkHelper {

    /**
     * Holds the last value networkType computed; networkType returns it while no change has been
     * flagged.
     */
    private static String curNetworkType = "NULL";
    /**
     * Starts true, so the first networkType call always computes a fresh value.
     */
    public static boolean networkHasChg = true;
    private static boolean changeCallbackRegistered = false;
    /**
     * Keys are distinct five-digit prefixes of the subscriber ID, and each maps to a carrier
     * display name.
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
     * Any exception thrown by the permission check is reported as not granted.
     */
    private static boolean checkHasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns null when READ_PHONE_STATE is missing, there is no telephony service, the ID is
     * empty, or a call throws. Otherwise it returns the carrier name, or the fallback label when
     * no prefix matches.
     */
    public static String getCarrier(Context context) {
        try {
            if (checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        String operatorCode = telephonyManager.getSubscriberId();
                        if (!TextUtils.isEmpty(operatorCode)) {
                            return operatorToCarrier(operatorCode);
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
     * Uses the global context from ZMBenchmarkConfig and returns false if that context is null,
     * there is no active network, or a call throws.
     */
    public static boolean isNetworkConnected() {
        try {
            Context context = ZMBenchmarkConfig.getInstance().getContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The cache is used only on Lollipop and later, once the callback that sets networkHasChg is
     * registered; otherwise every call recomputes.
     */
    public static String networkType() {
        Context context = ZMBenchmarkConfig.getInstance().getContext();
        // This early return neither touches the cache nor clears networkHasChg.
        if (!checkHasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "NULL";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && changeCallbackRegistered && networkHasChg == false) {
            return curNetworkType;
        } else {
            // Cleared before recomputing, so a callback that fires during the computation flags
            // the result as stale again.
            networkHasChg = false;
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                // Wi-Fi is checked before cellular, so a device that is connected or connecting on
                // Wi-Fi reports "WIFI" whatever its mobile state.
                NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                    curNetworkType = "WIFI";
                    return curNetworkType;
                }
            }

            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int teleNetType;
            try {
                teleNetType = teleMgr.getNetworkType();
            } catch (SecurityException e) {
                // Without phone-state permission the type falls to unknown, which the default case
                // reports as "NULL".
                teleNetType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            switch (teleNetType) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    curNetworkType = "3G";
                    return curNetworkType;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    curNetworkType = "4G";
                    return curNetworkType;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    curNetworkType = "2G";
                    return curNetworkType;
                // Unlisted types, including newer ones, also map to "NULL".
                default:
                    curNetworkType = "NULL";
                    return curNetworkType;
            }
        }
    }


    /**
     * Because every key is five characters long and distinct, at most one key can prefix the code,
     * so HashMap iteration order does not matter. For example, "46001…" matches only the "46001"
     * entry.
     */
    private static String operatorToCarrier(String operatorCode) {
        if (TextUtils.isEmpty(operatorCode)) {
            return "其他";
        } else {
            Iterator iterator = sCarrierMap.entrySet().iterator();

            Entry entry;
            do {
                if (!iterator.hasNext()) {
                    return "其他";
                }

                entry = (Entry) iterator.next();
            } while (!operatorCode.startsWith((String) entry.getKey()));

            return (String) entry.getValue();
        }
    }


    /**
     * Registers only when the needed permissions are held and the release is not "6.0". Each call adds
     * another callback, and none is ever unregistered.
     */
    public static void regNetworkConnectionChangeObservable(Context context) {
        // Checks run in order: CHANGE_NETWORK_STATE always, then WRITE_SETTINGS only below Android
        // M.
        if (!checkHasPermission(context, Manifest.permission.CHANGE_NETWORK_STATE)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && !checkHasPermission(context, Manifest.permission.WRITE_SETTINGS)) {
            return;
        }
        if ("6.0".equals(Build.VERSION.RELEASE)) {
            return;
        }

        // Below Lollipop nothing is registered, so changeCallbackRegistered stays false and
        // networkType recomputes on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The default NetworkRequest.Builder() request is used, and the callbacks only mark
            // the cache stale; networkType does the actual recomputation.
            cm.requestNetwork(new NetworkRequest.Builder().build(),
                    new ConnectivityManager.NetworkCallback() {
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
            // Set after requestNetwork returns, so networkType starts trusting its cache only once
            // the callback is in place.
            changeCallbackRegistered = true;
        }
    }
}
