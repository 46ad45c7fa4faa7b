package com.cyvozo.children.parents.am.modules.video.signal.bean

/** A line for the lesson's status list: status 1 is information, 2 a failure that ends the lesson. */
class LessonStatusAddEvent @JvmOverloads constructor(var message: String? = null, var status: Int = 1) {
    override fun toString(): String = "LessonStatusAddEvent(status=$status, message=$message)"
}
