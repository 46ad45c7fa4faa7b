/*
 * Returns the channel name from `WalleChannelReader`, falling back to the `UMENG_CHANNEL` value
 * from `AppInfoUtils.getMetaData` when that is empty.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import com.cyvozo.lib_common.util.AppInfoUtils
import com.cyvozo.lib_common.util.StringUtils2
import com.meituan.android.walle.WalleChannelReader

object ChannelUtils {

    @JvmStatic
    fun getChannel(context: Context?): String = WalleChannelReader.getChannel(context).let {
        if (StringUtils2.isEmpty(it)) AppInfoUtils.getMetaData(context, "UMENG_CHANNEL") else it
    }
}
