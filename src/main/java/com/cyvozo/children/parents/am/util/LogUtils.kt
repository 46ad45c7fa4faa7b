package com.cyvozo.children.parents.am.util

import com.orhanobut.logger.Logger
/**
 * Message format is "<tag> --> <value>". A null tag prints as "null".
 */
fun Any?.logObject(tag: String? = "ai互动课") {
    Logger.e("$tag --> $this")
}

@JvmOverloads
fun logTagged(tag: String? = "ai互动课", msg: String?) {
    Logger.e("$tag --> $msg")
}

/**
 * Callers in Java and Kotlin name these as LogUtils.logDefault / LogUtils.logObject.
 */
object LogUtils {
    @JvmStatic
    fun logDefault(msg: String?) = logTagged(msg = msg)

    @JvmStatic
    @JvmOverloads
    fun logObject(any: Any?, tag: String? = "ai互动课") = any.logObject(tag)
}
