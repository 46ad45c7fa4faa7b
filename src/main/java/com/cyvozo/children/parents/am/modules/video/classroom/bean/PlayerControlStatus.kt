package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The AI lesson's player controls. */
enum class PlayerControlStatus { PLAY, PAUSE, PRE, NEXT }
