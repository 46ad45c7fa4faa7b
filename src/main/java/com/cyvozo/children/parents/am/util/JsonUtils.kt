/*
 * Shares one Gson instance to turn objects into JSON strings, parse strings into a given class,
 * and wrap objects as `JSONObject` where possible.
 */
package com.cyvozo.children.parents.am.util

import com.google.gson.Gson
import org.json.JSONObject

val gson = Gson()

fun toJson(obj: Any?): String {
    obj?.let {
        return gson.toJson(obj)
    }
    // Null input gives an empty string.
    return ""
}

fun <T> Class<T>.fromJson(json: String?): T? {
    if (json.isNullOrEmpty()) return null
    return gson.fromJson(json, this)
}

fun toJsonObject(obj: Any?): Any? {
    obj?.let {
        var result: Any = obj
        try {
            result = JSONObject(toJson(obj))
        } catch (e: Exception) {
            // not a JSON object: the original value is returned
        }
        return result
    }
    return null
}
