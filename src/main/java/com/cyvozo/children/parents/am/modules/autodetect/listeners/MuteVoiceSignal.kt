package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean

/**
 * Listeners receive the payload typed as MuteVoiceBean.
 */
object MuteVoiceSignal : Signal<MuteVoiceBean>("mute voice")
