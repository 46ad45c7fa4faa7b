package com.cyvozo.children.parents.am.modules.video.whiteboard.bean

/** A screenshot upload ended. */
class ScreenShotEndEvent(var isSuccess: Boolean = false)
