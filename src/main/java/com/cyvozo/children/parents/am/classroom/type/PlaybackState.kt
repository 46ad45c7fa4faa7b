package com.cyvozo.children.parents.am.classroom.type

/**
 * 播放状态
 */
enum class PlaybackState {
    /** 预备播放状态*/
    PRE,
    /** 正在播放状态*/
    START,
    /** 暂停状态*/
    PAUSE,
    /** 停止播放*/
    STOP
}
