package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 获取自己的socketId(sid)
 */
object ClientIdEvent : BaseSocketListener<Int?, Any>("client id")
