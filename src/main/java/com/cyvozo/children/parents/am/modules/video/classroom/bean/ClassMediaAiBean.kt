package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/** What the video tiles of an AI lesson need; isLiveLesson for a live multi-student lesson. */
class ClassMediaAiBean(
    var startTime: Long = 0,
    var userName: String? = null,
    var userMobile: String? = null,
    var lessonUid: String? = null,
    var classType: Int = 0,
    var students: List<ClassStudent>? = null,
    var teacherName: String? = null,
    var isLiveLesson: Boolean = false
) : Serializable
