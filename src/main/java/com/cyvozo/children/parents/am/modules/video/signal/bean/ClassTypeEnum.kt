package com.cyvozo.children.parents.am.modules.video.signal.bean

/** Class types (see ClassType) and the class scale name the courseware reports. */
enum class ClassTypeEnum(val id: Int, val str: String) {
    SMALL_LESSON(ClassType.SMALL_LESSON, "small-class"),
    ONE_TO_ONE(ClassType.ONE_TO_ONE, "one-to-one"),
    SMALL_GROUP_LESSON(ClassType.SMALL_GROUP_LESSON, "small-group"),
    AI_LESSON(ClassType.AI_LESSON, "ai-class"),
    AD_LESSON(ClassType.AD_LESSON, "autodetect");

    companion object {
        @JvmStatic
        fun getStrById(id: Int): String = (values().firstOrNull { it.id == id } ?: SMALL_LESSON).str
    }
}
