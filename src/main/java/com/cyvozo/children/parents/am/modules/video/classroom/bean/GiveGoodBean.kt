package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** A reward given to one student: stars, the kind of reward (giveGoods) and its type (2: too long to play in full). */
data class GiveGoodBean(
    var mobile: String = "",
    var userId: String? = null,
    var stars: Int = 0,
    var giveGoods: Int = 0,
    var type: Int = 0
)
