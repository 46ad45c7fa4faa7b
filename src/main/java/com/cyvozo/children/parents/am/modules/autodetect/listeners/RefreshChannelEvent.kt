package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 刷新信道
 */
object RefreshChannelEvent : BaseSocketListener<String?, Any>("refresh channel")
