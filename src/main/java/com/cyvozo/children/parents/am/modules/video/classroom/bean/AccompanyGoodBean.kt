package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The reward animation (an SVGA asset) the partner plays. */
class AccompanyGoodBean(var svgaResPath: String? = null)
