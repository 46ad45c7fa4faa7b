package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/** What the video tiles of a live lesson need: the user, the lesson and the roster. */
class ClassMediaBean(
    var startTime: Long = 0,
    var userName: String? = null,
    var userMobile: String? = null,
    var lessonUid: String? = null,
    var classType: Int = 0,
    var lessonType: Int = 0,
    var students: List<ClassStudent>? = null,
    var isFullScreen: Boolean = false,
    var teacherName: String? = null
) : Serializable
