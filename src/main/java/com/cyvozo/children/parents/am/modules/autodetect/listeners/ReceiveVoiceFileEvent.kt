/*
 * Singleton listener for the "receive voice file" event, whose payload is a nullable
 * VoiceFileBean.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean

object ReceiveVoiceFileEvent : BaseSocketListener<VoiceFileBean?, Any>("receive voice file")
