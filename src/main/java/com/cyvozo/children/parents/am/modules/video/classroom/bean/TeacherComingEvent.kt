package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The teacher came into the room. */
class TeacherComingEvent
