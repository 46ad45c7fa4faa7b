package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** One student on stage (stair "up" or "down"), with the tile's corners. */
data class StairUpBean(
    var mobile: String? = null,
    var pointLeftTop: List<Float>? = null,
    var pointRightBottom: List<Float>? = null,
    var stair: String? = null
)
