/*
 * Builds a new OkHttp client on every call, whose interceptors run in the order added: the header
 * interceptor first, then RpcInfoInterceptor; a null session id becomes empty.
 */
package com.cyvozo.media.net

import com.cyvozo.track.event.net.RpcInfoInterceptor
import okhttp3.OkHttpClient

internal class OkHttp3Helper {

    fun buildClient(sessionId: String?): OkHttpClient {

        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(sessionId ?: ""))
            .addInterceptor(RpcInfoInterceptor())
            .build()

        return client
    }
}
