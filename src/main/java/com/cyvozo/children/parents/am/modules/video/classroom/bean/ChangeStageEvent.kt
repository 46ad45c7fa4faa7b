package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Puts mobile on stage, or takes it down when flag is true. */
open class ChangeStageEvent(@JvmField var mobile: String? = null, @JvmField var flag: Boolean = false) {
    constructor(flag: Boolean, mobile: String?) : this(mobile, flag)

    fun getMobile(): String? = mobile

    fun getFlag(): Boolean = flag
}
