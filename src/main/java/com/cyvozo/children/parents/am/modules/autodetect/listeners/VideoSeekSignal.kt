package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * Listeners receive the payload typed as a String.
 */
object VideoSeekSignal : Signal<String>("videoseek")
