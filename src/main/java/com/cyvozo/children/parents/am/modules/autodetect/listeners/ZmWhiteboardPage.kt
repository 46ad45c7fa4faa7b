/*
 * Converts a raw "whiteboard page" socket payload into catch-up data and passes it to each
 * registered listener inside runInBg.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.runInBg
import org.json.JSONArray

object ZmWhiteboardPage : BaseSocketListener<SocketMsgBean<Any?>, Any>("whiteboard page") {

    override fun doBeforeAction(listeners: MutableList<((SocketMsgBean<Any?>?) -> Unit)?>, vararg args: Any?): Boolean {
        // When there are no arguments, nothing is parsed; the first argument must be a JSONArray,
        // otherwise the cast throws ClassCastException.
        if (args.isNotEmpty()) {
            (args[0] as JSONArray).let {
                // A null or empty result from dealWhiteboardPage means no listener is called.
                DealSocketUtil.dealWhiteboardPage(it)?.takeIf { l -> l.isNotEmpty() }
                        ?.run {
                            runInBg {
                                // The inherited socketMessageBean is filled in and reused, so
                                // every listener receives the same instance.
                                socketMessageBean.msgData = this
                                socketMessageBean.msgType = "whiteboard catch up data"
                                // Null entries in the listener list are skipped by the safe call.
                                for (action in listeners) {
                                    action?.invoke(socketMessageBean)
                                }
                            }
                        }
            }
        }
        // Returns false whether or not any data was dispatched.
        return false
    }
}
