/*
 * Collects request arguments as a string map behind typed getters and chainable setters. Each
 * setter stores its value only when it is non-null and non-empty; otherwise it logs an error and
 * leaves any earlier value under that key untouched. Either way it returns the same instance, so
 * calls can be chained. The host is stored under the key "url", not "host".
 */
package com.cyvozo.media.net

import android.text.TextUtils
import android.util.Log

class ZMMediaLogRequestArgs : HashMap<String, String>() {

    val debug: String?
        get() = get("debug")

    val host: String?
        get() = get("url")

    val lessonUid: String?
        get() = get("lessonUid")

    val mobile: String?
        get() = get("mobile")

    val sessionId: String?
        get() = get("sessionId")

    fun setDebug(debug: String?): ZMMediaLogRequestArgs {
        if (TextUtils.isEmpty(debug)) {
            Log.e(tag, "debug is null")
        } else {
            // The !! cannot throw here, because TextUtils.isEmpty returned false, which rules out
            // null.
            this.put("debug", debug!!)
        }
        return this
    }

    fun setHost(host: String?): ZMMediaLogRequestArgs {
        if (TextUtils.isEmpty(host)) {
            Log.e(tag, "url is null")
        } else {
            this.put("url", host!!)
        }
        return this
    }


    fun setLessonUid(lessonUid: String?): ZMMediaLogRequestArgs {
        if (TextUtils.isEmpty(lessonUid)) {
            Log.e(tag, "lessonUid is null")
        } else {
            this.put("lessonUid", lessonUid!!)
        }
        return this
    }

    fun setMobile(mobile: String?): ZMMediaLogRequestArgs {
        if (TextUtils.isEmpty(mobile)) {
            Log.e(tag, "mobile is null")
        } else {
            this.put("mobile", mobile!!)
        }
        return this
    }

    fun setSessionId(sessionId: String?): ZMMediaLogRequestArgs {
        if (TextUtils.isEmpty(sessionId)) {
            Log.e(tag, "sessionId is null")
        } else {
            this.put("sessionId", sessionId!!)
        }
        return this
    }

    companion object {
        private  const val tag = "zm_media_net"
    }



}
