package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean

/**
 * 批量打赏
 */
object BatchGiveGoodEvent : BaseSocketListener<List<GiveGoodBean>?, Any>("get batch give good")
