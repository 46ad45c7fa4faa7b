package com.cyvozo.children.parents.am.modules.autodetect.listeners

/**
 * 教室 upload log 成功 提交日志
 */
object OrderUploadLogEvent : BaseSocketListener<LessonUidData?, Any>("order_upload_log")
