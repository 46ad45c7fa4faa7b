package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 踢人
 */
object UserKickedEvent : SocketListener<Any?>("user kicked")
