package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * socket 连接成功
 */
object ConnectEvent : BaseSocketListener<Any?, Any>("connect")
