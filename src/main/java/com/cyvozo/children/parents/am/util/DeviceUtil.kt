/*
 * Produces one device identifier string and caches it in _deviceId. The sources are tried in
 * order: on API 29 and above an OAID from DeviceIdFetcher, then ANDROID_ID, then the Wi-Fi MAC
 * prefixed "wifi", and last a UUID kept in SpUtils prefixed "id". initDeviceId starts the lookup,
 * and getDeviceId builds the id synchronously if it is still empty. Exceptions at every step are
 * caught and ignored.
 */
package com.cyvozo.children.parents.am.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.cyvozo.lib_common.util.SpUtils
import java.util.UUID

object DeviceUtil {

    /**
     * Starts empty and is public, so any caller can replace it. productDeviceId fills it only
     * while it is null or empty, but the OAID callback in initDeviceId overwrites it.
     */
    var _deviceId: String? = ""

    /**
     * A first call builds the id without the OAID path, so calling this before initDeviceId's
     * callback arrives gives a locally derived id.
     */
    fun getDeviceId(context: Context): String {
        if (_deviceId.isNullOrEmpty()) {
            productDeviceId(context)
        }
        return _deviceId ?: ""
    }

    private fun getMiitId(context: Context, listener: (String?) -> Unit) {
        DeviceIdFetcher(object : DeviceIdFetcher.OaidCallback {
            override fun onOaid(deviceId: String?) {
                this.logObject("deviceId:$deviceId")
                listener.invoke(deviceId)
            }
        }).fetchOaid(context)
    }

    @SuppressLint("HardwareIds")
    private fun getRealDeviceId(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ex: Exception) {
            ""
        }
    }

    private fun productDeviceId(context: Context) {
        try {
            if (_deviceId.isNullOrEmpty()) {
                val realDeviceId: String = getRealDeviceId(context)
                if (realDeviceId.isNotEmpty()) {
                    // Appending to an empty value works as an assignment, so "" plus "a1b2" gives
                    // "a1b2".
                    _deviceId += realDeviceId
                }
            }

            if (_deviceId.isNullOrEmpty()) {
                val wifiManager: WifiManager? = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                if (wifiManager == null) {
                    // Returning here still runs the finally block, so the UUID fallback applies
                    // when Wi-Fi or its info is unavailable.
                    return
                }
                val connectionInfo: WifiInfo? = wifiManager.connectionInfo
                if (connectionInfo == null) {
                    return
                }

                val macAddress: String? = connectionInfo.macAddress
                if (macAddress == null) {
                    return
                }
                _deviceId += "wifi"
                _deviceId += macAddress
            }
        } catch (e: Exception) {
        } finally {
            // 仍未取到时回退为持久化的随机UUID
            if (_deviceId.isNullOrEmpty()) {
                _deviceId += "id"
                // A stored UUID u gives the id "id" + u.
                _deviceId += getUUID()
            }
        }
    }

    private fun getUUID(): String {
        val uuidKey = "uuid"
        var uuid: String = SpUtils.getInstance().getString(uuidKey, "")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            // Storing the new UUID lets later fallbacks reuse it instead of creating a fresh one.
            SpUtils.getInstance().putString(uuidKey, uuid)
        }
        return uuid
    }

    fun initDeviceId(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getMiitId(context) {
                    if (!it.isNullOrEmpty()) {
                        // A non-empty OAID replaces any earlier value, so getDeviceId can return
                        // different ids before and after this callback. productDeviceId then fills
                        // the value only if the OAID was null or empty.
                        _deviceId = it
                    }
                    productDeviceId(context)
                }
            } else {
                productDeviceId(context)
            }
        } catch (e: Exception) {
        }
    }
}
