package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean

/**
 * 用户离开房间消息
 */
object UserLeaveRoomListener : BaseSocketListener<IsJoinRoomBean, Any>("user leave room")
