package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Where the teacher moved a student's video tile ("move position"). */
class UserPositionBean(
    var mobile: String? = null,
    var pointLeftTop: List<Float>? = null,
    var pointRightBottom: List<Float>? = null
)
