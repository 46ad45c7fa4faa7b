package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean

/**
 * 批量打赏
 */
object BatchGiveGoodEvent : SocketListener<List<GiveGoodBean>?>("get batch give good")
