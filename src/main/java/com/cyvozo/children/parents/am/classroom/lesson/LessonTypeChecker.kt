package com.cyvozo.children.parents.am.classroom.lesson

import com.cyvozo.children.parents.am.classroom.type.ClassMode

/**
 * Reads a lesson's aiLessonType: 1 is a one-to-one AI lesson, 2 an AI lesson with several
 * children, and the scan-code code of ClassMode a scan-code lesson, which also has several.
 */
object LessonTypeChecker {
    const val MULTI_LESSON = 2

    fun isScanCodeLesson(aiLessonType: Int) = aiLessonType == ClassMode.AI_SCAN_CLASS.code

    fun isMultiLesson(aiLessonType: Int) = aiLessonType == MULTI_LESSON || isScanCodeLesson(aiLessonType)
}
