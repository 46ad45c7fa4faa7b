package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** A lesson whose guide page was already shown. */
class GuideShowCount(var lessonId: String? = null)
