/*
 * Singleton listener for the "close ppt doc" event, with a nullable String payload.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object ClosePptDocEvent : BaseSocketListener<String?, Any>("close ppt doc")
