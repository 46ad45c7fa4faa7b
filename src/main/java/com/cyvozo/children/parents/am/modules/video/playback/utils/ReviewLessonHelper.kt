/*
 * Stateless playback-review helpers: format a millisecond duration as mm:ss, build an id by
 * hashing an audio path, and pick a local file extension.
 */
package com.cyvozo.children.parents.am.modules.video.playback.utils

import com.cyvozo.children.parents.am.modules.video.playback.dl.DownLoadConstanst
import com.cyvozo.lib_common.util.HashUtils
import kotlin.jvm.JvmStatic

object ReviewLessonHelper {
    const val NONE_TIME = "00:00"
    const val KEY_COURSE_INFO = "course_back_info"

    const val OTHERGAMEVERSION = "manifestVersion"
    const val OTHERGAMENAME = "mp3JsonName"
    const val OTHERGAMETRID = "coursewareId"

    /**
     * Whole seconds split into zero-padded minutes and seconds, e.g. 125000 ms gives 125 s, so
     * 02:05; zero or negative input returns NONE_TIME.
     */
    @JvmStatic
    fun formatTimeStr(time: Long): String {
        return if (time > 0) {
            val timeSec = time / 1000
            val second = timeSec / 60
            val millisecond = timeSec % 60
            val secondStr = if (millisecond < 10) "0$millisecond" else "$millisecond"
            val minuteStr =
                if (second >= 10) "$second" else if (second in 1..9) "0$second" else "00"
            minuteStr + ":" + secondStr
        } else {
            NONE_TIME
        }
    }


    /**
     * A null or empty path is hashed as an empty string.
     */
    @JvmStatic
    fun getOtherGameId(audioPath: String?): String {
        var path = if (audioPath.isNullOrEmpty()) {
            ""
        } else audioPath
        return "playback-${HashUtils.hash(path)}}"
    }


    /**
     * Only HEAD_MP4_TYPE gives .mp4; any other value gives .mp3.
     */
    @JvmStatic
    fun getLocalAudioFileExtensionName(fileType: Int): String {
        return if (fileType == DownLoadConstanst.HEAD_MP4_TYPE) {
            ".mp4"
        } else ".mp3"
    }

}
