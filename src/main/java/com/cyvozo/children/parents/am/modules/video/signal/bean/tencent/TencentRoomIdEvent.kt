package com.cyvozo.children.parents.am.modules.video.signal.bean.tencent

/** The Tencent video room the teacher created ("tencent room create"). */
class TencentRoomIdEvent(var roomId: Int = 0) {
    override fun toString(): String = "TencentRoomIdEvent(roomId=$roomId)"
}
