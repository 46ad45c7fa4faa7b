package com.cyvozo.children.parents.am.modules.video.signal.bean.stage

/** The older rooms' stage change: flag true takes mobile down, false puts it on stage. */
class ChangeStageEvent(flag: Boolean, mobile: String?) :
    com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent(mobile, flag)
