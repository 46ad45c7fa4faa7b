/*
 * Singleton listener for the "receive video file" event, whose payload is a nullable
 * VideoFileBean.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean

object ReceiveVideoFileEvent : BaseSocketListener<VideoFileBean?, Any>("receive video file")
