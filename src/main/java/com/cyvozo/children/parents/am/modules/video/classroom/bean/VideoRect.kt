package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** A video tile's bounds, animated between two positions. */
class VideoRect(var left: Float, var top: Float, var right: Float, var bottom: Float)
