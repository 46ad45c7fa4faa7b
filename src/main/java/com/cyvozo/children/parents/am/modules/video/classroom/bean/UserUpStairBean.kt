package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The students on stage (stairUp) and the one shown full screen (screenFull) ("get user upstair"). */
class UserUpStairBean(var stairUp: List<StairUpBean> = emptyList(), var screenFull: String? = null)
