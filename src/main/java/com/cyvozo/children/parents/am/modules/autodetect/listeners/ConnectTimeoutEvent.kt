package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 连接超时 事件
 */
object ConnectTimeoutEvent : SocketListener<Any?>("connect_timeout")
