package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean

/**
 * 聊天消息
 */
object ChatMessageEvent : BaseSocketListener<ChatMessageBean, Any>("chat message")
