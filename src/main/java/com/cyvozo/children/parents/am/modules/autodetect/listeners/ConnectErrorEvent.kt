package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 连接错误 事件
 */
object ConnectErrorEvent : BaseSocketListener<Throwable?, Any>("connect_error")
