package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean

/**
 * 上麦的结果通知
 */
object UserUpStairEvent : BaseSocketListener<UserUpStairBean?, Any>("get user upstair")
