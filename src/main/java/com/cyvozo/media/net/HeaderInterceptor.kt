/*
 * Stamps each outgoing OkHttp request with a fixed User-Agent and either a sessionid cookie or no
 * Cookie header at all, depending on whether the session id is usable.
 */
package com.cyvozo.media.net

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class HeaderInterceptor(private val sessionId: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("User-Agent", "EduClient-AM")
        if (!isEmpty(sessionId)) {
            // addHeader appends, so a Cookie already on the request stays alongside this one.
            builder.addHeader("Cookie", "sessionid=$sessionId")
        } else {
            builder.removeHeader("Cookie")
        }
        val response = chain.proceed(builder.build())
        return response
    }

    // The literal text "null" counts as a missing session id.
    private fun isEmpty(s: String): Boolean {
        return TextUtils.isEmpty(s) || TextUtils.equals("null", s)
    }
}
