package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.AnswerAskBean

/**
 * 老师附和事件。
 */
object TeacherAnswerAskEvent : BaseSocketListener<AnswerAskBean?, Any>("teacher awnser ask") {
}
