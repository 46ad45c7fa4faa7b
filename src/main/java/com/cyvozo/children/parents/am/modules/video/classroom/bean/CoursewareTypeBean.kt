package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The kind of courseware now shown. */
class CoursewareTypeBean(var coursewareType: Int = 0)
