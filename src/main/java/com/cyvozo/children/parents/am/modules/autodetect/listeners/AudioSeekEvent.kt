/*
 * Singleton listener for the "audioseek" socket event, carrying a String payload.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object AudioSeekEvent : BaseSocketListener<String, Any>("audioseek")
