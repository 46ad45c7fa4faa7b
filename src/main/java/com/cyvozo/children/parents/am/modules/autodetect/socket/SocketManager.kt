/*
 * Keeps one process-wide Socket.IO client and the listeners meant for it. Listeners given to on()
 * before a socket exists are stored in a map. connect() attaches them once it builds the socket,
 * and later listeners go both to the map and to the live socket. connect() creates CommonLogic
 * only once. onDestroy tears down listeners, CommonLogic and the socket, and resets the flag so a
 * later connect starts fresh.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket

import android.text.TextUtils
import com.cyvozo.children.parents.modules.autodetect.connect.ConnectBean
import com.cyvozo.children.parents.am.modules.autodetect.listeners.BaseSocketListener
import com.cyvozo.media.ZMMediaEngine
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.concurrent.ConcurrentHashMap

class SocketManager private constructor() {
    var socket: Socket? = null
    var commonLogic: CommonLogic? = null
    var connectBean: ConnectBean? = null

    /**
     * Reading never yields null, because an unset value reads as an empty string.
     */
    var webViewInfo: String? = null
        get() = field ?: ""

    private var init = false
    @Volatile
    private var allListeners: MutableMap<String, Emitter.Listener> = ConcurrentHashMap()
    private val mLock = Any()

    fun onDestroy() {
        allListeners.forEach { (_, fn) ->
            if (fn is BaseSocketListener<*, *>) {
                fn.onDestroy()
            }
        }
        allListeners.clear()
        commonLogic?.destroy()
        commonLogic?.run {
            this@SocketManager.commonLogic = null
        }
        init = false
        closeSocket()
        connectBean = null
        webViewInfo = ""
    }

    @Synchronized
    private fun init(connectBean: ConnectBean) {
        // Repeated connect() calls reuse the first CommonLogic, and only onDestroy resets this
        // flag.
        if (!init) {
            init = true
            commonLogic = CommonLogic(connectBean).apply {
                initLogic()
            }
        }
    }

    fun connect(connectBean: ConnectBean, errorAction: () -> Unit) {
        // An empty URL fails before any state is stored.
        if (TextUtils.isEmpty(connectBean.connUrl)) {
            errorAction()
            return
        }
        this.connectBean = connectBean
        init(connectBean)
        this.socket = SocketConnect.connect(connectBean, errorAction)
        if (socket == null) {
            errorAction()
            return
        }
        synchronized(mLock) {
            allListeners.forEach {
                this.on(it.key, it.value)
            }
        }
        socket?.connect()
    }

    fun sendData(event: String, vararg args: Any?) {
        socket?.emit(event, *args)
    }

    fun on(event: String, fn: Emitter.Listener): SocketManager {
        if (socket == null) {
            allListeners[event] = fn
        } else if (!socket!!.listeners(event).contains(fn)) {
            synchronized(mLock) {
                allListeners[event] = fn
            }
            socket?.on(event, fn)
        }
        return this
    }

    /**
     * Added to the device report: whether the socket is connected right now.
     */
    fun connectionInfo(): String {
        // Yields "socketConnected:false" when no socket exists.
        return "socketConnected:" + (socket?.connected() == true)
    }

    fun closeSocket() {
        this.socket?.let {
            // Strips handlers from this socket only. allListeners keeps them, so a later connect()
            // reattaches them unless onDestroy cleared the map.
            it.off()
            it.disconnect()
            ZMMediaEngine.getInstance().socketOfDestroy()
            it.close()
            this.socket = null
        }
    }

    companion object {
        val instance: SocketManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SocketManager() }
    }
}
