package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 操作通知
 */
object OperationNotifyEvent : BaseSocketListener<String?, Any>("operation notify")
