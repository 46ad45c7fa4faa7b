/*
 * Parses the first socket argument, a JSON object, into a ChannelBean and invokes every non-null
 * listener with it directly, always returning false from doBeforeAction.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.autodetect.log.json
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean
import org.json.JSONObject

object AudioChannelSignal : Signal<ChannelBean?>("audio channel") {
    override fun doBeforeAction(
        listeners: MutableList<((ChannelBean?) -> Unit)?>,
        vararg args: Any?
    ): Boolean {
        // Stays null when no arguments arrive, so listeners receive null after the log line.
        var bean: ChannelBean? = null
        if (args.isNotEmpty()) {
            bean = ChannelBean()
            val jsonObject = args[0] as JSONObject
            // getString throws if name is absent, while roomId is optional and otherwise left
            // unset.
            bean.name = jsonObject.getString("name")
            if (jsonObject.has("roomId")) {
                bean.roomId = jsonObject.getString("roomId")
            }
        } else {
            json("audio channel args null")
        }
        for (listener in listeners) {
            listener?.invoke(bean)
        }
        return false
    }
}
