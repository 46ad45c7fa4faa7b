package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Rewards given to several students at once. */
class BatchGiveGoddBean(val list: List<GiveGoodBean> = emptyList())
