package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** closeStatus 1: the teacher's video is on, 0: off. */
class TeacherCloseVideo(var closeStatus: Int = 0)
