package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/**
 * What the courseware page needs to know about the user and the lesson.
 */
class CoursewareBean @JvmOverloads constructor(
    var userId: String? = null,
    var userName: String? = null,
    var userAvatar: String? = null,
    var userGrade: String? = null,
    var userRole: String? = null,
    var userMobile: String? = null,
    var watchMobile: String? = null,
    var lessonId: String? = null,
    var lessonUid: String? = null,
    var classType: Int = 0,
    isSupervise: Boolean = false,
    var zmwbEarlyShow: Boolean = false,
    mLessonTypeValue: String? = null,
    lessonUsage: Int = 0
) : Serializable {

    var isForbid: Boolean = isSupervise
    var isShowGame: Boolean = true
    var lessonType: String? = mLessonTypeValue
    var lessonUsage: Int = lessonUsage
    var recordId: String? = null
    var isLiveLesson: Boolean = false
    var students: List<ClassStudent>? = null

    constructor(userId: String?, userName: String?, userAvatar: String?, userGrade: String?, userRole: String?,
                userMobile: String?, watchMobile: String?, lessonId: String?, lessonUid: String?, classType: Int,
                isSupervise: Boolean, zmwbEarlyShow: Boolean, lessonType: String?, recordId: String?,
                isLiveLesson: Boolean, lessonUsage: Int) : this(userId, userName, userAvatar, userGrade, userRole,
            userMobile, watchMobile, lessonId, lessonUid, classType, isSupervise, zmwbEarlyShow, lessonType, lessonUsage) {
        this.recordId = recordId
        this.isLiveLesson = isLiveLesson
    }
}
