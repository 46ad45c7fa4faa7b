package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 教室 重连 事件
 */
object ReconnectEvent : BaseSocketListener<Any?, Any>("reconnect")
