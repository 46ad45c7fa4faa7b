package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The teacher left the room. */
class TeacherLeavingEvent
