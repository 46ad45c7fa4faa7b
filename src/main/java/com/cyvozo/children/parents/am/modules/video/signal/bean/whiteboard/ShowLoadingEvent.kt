package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard

/** Shows (toShow true) or hides the room's loading view. */
class ShowLoadingEvent(var isToShow: Boolean = false) {
    override fun toString(): String = "ShowLoadingEvent(isToShow=$isToShow)"
}
