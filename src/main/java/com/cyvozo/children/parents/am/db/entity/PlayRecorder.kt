package com.cyvozo.children.parents.am.db.entity

/**
 * The play position sent to and received from the AI classroom socket.
 */
class PlayRecorder(var playType: PlayType? = null,
                   var chapterId: String? = null,
                   var answerId: String? = null,
                   var duration: Long? = null,
                   var lastRecordTime: Long? = null)
