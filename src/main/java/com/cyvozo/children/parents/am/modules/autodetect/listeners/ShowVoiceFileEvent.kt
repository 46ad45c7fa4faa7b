/*
 * Singleton listener for the "showvoicefile" event, with a nullable String payload.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object ShowVoiceFileEvent : BaseSocketListener<String?, Any>("showvoicefile")
