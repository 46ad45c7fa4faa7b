package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * Payload maps String keys to Int values and may be null.
 */
object StarsEvent : SocketListener<Map<String, Int>?>("get stars")
