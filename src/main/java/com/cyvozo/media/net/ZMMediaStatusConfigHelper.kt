/*
 * Fetches the Android SDK config JSON asynchronously and hands its body text to a listener. config
 * builds a new client with an empty session id, so the header interceptor sends no cookie, then
 * enqueues a GET on the URL from getURL. OkHttp invokes the callback later on its own thread, not
 * the caller's.
 */
package com.cyvozo.media.net

import android.util.Log
import com.cyvozo.track.event.ZMTrackerConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class ZMMediaStatusConfigHelper {

    private val tag: String = "zm_media_config"

    /**
     * Read each time a URL is built, so a device id changed in ZMTrackerConfig shows up in the
     * next request.
     */
    private val deviceId
        get() = ZMTrackerConfig.getInstance().trackDeviceId()

    private fun getURL(host: String, version: String): String {
        return "$host/setting/sdk/config/avs-android.json?version=$version&deviceId=$deviceId"
    }

    fun config(host: String, version: String, listener: ZMMediaConfigListener?) {
        val client = OkHttp3Helper().buildClient("")
        val request = Request.Builder()
            .url(getURL(host, version))
            .get()
            .build()
        try {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    val msg: String = e.localizedMessage ?: ""
                    Log.e(tag, "get config error $msg")
                    listener?.onFailure(msg)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A null body is reported as a success with an empty string.
                        val result = response.body()?.string() ?: ""
                        listener?.onSuccess(result)
                    }catch (ex: Exception) {
                        ex.printStackTrace()
                        val msg: String = ex.localizedMessage ?: ""
                        Log.e(tag, "get onResponse error $msg")
                        listener?.onFailure(msg)
                    }
                }
            })
        }catch (ex:Exception){
            ex.printStackTrace()
            Log.e(tag, "enqueue error ${ex.message}")
        }
    }
}
