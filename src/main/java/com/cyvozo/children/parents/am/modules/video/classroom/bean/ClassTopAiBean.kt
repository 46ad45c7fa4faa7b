package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/** What the AI lesson's top bar shows. */
class ClassTopAiBean(var subject: String? = null) : Serializable
