/*
 * Singleton listener for the "closevoicefile" event, with a nullable String payload.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object CloseVoiceFileEvent : BaseSocketListener<String?, Any>("closevoicefile")
