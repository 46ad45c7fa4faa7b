/*
 * Singleton listener for the "get mute voice" event, whose payload is a non-null MuteVoiceAllBean.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceAllBean

object MuteVoiceAllEvent : BaseSocketListener<MuteVoiceAllBean, Any>("get mute voice")
