package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean

/**
 * 此控制非彼控制。这是老师控制是否是 自己上下麦的权利的通知
 */
object ControlStateEvent : BaseSocketListener<IsConnectBean.ControlState?, Any>("get state")
