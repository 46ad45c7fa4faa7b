package com.cyvozo.children.parents.am.modules.video.signal.bean.stage

/** The on-stage student's mute state; isUnknown when the room state holds none for them. */
class ChangeStageVoiceEvent(@JvmField var isMute: Boolean = false, @JvmField var isUnknown: Boolean = false)
