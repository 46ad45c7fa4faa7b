/*
 * Binds one socket event name to a list of typed callbacks and sends requests on that same event.
 * observe stores a callback and registers this object with the shared SocketManager. Each incoming
 * event goes through runInBg, then doBeforeAction, parseData, doAfterAction and the stored
 * callbacks. parseData turns the payload into RESPONSE, using the runtime class's first type
 * argument. Sends are skipped unless the lessonUid passed in equals the current connection's.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.google.gson.reflect.TypeToken
import com.cyvozo.children.parents.am.modules.autodetect.log.JsonUtils
import com.cyvozo.children.parents.am.modules.autodetect.socket.SocketManager
import com.cyvozo.children.parents.am.util.getGenericClass
import com.cyvozo.children.parents.am.util.getGson
import com.cyvozo.children.parents.am.util.runInBg
import io.socket.client.Ack
import io.socket.emitter.Emitter
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseSocketListener<RESPONSE, REQUEST>(val signal: String) : Emitter.Listener {

    val socketManager: SocketManager = SocketManager.instance
    /**
     * CopyOnWriteArrayList lets callbacks be added or cleared while call is iterating over a
     * snapshot.
     */
    var listeners: MutableList<((RESPONSE?) -> Unit)?> = CopyOnWriteArrayList()

    /**
     * These flags are shared by all observers, and each observe call overwrites them, so the last
     * caller's flags apply to every callback.
     */
    private var doBefore: Boolean = true
    private var  doAfter: Boolean = true

    /**
     * Callers reach each listener object as X.instance.
     */
    val instance: BaseSocketListener<RESPONSE, REQUEST>
        get() = this

    fun isAiLesson(): Boolean {
        return true
    }

    private fun listenOn() {
        socketManager.on(signal, this)
    }

    override fun call(vararg args: Any?) {
        runInBg {
            try {
                if (doBefore) {
                    // A false result stops the event here, so nothing is parsed and no callback
                    // runs.
                    if (this.doBeforeAction(listeners, *args)) {
                        val resp = parseData(*args)
                        if (doAfter) {doAfterAction(resp)}

                        // An exception from any callback jumps to the catch, so the callbacks
                        // after it are skipped for this event.
                        listeners.forEach {
                            it?.invoke(resp)
                        }
                    }
                } else {
                    val resp = parseData(*args)
                    if (doAfter) {doAfterAction(resp)}
                    listeners.forEach {
                        it?.invoke(resp)
                    }
                }
                JsonUtils.log("received socket signal: $signal")
            } catch (e: Exception) {
                JsonUtils.log("received socket signal: $signal  error:${e.message}")
            }
        }
    }

    /**
     * 在 处理数据前 进行拦截
     */
    open fun doBeforeAction(listener: MutableList<((RESPONSE?) -> Unit)?>,
                                vararg args: Any?
    ): Boolean {
        return true
    }

    /**
     * 在 处理数据后 进行拦截
     */
    open fun doAfterAction(resp: RESPONSE?) {

    }

    /**
     * Callbacks are removed, but nothing unregisters this object from SocketManager, so later
     * events are still parsed and passed to the hooks.
     */
    fun onDestroy() {
        listeners.clear()
    }

    @JvmOverloads
    fun observe(doBefore: Boolean = true, doAfter: Boolean = true, listener: (RESPONSE?) -> Unit) {
        this.doBefore = doBefore
        this.doAfter = doAfter
        this.listeners.add(listener)
        // This runs on every observe, so SocketManager.on is called once per added callback.
        listenOn()
    }

    fun sendData(
        req: REQUEST? = null,
        isJson: Boolean = false,
        lessonUid: String? = SocketManager.instance.connectBean?.lessonUid,
        ack: ((Array<Any?>?) -> Unit)? = null
    ) {
        // The default is read at call time; a uid captured earlier that no longer matches drops
        // the send silently, and two nulls count as a match.
        if (lessonUid == socketManager.connectBean?.lessonUid) {

            socketManager.sendData(signal, if (isJson) JsonUtils.toJsonObject(req) else req, Ack {
                JsonUtils.log("sendData signal:$signal")
                runInBg {
                    ack?.invoke(it)
                }
            })
        }
    }

    fun sendMultiData(
        vararg req: Any?,
        lessonUid: String? = SocketManager.instance.connectBean?.lessonUid,
        ack: ((Array<Any?>?) -> Unit)? = null
    ) {
        if (lessonUid == socketManager.connectBean?.lessonUid) {
            // The whole vararg array goes out as the payload.
            socketManager.sendData(signal, req, Ack {
                runInBg {
                    ack?.invoke(it)
                }
            })
        }
    }

    private fun parseData(vararg args: Any?): RESPONSE? {
        if (args.isEmpty()) return null
        // Only the first argument is used, as text, so an argument 42 becomes "42".
        val realResp = "${args[0]}"

        val respClz = resolveActualClass(javaClass)
        return when (respClz) {
            String::class.java -> {
                realResp as? RESPONSE
            }
            // Text that is not a number yields 0, so "42" gives 42 and "abc" gives 0.
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> {
                realResp.toIntOrNull() ?: 0
            }
            // The original object is kept, not its text.
            Throwable::class.java -> {
                args[0] as? RESPONSE
            }
            else -> try {
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let { type ->
                    getGson().getAdapter(TypeToken.get(type)).fromJson(realResp)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } as? RESPONSE
    }

    companion object {
        /**
         * Cache keyed by runtime class; a null result is not stored, so that class is resolved
         * again on each call.
         */
        private val classMappings: MutableMap<Class<*>, Class<*>> = mutableMapOf()

        @JvmStatic
        fun resolveActualClass(clz: Class<*>): Class<*>? {
            var clazz = classMappings[clz]
            return if (clazz != null) {
                clazz
            } else {
                clazz = clz.getGenericClass(Any::class.java)
                if (clazz != null) {
                    classMappings[clz] = clazz
                }
                clazz
            }
        }

        const val TAG = "SocketListener"
    }

}
