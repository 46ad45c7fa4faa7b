package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Asks for (isShow true) or reports the end of an online-help screenshot. */
class OnLineHelpEvent(var isShow: Boolean = false) {
    override fun toString(): String = "OnLineHelpEvent(isShow=$isShow)"
}
