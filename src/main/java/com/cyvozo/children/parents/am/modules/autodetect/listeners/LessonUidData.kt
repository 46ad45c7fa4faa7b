/*
 * Wraps one nullable lesson uid; toString labels it OrderUploadLog, not LessonUidData.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 日志上传指令中携带的课程 uid。
 */
data class LessonUidData (
    var lessonUid: String?
){
    override fun toString(): String {
        return "OrderUploadLog(lessonUid=$lessonUid)"
    }
}
