package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Puts mobile on stage, or takes it down when flag is true. */
open class ChangeStageEvent(var mobile: String? = null, var flag: Boolean = false) {
    constructor(flag: Boolean, mobile: String?) : this(mobile, flag)
}
