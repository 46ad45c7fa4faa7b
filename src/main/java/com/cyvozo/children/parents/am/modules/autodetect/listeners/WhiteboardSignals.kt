/*
 * Handles two whiteboard socket events that share one SocketMsgBean. The current-data signal reads
 * the loaded document id and its slide page from a JSON snapshot, stores the ppts array, posts the
 * page through sendWhiteboardPage, and delivers the parsed catch-up list inside runInBg. The data
 * signal parses each JSONArray message inside runInBg, records the first visit to each slide page
 * per document in DealSocketUtil.switchPageList, and delivers the parsed message. Both invoke
 * listeners themselves and return false.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import android.text.TextUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData
import com.cyvozo.children.parents.am.util.runInBg
import com.cyvozo.lib_common.util.EventBusUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each delivery overwrites msgType and msgData on this one instance, so a listener that keeps the
 * reference sees later messages' values.
 */
internal val socketMessageBean = SocketMsgBean<Any?>()

// 在信令中调用，发送事件
fun sendWhiteboardPage(page: String, docID: String) {
    // The draftboard document always uses sub id "draftboard.1"; others use docID.page, e.g. page
    // "3" of "pptA" sends ["3", "pptA.3"].
    if ("draftboard" == docID) {
        WhiteboardPageEvent.sendMultiData(arrayOf(page, "$docID.1")) {
        }
    } else {
        WhiteboardPageEvent.sendMultiData(arrayOf(page, "$docID.$page")) {
        }
    }
}

object WhiteboardCurrentDataSignal : Signal<SocketMsgBean<Any?>?>("whiteboard current data") {

    override fun doBeforeAction(
        listeners: MutableList<((SocketMsgBean<Any?>?) -> Unit)?>,
        vararg args: Any?
    ): Boolean {
        // Both stay empty when their keys are missing or null, and sendWhiteboardPage is still
        // called with them.
        var docId = ""
        var page = ""
        // Shows loading before parsing; the hide at the end is posted whether or not the first
        // argument is a JSONObject.
        EventBusUtils.post(ShowLoadingEvent(true))
        if (args.isNotEmpty() && args[0] is JSONObject) {
            val jsonObject = args[0] as JSONObject
            try {
                // isNull is true for a missing key and for JSON null alike, so either case leaves
                // docId empty.
                if (!jsonObject.isNull("currentLoad")) {
                    docId = jsonObject.getString("currentLoad")
                }
                if (!jsonObject.isNull("sliderCurrentPage")) {
                    val sliderPage = jsonObject.getJSONObject("sliderCurrentPage")
                    // The page is looked up under the current document id, e.g. currentLoad "pptA"
                    // with sliderCurrentPage {"pptA":"3"} gives page "3".
                    if (!sliderPage.isNull(docId)) {
                        page = sliderPage.getString(docId)
                    }
                }
                if (!jsonObject.isNull("ppts")) {
                    val ppts = jsonObject.getJSONArray("ppts")
                    // Replaces the stored courseware array whenever the snapshot carries ppts.
                    SaveCoursewareData.getInstance().coursewareArray = ppts
                }
            } catch (e: JSONException) {
                // A JSONException skips the remaining reads, but the page is still sent with the
                // values read so far.
                e.printStackTrace()
            }
            sendWhiteboardPage(page, docId)
            // Catch-up data goes to listeners only when the parsed list is non-null and non-empty.
            val list = DealSocketUtil.dealWhiteboardCurrentData(jsonObject)
            if (list != null && list.isNotEmpty()) {
                // The shared bean is filled inside runInBg, just before the listeners are invoked.
                runInBg {
                    socketMessageBean.msgData = list
                    socketMessageBean.msgType = "whiteboard catch up data"
                    for (listener in listeners) {
                        listener?.invoke(socketMessageBean)
                    }
                }
            }
        }
        EventBusUtils.post(ShowLoadingEvent(false))
        return false
    }
}

object WhiteboardDataSignal : Signal<SocketMsgBean<Any?>?>("whiteboard data") {

    override fun doBeforeAction(
        listeners: MutableList<((SocketMsgBean<Any?>?) -> Unit)?>,
        vararg args: Any?
    ): Boolean {
        // With no arguments nothing is parsed or delivered.
        if (args.isNotEmpty())
            runInBg {
                val jsonArray = args[0] as JSONArray

                // A null parse result means no listener is invoked for this message.
                val whiteboardMessageBean = DealSocketUtil.dealWhiteBoardFromServer(jsonArray)
                whiteboardMessageBean?.let {
                    // Only slide switches update the record of visited pages, and only when both
                    // switchPPTDocID and switchPPTPage are non-empty.
                    if ("!switch-slide" == whiteboardMessageBean.actionName) {
                        if (!TextUtils.isEmpty(DealSocketUtil.switchPPTDocID) && !TextUtils.isEmpty(DealSocketUtil.switchPPTPage)) {
                            // switchPageList maps a document id to the pages already announced, so
                            // each page is sent once per document, e.g. switching to page "2" of
                            // "pptA" twice sends only on the first switch.
                            var pageList = DealSocketUtil.switchPageList[DealSocketUtil.switchPPTDocID] as MutableList<String>?
                            // 判断pageList是否存在，如果不存在就创建一个新的
                            if (pageList == null) {
                                // First page seen for this document: create the list, record the
                                // page and announce it.
                                pageList = ArrayList()
                                pageList.add(DealSocketUtil.switchPPTPage)
                                DealSocketUtil.switchPageList[DealSocketUtil.switchPPTDocID] = pageList
                                sendWhiteboardPage(DealSocketUtil.switchPPTPage,
                                    DealSocketUtil.switchPPTDocID)
                            } else if (!pageList.contains(DealSocketUtil.switchPPTPage)) {
                                pageList.add(DealSocketUtil.switchPPTPage)
                                DealSocketUtil.switchPageList[DealSocketUtil.switchPPTDocID] = pageList
                                sendWhiteboardPage(DealSocketUtil.switchPPTPage,
                                    DealSocketUtil.switchPPTDocID)
                            }
                        }
                    }
                    // Every parsed message, slide switch or not, is delivered with type
                    // "whiteboard data".
                    socketMessageBean.msgType = "whiteboard data"
                    socketMessageBean.msgData = whiteboardMessageBean
                    for (listener in listeners) {
                        listener?.invoke(socketMessageBean)
                    }
                }
            }
        return false
    }
}
