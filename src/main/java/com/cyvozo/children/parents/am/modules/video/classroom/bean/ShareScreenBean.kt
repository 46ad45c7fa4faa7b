package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** A student's screen or courseware share ("get sharing screen"): type up or down. */
class ShareScreenBean(var mobile: String? = null, var type: String? = null)
