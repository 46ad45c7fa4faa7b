package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard

/** Hides (or shows again) the whiteboard's tool sub-menus. */
class ZmlHideSubToolEvent(var isHide: Boolean = false)
