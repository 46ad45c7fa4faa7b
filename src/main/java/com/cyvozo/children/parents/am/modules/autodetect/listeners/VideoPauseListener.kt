/*
 * Singleton passing the "videopause" event and Any type to Signal.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object VideoPauseListener : Signal<Any>("videopause")
