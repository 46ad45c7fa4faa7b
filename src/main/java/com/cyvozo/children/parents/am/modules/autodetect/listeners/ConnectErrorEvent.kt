package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 连接错误 事件
 */
object ConnectErrorEvent : SocketListener<Throwable?>("connect_error")
