package com.cyvozo.children.parents.am.modules.video.classroom.bean

/**
 * One media command from the courseware: the local file (nativeUrl) wins over the network one
 * (remoteUrl); playUrl is the one in use. isMix pauses the PPT while a local file plays.
 */
class MediaControl(
    var isVideo: Boolean,
    var nativeUrl: String?,
    var remoteUrl: String?,
    var loop: Boolean,
    var cmd: PlayerCommand,
    var audioID: String?,
    var isMix: Boolean,
    var playUrl: String
)
