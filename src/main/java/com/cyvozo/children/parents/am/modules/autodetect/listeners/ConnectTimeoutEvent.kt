package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 连接超时 事件
 */
object ConnectTimeoutEvent : BaseSocketListener<Any?, Any>("connect_timeout")
