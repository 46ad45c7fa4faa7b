/*
 * Sends analytics events through ZMTrackAgent.onEventImme, each tracking method building its
 * parameter map from a different input. The companion holds a mutable lessonUid, set by
 * setLessonUidFromEvent and added as "lesson_uid" by most methods once it is non-empty, so it must
 * be set before the events meant to carry it. Several methods read key/value pairs placed in the
 * event id after "&". The result methods send "success" as "1" or "0", an optional "value" and a
 * JSON "data" string. Each tracking method catches any Exception, so tracking never throws to its
 * caller.
 */
package com.cyvozo.children.parents.am.utils.events

import app.net.params.UrlParams
import com.google.gson.GsonBuilder
import com.cyvozo.children.parents.am.util.gson
import com.cyvozo.track.event.ZMTrackAgent

class FullLinkHelper {
    companion object {
        /**
         * Passed as the first argument of every onEventImme call below.
         */
        private const val APP_KEY: String = "kid_parent_android"
        /**
         * Empty means no lesson is known. Once set, it stays for every later call until it is
         * replaced.
         */
        private var lessonUid: String = ""

        @JvmStatic
        fun setLessonUidFromEvent(uid: String){
            lessonUid = uid
        }

        // An event id of the form "name&key1&value1&key2&value2" carries its params after the name
        @JvmStatic
        fun trackSplitEvent(eventId: String) {
            // Any exception, such as a key segment with no value after it (i + 1 out of range), is
            // swallowed, so that event is not sent at all.
            try {
                val eventParams: HashMap<String, String> = hashMapOf()

                // Added before the id's own pairs, so an id that carries a "lesson_uid" key
                // overwrites this value.
                if (lessonUid.isNotEmpty()) {
                    eventParams.put("lesson_uid", lessonUid)
                }
                if (eventId.contains("&")) {
                    val namesFromId: ArrayList<String> = eventId.split("&") as ArrayList<String>
                    val eventName: String = namesFromId[0]
                    namesFromId.removeAt(0)


                    // Example: "click&btn&ok&page&home" leaves [btn, ok, page, home] after the
                    // name is removed, and i = 0 and i = 2 give btn=ok and page=home.
                    for (i in namesFromId.indices step 2) {
                        val key = namesFromId[i]
                        val value = namesFromId[i + 1]
                        eventParams.put(key, value)
                    }
                    ZMTrackAgent.onEventImme(APP_KEY, eventName, eventParams)
                } else {
                    // With no "&", the whole id is the event name and the map holds at most
                    // lesson_uid.
                    ZMTrackAgent.onEventImme(APP_KEY, eventId, eventParams)
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun trackPlainEvent(eventId: String) {
            try {
                // Unlike trackSplitEvent, this method never adds lesson_uid. An id without "&" is
                // sent with no params map at all.
                if (eventId.contains("&")) {
                    val eventParams: HashMap<String, String> = hashMapOf()

                    val namesFromId: ArrayList<String> = eventId.split("&") as ArrayList<String>
                    val eventName: String = namesFromId[0]
                    namesFromId.removeAt(0)

                    for (i in namesFromId.indices step 2) {
                        val key = namesFromId[i]
                        val value = namesFromId[i + 1]
                        eventParams.put(key, value)
                    }
                    ZMTrackAgent.onEventImme(APP_KEY, eventName, eventParams)
                } else {
                    ZMTrackAgent.onEventImme(APP_KEY, eventId)
                }
            } catch (e: Exception) {

            }
        }

        @JvmStatic
        fun trackWithMap(eventId: String, params: HashMap<String, String>) {
            try {
                // This is the caller's own map, not a copy, so the caller sees lesson_uid added to
                // it after the call.
                val eventParams: HashMap<String, String> = params
                if (lessonUid.isNotEmpty()) {
                    eventParams.put("lesson_uid", lessonUid)
                }
                ZMTrackAgent.onEventImme(APP_KEY, eventId, eventParams)

            } catch (e: Exception) {

            }
        }

        @JvmStatic
        @JvmOverloads
        fun trackWithMapAndFlag(eventId: String, params: HashMap<String, String>? = null, withLessonUid: Boolean = false) {
            try {
                val eventParams: HashMap<String, String>? = params

                // lesson_uid is added only on opt-in and only when a map exists. A null map is
                // passed to onEventImme as it is.
                if (withLessonUid && lessonUid.isNotEmpty() && eventParams != null) {
                    eventParams.put("lesson_uid", lessonUid)
                }
                ZMTrackAgent.onEventImme(APP_KEY, eventId, eventParams)

            } catch (e: Exception) {

            }
        }


        @JvmStatic
        fun trackMapResult(eventId: String, dataParams: HashMap<String, String>, success: Boolean = true, value: String? = null) {
            try {
                val params = HashMap<String, String>()
                if (lessonUid.isNotEmpty()) {
                    params.put("lesson_uid", lessonUid)
                }
                if (value != null) {
                    params.put("value", value)
                }
                params.put("success", if (success) "1" else "0")

                val data: String = GsonBuilder().disableHtmlEscaping().create().toJson(dataParams)
                params.put("data", data)


                ZMTrackAgent.onEventImme(APP_KEY, eventId, params)
            } catch (e: Exception) {

            }
        }

        @JvmStatic
        fun trackWithJson(eventId: String, params: String) {
            try {
                // The whole params string becomes the top-level event map, whereas trackJsonResult
                // nests it under "data".
                val eventParams= UrlParams.toGetParams(params)
                if (lessonUid.isNotEmpty()) {
                    eventParams.put("lesson_uid", lessonUid)
                }
                ZMTrackAgent.onEventImme(APP_KEY, eventId, eventParams)
            } catch (e: Exception) {

            }
        }

        @JvmStatic
        fun trackJsonResult(eventId: String, dataParams: String, success: Boolean = true, value: String? = null) {
            try {
                val params: HashMap<String, String> = hashMapOf()
                val dataHashMap: HashMap<String, String> = UrlParams.toGetParams(dataParams)

                if (lessonUid.isNotEmpty()) {
                    params.put("lesson_uid", lessonUid)
                }
                if (value != null) {
                    params.put("value", value)
                }
                params.put("success", if (success) "1" else "0")
                // Serialized with the shared gson instance rather than the non-escaping builder in
                // trackMapResult.
                val data: String = gson.toJson(dataHashMap)
                params.put("data", data)
                ZMTrackAgent.onEventImme(APP_KEY, eventId, params)
            } catch (e: Exception) {

            }
        }

        @JvmStatic
        fun trackResult(eventId: String, success: Boolean = true, value: String? = null) {
            try {
                val params: HashMap<String, String> = hashMapOf()
                val data: HashMap<String, String> = hashMapOf()

                if (lessonUid.isNotEmpty()) {
                    params.put("lesson_uid", lessonUid)
                }

                val eventName: String
                // Pairs parsed from the id go into the JSON under "data", not into the top-level
                // params as in trackSplitEvent. For example, "play&pos&3" sends event "play" with
                // data {"pos":"3"}.
                if (eventId.contains("&")) {
                    val namesFromId: ArrayList<String> = eventId.split("&") as ArrayList<String>
                    eventName = namesFromId[0]
                    namesFromId.removeAt(0)

                    for (i in namesFromId.indices step 2) {
                        val key = namesFromId[i]
                        // This loop-local value shadows the value parameter, so the null check
                        // after the loop still reads the parameter.
                        val value = namesFromId[i + 1]
                        data.put(key, value)
                    }
                }else{
                    eventName = eventId
                }

                if (value != null) {
                    params.put("value", value)
                }
                params.put("success", if (success) "1" else "0")
                val dataParams: String = gson.toJson(data)
                params.put("data", dataParams)
                ZMTrackAgent.onEventImme(APP_KEY, eventName, params)
            } catch (e: Exception) {
            }
        }
    }
}
