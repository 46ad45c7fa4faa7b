package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/** What the live lesson's top bar shows. */
class ClassTopBean(
    var startTime: Long = 0,
    var endTime: Long = 0,
    var subject: String? = null,
    var lessonType: Int = 0,
    var lessonId: String? = null,
    var lessonUid: String? = null,
    var userMobile: String? = null,
    var headTeacherName: String? = null,
    var headTeacherPhone: String? = null,
    var classType: Int = 0
) : Serializable
