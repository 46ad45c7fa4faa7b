package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * error 事件 socket 内部错误
 */
object ErrorEvent : BaseSocketListener<Any?, Any>("error")
