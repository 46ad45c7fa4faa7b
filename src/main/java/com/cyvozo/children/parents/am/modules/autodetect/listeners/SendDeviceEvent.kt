package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * socket 告知网校，连接成功的设备类型
 */
object SendDeviceEvent : BaseSocketListener<Any?, Any>("send device")
