package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice

/** A Voice file the teacher pushes: type is upload, play, pause, dragtime or close. */
class VoiceFileBean(var type: String? = null) {
    var url: String? = null
    var fileName: String? = null
    var fullUrl: String? = null
    var dragtime: String? = null

    override fun toString(): String = "VoiceFileBean(type=$type, url=$url, fileName=$fileName, fullUrl=$fullUrl, dragtime=$dragtime)"
}
