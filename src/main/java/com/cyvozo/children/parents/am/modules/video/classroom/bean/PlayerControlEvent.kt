package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** A press on the AI lesson's player controls. */
class PlayerControlEvent(var status: PlayerControlStatus)
