package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * Payload is typed Any, non-null, unlike most events in this package.
 */
object AutoCloseEvent : SocketListener<Any>("auto close")
