/*
 * Declares the singleton Signal for "audioplay" with Any responses.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object AudioPlaySignal : Signal<Any>("audioplay")
