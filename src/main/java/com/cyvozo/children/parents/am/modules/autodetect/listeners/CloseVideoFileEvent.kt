package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 关闭白板上的视频显示
 */
object CloseVideoFileEvent : BaseSocketListener<Any?, Any>("closevideofile")
