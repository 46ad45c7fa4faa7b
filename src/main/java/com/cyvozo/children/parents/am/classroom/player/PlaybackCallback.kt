package com.cyvozo.children.parents.am.classroom.player

import com.cyvozo.children.parents.am.db.entity.BaseRecord
import com.cyvozo.children.parents.am.db.entity.Chapter

/**
 * 播放器回调
 */
interface PlaybackCallback {
    /**
     * 停止播放
     */
    fun stopPlayback()
    /**
     * 开始播放
     */
    fun startPlayback()
    /**
     * 播放更新进度
     */
    fun updateProgress(current: Int, total: Int)
    /**
     * 开始录制
     */
    fun startRecording(chapter: Chapter, record: BaseRecord, actionType: Int,timeStamp:Long,action:Int)
    /**
     * 暂停播放
     */
    fun pausePlayback()

    /**
     * 重新开始播放
     */
    fun resumePlayback()

    /**
     * 设置播放器mute的状态
     */
    fun setMuted(muted: Boolean)
}
