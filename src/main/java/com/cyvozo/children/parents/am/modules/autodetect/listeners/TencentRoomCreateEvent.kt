/*
 * Singleton listener for the "tencent room create" event, whose payload is a nullable
 * TencentRoomIdEvent.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.tencent.TencentRoomIdEvent

object TencentRoomCreateEvent : BaseSocketListener<TencentRoomIdEvent?, Any>("tencent room create")
