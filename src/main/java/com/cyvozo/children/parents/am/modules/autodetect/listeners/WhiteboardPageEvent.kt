package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 上报白板当前页（页码与文档页 key）
 */
object WhiteboardPageEvent : Signal<Any?>("whiteboard page")
