package com.cyvozo.children.parents.am.modules.video.signal.bean

/** A lesson state change; status 2 is an error, message says which. */
class LessonStatusEvent @JvmOverloads constructor(var message: String? = null, var status: Int = 2) {
    override fun toString(): String = "LessonStatusEvent(status=$status, message=$message)"
}
