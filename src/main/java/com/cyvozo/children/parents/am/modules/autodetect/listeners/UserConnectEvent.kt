package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean

/**
 * 新的上麦 通知
 */
object UserConnectEvent : BaseSocketListener<IsConnectBean?, Any>("user connect")
