package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean

/**
 * 共享屏幕状态变化 事件
 */
object SharingScreenEvent : BaseSocketListener<ShareScreenBean?, Any>("get sharing screen")
