/*
 * Declares the singleton Signal for "lesson start" with String responses.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object LessonStartSignal : Signal<String>("lesson start")
