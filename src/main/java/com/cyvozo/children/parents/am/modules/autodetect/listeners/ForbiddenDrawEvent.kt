package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean

/**
 * 禁止画画的通知
 */
object ForbiddenDrawEvent : BaseSocketListener<ForbiddenDrawBean?, Any>("forbidden draw")
