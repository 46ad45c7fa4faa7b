package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** One whiteboard tool in the tools popup: 1 pencil, 2 eraser, 3 upload picture. */
class ToolsBean(var type: Int = 0, var isSelected: Boolean = false)
