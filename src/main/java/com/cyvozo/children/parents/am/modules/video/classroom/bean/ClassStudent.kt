package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/**
 * One student of the class roster. A data class: callers destructure it as
 * (avatar, name, mobile, partnerId), so keep that order.
 */
data class ClassStudent(
    var avatar: String? = null,
    var name: String? = null,
    var mobile: String? = null,
    var partnerId: Int = -1,
    var userId: String? = null
) : Serializable
