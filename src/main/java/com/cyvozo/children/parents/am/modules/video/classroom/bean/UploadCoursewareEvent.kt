package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The teacher uploaded (or closed) a courseware file on the whiteboard. */
class UploadCoursewareEvent(var isUpload: Boolean = false)
