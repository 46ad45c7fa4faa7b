package com.cyvozo.children.parents.am.util

import android.content.Context
import com.cyvozo.lib_common.util.PackageUtils
import com.cyvozo.lib_common.util.StringUtils
import e.h.a.b.b_2

object ChannelUtils {

    @JvmStatic
    fun getChannel(context: Context?): String = b_2.a(context).let {
        if (StringUtils.isEmpty(it)) PackageUtils.getAppMetaData(context, "UMENG_CHANNEL") else it
    }
}
