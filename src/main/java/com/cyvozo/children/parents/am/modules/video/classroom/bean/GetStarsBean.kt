package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Each student's stars, by mobile. */
class GetStarsBean(var bean: HashMap<String, Int> = HashMap())
