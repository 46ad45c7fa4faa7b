package com.cyvozo.children.parents.am.modules.video.whiteboard.bean

/** Asks for the text input popup where the text tool was pressed (pixels). */
class PopupInputEvent(var downX: Float, var downY: Float, var textSize: Float)
