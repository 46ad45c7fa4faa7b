package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 踢人
 */
object UserKickedEvent : BaseSocketListener<Any?, Any>("user kicked")
