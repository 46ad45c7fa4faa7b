package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * socket 断开 事件
 */
object DisconnectEvent : BaseSocketListener<Any?, Any>("disconnect")
