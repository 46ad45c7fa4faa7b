/*
 * Tracks network state for the tracker: whether a connection exists, a cached connection-type
 * label ("WIFI", "2G", "3G", "4G" or "-"), and the device IP reported by a gateway endpoint.
 * networkType keeps its label in curNetworkType and recomputes it when networkHasChg is set or no
 * change callback is registered. The callback registered in regNetworkConnectionChangeObservable
 * sets networkHasChg on each onAvailable and onLost. updateDeviceNetworkOfIP fills networkIP
 * asynchronously, so getNetworkIP returns an empty string until the first successful response. All
 * state is static and shared by every caller.
 */
package com.cyvozo.tracker2.am.base.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.cyvozo.tracker2.am.base.ZMTracker;
import com.cyvozo.tracker2.am.base.model.TrackerResponseOfDeviceIP;
import com.cyvozo.tracker2.am.base.model.TrackerRetrofitApiWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkHelper {

    /**
     * Written from the ConnectivityManager callback while networkType reads and clears it. It
     * starts true so that the first call computes a value.
     */
    public static boolean networkHasChg = true;
    /**
     * Set once registration succeeds, and never reset in this class.
     */
    private static boolean changeCallbackRegistered = false;
    /**
     * "-" means unknown or not yet computed.
     */
    private static String curNetworkType = "-";
    private static String networkIP = "";

    private static boolean checkHasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getNetworkIP() {
        return networkIP;
    }

    /**
     * Uses ZMTracker's context. Returns false when the context is null, when there is no active
     * network, or when anything throws.
     */
    public static boolean isNetworkConnected() {
        try {
            Context context = ZMTracker.getInstance().getContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo nif = cm.getActiveNetworkInfo();
                if (nif != null) {
                    return nif.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String networkType() {
        Context context = ZMTracker.getInstance().getContext();
        if (context == null) {
            return "-";
        }
        if (!checkHasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "-";
        }
        // Without a registered change callback (always so below API 21) the type is recomputed on
        // every call; with it, only after a reported change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !changeCallbackRegistered || networkHasChg) {
            // Cleared before computing, so a change reported while the type is being computed
            // marks the cache stale again for the next call.
            networkHasChg = false;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // A Wi-Fi connection that is connected or still connecting takes priority over any
                // cellular type.
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null != networkInfo && networkInfo.isConnectedOrConnecting()) {
                    curNetworkType = "WIFI";
                    return curNetworkType;
                }
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int radioType;
            // Reading the cellular type can throw SecurityException when the app lacks phone-state
            // permission. That case is treated as NETWORK_TYPE_UNKNOWN, which maps to "-".
            try {
                radioType = tm.getNetworkType();
            } catch (SecurityException e) {
                radioType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            // Groups radio technologies into generations. For example, NETWORK_TYPE_HSPAP gives
            // "3G", NETWORK_TYPE_LTE gives "4G", and any type not listed here gives "-".
            switch (radioType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    curNetworkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    curNetworkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    curNetworkType = "4G";
                    break;
                default:
                    curNetworkType = "-";
                    break;
            }
            return curNetworkType;
        } else {
            // Returns the cached label from the last computation, unchanged since no change was
            // reported.
            return curNetworkType;
        }
    }

    /**
     * Needs both CHANGE_NETWORK_STATE and WRITE_SETTINGS. Without either, no callback is
     * registered, and networkType() recomputes on every call.
     */
    public static void regNetworkConnectionChangeObservable(Context context) {
        if (!checkHasPermission(context, Manifest.permission.CHANGE_NETWORK_STATE)) {
            return;
        }

        if (!checkHasPermission(context, Manifest.permission.WRITE_SETTINGS)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder mNetworkRequestBuilder = new NetworkRequest.Builder();
            // Registers for a default NetworkRequest. Only availability and loss mark the cache
            // stale, so other capability changes keep the cached label.
            cm.requestNetwork(mNetworkRequestBuilder.build(), new NetworkCallback() {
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
            // Only reached on API 21 and above, so on older devices networkType recomputes on
            // every call.
            changeCallbackRegistered = true;
        }
    }

    public static void updateDeviceNetworkOfIP() {
        // Null when TrackerRetrofitManager has not been initialised. In that case networkIP keeps
        // its previous value.
        if(TrackerRetrofitApiWrapper.getDeviceIp()==null){
            return ;
        }
        TrackerRetrofitApiWrapper.getDeviceIp().enqueue(new Callback<TrackerResponseOfDeviceIP>() {
            @Override
            public void onResponse(Call<TrackerResponseOfDeviceIP> call, Response<TrackerResponseOfDeviceIP> response) {
                if (response != null) {
                    TrackerResponseOfDeviceIP responseOfDeviceIP = response.body();
                    if (responseOfDeviceIP != null) {
                        // The IP is updated only for code "0" with a non-null data payload. Other
                        // codes, and responses with no body, leave the previous value in place.
                        if("0".equals(responseOfDeviceIP.code)){
                            TrackerResponseOfDeviceIP.DeviceIP ip = responseOfDeviceIP.data;
                            if(ip!=null){
                                networkIP = ip.clientIp;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TrackerResponseOfDeviceIP> call, Throwable t) {
                // A failed request leaves networkIP unchanged.
                t.printStackTrace();
            }
        });
    }
}
