/*
 * JSON and reflection helpers over one shared `Gson` instance. The top-level functions serve
 * Kotlin callers, and the `JsonUtils` object gives Java the same conversions as static methods.
 */
package com.cyvozo.children.parents.am.modules.autodetect.log

import android.text.TextUtils
import com.google.gson.Gson
import org.json.JSONObject

val gson: Gson = Gson()

fun toJson(body: Any?): String {
    // A null body gives an empty string instead of Gson's "null".
    return body?.let { gson.toJson(it) } ?: ""
}

fun toJsonObject(body: Any?): Any? {
    return body?.let {
        try {
            // A body that does not serialize to a JSON object, such as a list that becomes an
            // array, makes the constructor throw, and the original object is returned instead.
            JSONObject(toJson(body))
        } catch (e: Exception) {
            it
        }
    }
}

/**
 * A null or empty input gives null without calling Gson.
 */
inline fun <reified T : Any> fromJson(str: String?): T? {
    return if (TextUtils.isEmpty(str)) {
        null
    } else {
        gson.fromJson<T>(str, T::class.java)
    }
}

inline fun <reified T> Any?.getFieldValue(name: String): T? {
    if (this == null) {
        return null
    }
    val field = try {
        // `getDeclaredField` searches only the runtime class itself, not its superclasses, so
        // inherited fields give null.
        this::class.java.getDeclaredField(name)
    } catch (e: Exception) {
        return null
    }
    field.isAccessible = true
    val obj = field.get(this)
    // A value of another type gives null instead of throwing.
    return obj as? T
}

inline fun <reified T> Any?.cast(): T? {
    return this as? T
}

private const val TAG = "监课"

fun Any?.log(tag: String = TAG) {
    // 空实现，不输出日志
}

/** Logs a message string the same way as [log]. */
fun json(message: String) {
    message.log()
}

/**
 * The object form the callers use (JsonUtils.log / toJson / toJsonObject), over the same Gson.
 */
object JsonUtils {

    @JvmStatic
    fun log(message: Any?) {
        message.log()
    }

    @JvmStatic
    fun toJson(body: Any?): String = body?.let { gson.toJson(it) } ?: ""

    @JvmStatic
    fun toJsonObject(body: Any?): Any? = body?.let {
        try {
            JSONObject(toJson(body))
        } catch (e: Exception) {
            it
        }
    }

    @JvmStatic
    fun getGson(): Gson = gson
}
