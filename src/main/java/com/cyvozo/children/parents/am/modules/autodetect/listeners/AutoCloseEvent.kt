/*
 * Singleton listener for the "auto close" socket event, with an untyped payload.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object AutoCloseEvent : BaseSocketListener<Any, Any>("auto close")
