/*
 * Handles the "get zmg" socket message by showing loading, parsing a JSONObject first argument
 * into a ZmgActionBean, and passing it to callbacks in a background task.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.runInBg
import com.cyvozo.lib_common.util.EventBusUtils
import org.json.JSONObject

/**
 * 处理 "get zmg" 消息，解析后在后台通知所有监听者
 */
object ZmGetZmg : BaseSocketListener<ZmgActionBean, Any>("get zmg") {
    override fun doBeforeAction(listener: MutableList<((ZmgActionBean?) -> Unit)?>, vararg args: Any?): Boolean {
        EventBusUtils.post(ShowLoadingEvent(true))
        // With no JSONObject first argument, parsing is skipped and no callback runs.
        if (args.isNotEmpty() && args[0] is JSONObject) {
            val bean = DealSocketUtil.dealGetZmg(args[0] as JSONObject)
            runInBg {
                EventBusUtils.post(ShowLoadingEvent(false))
                // A null parse result calls no callbacks.
                bean?.let {
                    for (l in listeners) {
                        l?.invoke(bean)
                    }
                }
            }
        }
        // Posted on every path, including when parsing was skipped.
        EventBusUtils.post(ShowLoadingEvent(false))
        return false
    }
}
