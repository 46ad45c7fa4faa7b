/*
 * Builds a Socket.IO client for a lesson connection. It sets the transport factories from SSLUtil
 * and encodes the user and lesson fields of ConnectBean into the handshake query string. The
 * socket is limited to the websocket transport. It returns the socket without connecting it, or
 * null after calling errorAction if creation throws.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket

import com.cyvozo.children.parents.am.modules.autodetect.log.log
import com.cyvozo.children.parents.modules.autodetect.connect.ConnectBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketAbility
import com.cyvozo.children.parents.am.modules.video.signal.ssl.SSLUtil

import io.socket.client.IO
import io.socket.client.Socket

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class SocketConnect {
    companion object {
        @JvmStatic
        fun connect(connectBean: ConnectBean, errorAction: () -> Unit): Socket? {
            var socketClient: Socket? = null
            "SocketConnect initChannel".log()
            val sslContext = SSLUtil.getInstance().sslContext


            val options = IO.Options()
            // The same object from SSLUtil serves as both the HTTP call factory and the websocket
            // factory.
            options.callFactory = sslContext
            options.webSocketFactory = sslContext
            val q = StringBuilder()
            try {
                // Only the name is URL-encoded; if encoding fails, the name parameter is left out
                // and the rest of the query is still built.
                q.append("name=" + URLEncoder.encode(connectBean.name, "utf-8") + "&")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // Other values are appended without encoding, and a null value appears as the text
            // "null".
            q.append("mobile=" + connectBean.mobile + "&")
            q.append("userId=" + connectBean.userId + "&")
            q.append("gender=" + connectBean.gender + "&")
            q.append("token=" + connectBean.token + "&")
            q.append("lessonUID=" + connectBean.lessonUid + "&")
            q.append("lessonType=" + connectBean.lessonType + "&")
            q.append("role=" + connectBean.role + "&")
            q.append("lastIndex=" + connectBean.lastIndex + "&")
            q.append("channel=" + connectBean.channel + "&")
            q.append("lastMessageIndex=" + connectBean.messageIndex + "&")
            // Optional parameters are added only when they are non-empty; audioId reuses the
            // mobile value.
            if (!connectBean.watchMobile.isNullOrEmpty()) {
                q.append("watchMobile=" + connectBean.watchMobile + "&")
            }
            if (!connectBean.mobile.isNullOrEmpty()) {
                q.append("audioId=" + connectBean.mobile + "&")
            }
            if (!connectBean.modeType.isNullOrEmpty()) {
                q.append("modeType=" + connectBean.modeType + "&")
            }
            if (!connectBean.recordId.isNullOrEmpty()) {
                q.append("recordId=" + connectBean.recordId + "&")
            }
            q.append("clientVersion=" + connectBean.clientVersion + "&")
            // Every entry ends with "&", so the query ends with a trailing ampersand.
            q.append("ability=" + SocketAbility.getAllAbility() + "&")

            // Sets a 30-second connection timeout and a 30-second wait between reconnection
            // attempts.
            options.timeout = 30000L
            options.reconnectionDelay = 30000L
            options.query = q.toString()
            options.transports = arrayOf("websocket")

            try {
                // A malformed connUrl makes this throw, which sends control to errorAction and
                // leaves the result null.
                socketClient = IO.socket(connectBean.connUrl, options)
            } catch (e: Exception) {
                e.printStackTrace()
                errorAction()
            }
            return socketClient
        }
    }
}
