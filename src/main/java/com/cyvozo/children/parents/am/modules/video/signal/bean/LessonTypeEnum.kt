package com.cyvozo.children.parents.am.modules.video.signal.bean

/** Lesson types: the server's id, the name the courseware uses, and the id tracking reports. */
enum class LessonTypeEnum(val id: Int, val str: String) {
    TEST_LESSON(1, LessonType.TEST_LESSON),
    REGULAR_LESSON(2, LessonType.REGULAR_LESSON),
    DEBUG_LESSON(3, LessonType.DEBUG_LESSON),
    AI_RECORD_LESSON(4, LessonType.AI_RECORD_LESSON),
    AI_LIVE_LESSON(5, LessonType.AI_LIVE_LESSON),
    AD_LESSON(6, LessonType.AD_LESSON);

    companion object {
        /** Any unknown id is a regular lesson. */
        @JvmStatic
        fun getStrById(id: Int): String = (values().firstOrNull { it.id == id } ?: REGULAR_LESSON).str

        @JvmStatic
        fun getTrackIdByStr(str: String?): Int = (values().firstOrNull { it.str == str } ?: REGULAR_LESSON).id
    }
}
