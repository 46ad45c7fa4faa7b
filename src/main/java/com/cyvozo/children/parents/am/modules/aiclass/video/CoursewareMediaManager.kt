/*
 * Routes courseware media commands to one video player fragment, a list of hidden audio player
 * fragments and media engine sound effects. dealMediaCommand checks its inputs, then gives video
 * commands priority, then mix commands, then plain audio commands. Audio players are tracked from
 * start until they complete or are stopped; stopping removes both the fragment and the list entry.
 * The video player's play, resume, pause and stop callbacks drive the matching engine effect. This
 * state persists across calls until releaseAll or stopAll clears it.
 */
package com.cyvozo.children.parents.am.modules.aiclass.video

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerCommand
import com.cyvozo.children.parents.am.modules.video.signal.util.ExceptionUtils
import com.cyvozo.children.parents.am.util.UrlUtils
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper
import com.cyvozo.media.ZMMediaEngine
import java.util.concurrent.CopyOnWriteArrayList

/**
课件音频 原生音频 统一管理
 */
internal object CoursewareMediaManager {

    /**
     * Holds at most one video player. Another URL changes this player's source rather than
     * replacing it. stopAll sets it to null; releaseAll releases it but keeps the reference.
     */
    private var videoPlayer: AudioVideoPlayer? = null
    /**
     * Copy-on-write, so stopAudio can remove entries while releaseAll and stopAll iterate over the
     * same list.
     */
    private val audioPlayers = CopyOnWriteArrayList<AudioVideoPlayer>()

    fun dealMediaCommand(
        activity: FragmentActivity?,
        containId: Int?,
        mediaControl: MediaControl,
    ) {
        // A null activity or container drops the command silently.
        activity ?: return
        containId ?: return
        // 优先级 Video > Audio;
        if (mediaControl.isVideo) {
            when (mediaControl.cmd) {
                PlayerCommand.PLAY -> {
                    startVideo(activity, containId, mediaControl)
                }
                PlayerCommand.PAUSE -> {
                    pauseVideo(activity, containId, mediaControl)
                }
                else -> {}
            }
        } else if (mediaControl.isMix) {
            // The command is taken from this control, not from the video player's stored control.
            videoMix(mediaControl, mediaControl.cmd)
        } else {
            when (mediaControl.cmd) {
                PlayerCommand.PLAY -> {
                    startAudio(activity, containId, mediaControl)
                }
                PlayerCommand.STOP -> {
                    stopAudio(mediaControl)
                }
                PlayerCommand.RESUME -> {
                    resumeAudio(mediaControl)
                }
                PlayerCommand.PAUSE -> {
                    pauseAudio(mediaControl)
                }
                else -> {}
            }
        }
    }

    fun stopAudio(control: MediaControl?) {
        control?.let {
            // If no audio player matches, nothing is stopped.
            stopAudio(findPlayer(it))
        }
    }

    fun resumeAudio(control: MediaControl?) {
        control?.let {
            findPlayer(it)?.resume()
        }
    }

    /**
     * Clearing mediaUrl on the kept player means the next video PLAY, even with the same URL, goes
     * through resetVideoSource and plays again.
     */
    fun releaseAll() {
        audioPlayers.forEach {
            stopAudio(it)
        }
        audioPlayers.clear()
        videoPlayer?.stop()
        videoPlayer?.release()
        videoPlayer?.mediaUrl = null
        videoPlayer?.control = null
        ZMMediaEngine.getInstance().stopAllEffects()
    }

    /**
     * Stops the video, removes its fragment and clears the video reference. Engine effects are
     * not stopped directly here.
     */
    fun stopAll() {
        audioPlayers.forEach {
            stopAudio(it)
        }
        // Removing the fragment and nulling the reference makes the next video PLAY create a new
        // player.
        videoPlayer?.let {
            it.stop()
            it.fragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss()
        }
        videoPlayer = null
    }

    private fun startAudio(
        activity: FragmentActivity?,
        containId: Int,
        control: MediaControl
    ) {
        activity?.let {
            if (!it.isFinishing) {
                val transaction = it.supportFragmentManager.beginTransaction()
                val player = AudioVideoPlayerFactory.createPlayer(
                    control.playUrl,
                    MediaType.AUDIO
                )
                player.control = control
                // Added hidden because audio needs no visible view. It joins the list before the
                // commit, so findPlayer can match it right away.
                transaction.add(containId, player).hide(player)
                audioPlayers.add(player)
                // On completion the player removes itself from the container and from the list.
                player.setOnCompletion {
                    stopAudio(player)
                }
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun startVideo(activity: FragmentActivity?, containId: Int, control: MediaControl) {
        activity?.let {
            if (!it.isFinishing) {
                // A same URL on an existing player resumes it. A new URL on an existing player
                // swaps the source. With no player, one is created.
                if (videoPlayer != null && videoPlayer?.mediaUrl == control.playUrl) {
                    videoPlayer?.resume()
                } else {
                    videoPlayer?.let {
                        resetVideoSource(control)
                    } ?: createVideoPlayer(activity = activity, containId = containId, control = control)
                }
            }
        }
    }

    /**
     * Returns the first audio player whose control has the same playUrl and audioID. Players
     * without a control are skipped, and a null control gives null.
     */
    private fun findPlayer(control: MediaControl?): AudioVideoPlayer? {
        control?.let {
            audioPlayers.forEach {
                it.control?.let { mediaControl ->
                    if (control.playUrl == mediaControl.playUrl && control.audioID == mediaControl.audioID) {
                        return it
                    }
                }
            }
        }
        return null
    }

    // url不相等才能修改
    private fun resetVideoSource(control: MediaControl) {
        // Calling this with the current URL does not restart playback.
        if (videoPlayer?.mediaUrl == control.playUrl) {
            return
        }
        videoPlayer?.mediaUrl = control.playUrl
        videoPlayer?.control = control
        videoPlayer?.play()
    }

    /**
     * When the fragment is not attached, fragmentManager is null and the player is only stopped
     * and dropped from the list.
     */
    fun stopAudio(player: AudioVideoPlayer?) {
        player?.let {
            it.stop()
            val transaction = it.fragmentManager?.beginTransaction()
            transaction?.let { t ->
                t.hide(player)
                t.remove(player)
                t.commitAllowingStateLoss()
            }
            audioPlayers.remove(it)
        }
    }

    fun pauseAudio(control: MediaControl?) {
        control?.let { c ->
            findPlayer(c)?.pause()
        }
    }

    /**
     * Only the video player is paused; containId and control are not used.
     */
    private fun pauseVideo(activity: FragmentActivity?, containId: Int, control: MediaControl) {
        activity?.let {
            if (!it.isFinishing) {
                videoPlayer?.pause()
            }
        }
    }

    /**
     * Used by the video callbacks. It reads the player's current control, so after
     * resetVideoSource the callbacks follow the new control.
     */
    private fun videoMix(command: PlayerCommand) {
        val control = videoPlayer?.control
        control?.let {
            videoMix(it, command)
        }
    }

    /**
     * The effect id is playUrl.hashCode(), so resume, pause and stop for the same URL reach the
     * effect that PLAY started. A control that is not a mix sets the video volume to 0.8 and stops
     * all effects.
     */
    private fun videoMix(control: MediaControl, command: PlayerCommand) {
        if (control.isMix) {
            val playUrl = control.playUrl
            when (command) {
                PlayerCommand.PLAY -> {
                    // The video is muted while the mix effect supplies the sound.
                    videoPlayer?.setVolume(0.0f)
                    ZMMediaEngine.getInstance().playEffect(
                        playUrl.hashCode(), playUrl, 0, 1.0, 0.0,
                        50.0, false
                    )
                }
                PlayerCommand.RESUME -> {
                    ZMMediaEngine.getInstance().resumeEffect(playUrl.hashCode())
                }
                PlayerCommand.PAUSE -> {
                    ZMMediaEngine.getInstance().pauseEffect(playUrl.hashCode())
                }
                PlayerCommand.STOP -> {
                    ZMMediaEngine.getInstance().stopEffect(playUrl.hashCode())
                }
                else -> {}
            }
        } else {
            videoPlayer?.setVolume(0.8f)
            ZMMediaEngine.getInstance().stopAllEffects()
        }
    }

    private fun createVideoPlayer(
        activity: FragmentActivity?,
        containId: Int,
        control: MediaControl,
        autoPlay: Boolean = true
    ) {
        activity?.let {
            if (!it.isFinishing) {
                val transaction = it.supportFragmentManager.beginTransaction()
                val player = AudioVideoPlayerFactory.createPlayer(
                    control.playUrl,
                    MediaType.VIDEO,
                    autoPlay = autoPlay
                )
                player.control = control
                player.setOnError {
                    try {
                        // The url field is read from videoPlayer when the error fires. The
                        // nativeUrl and remoteUrl fields come from the control given at creation.
                        FullLinkHelper.trackWithJson("courseware_native_play_error", "url=${UrlUtils.encodeUrl(videoPlayer?.mediaUrl)}&nativeUrl=${UrlUtils.encodeUrl(control.nativeUrl)}&remoteUrl=${UrlUtils.encodeUrl(control.remoteUrl)}&errorMessage=${UrlUtils.encodeUrl(ExceptionUtils.getStackTrace(it))}")
                    }catch (e: Exception) { // 异常上报防御
                    }
                }
                player.setOnPlay { videoMix(PlayerCommand.PLAY) }
                player.setOnResume { videoMix(PlayerCommand.RESUME) }
                player.setOnPause { videoMix(PlayerCommand.PAUSE) }
                player.setOnStop { videoMix(PlayerCommand.STOP) }
                transaction.add(containId, player).show(player)

                // Assigned before the commit, so commands that arrive before the fragment attaches
                // still find this player.
                videoPlayer = player
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Pausing keeps the players in the list, so a later RESUME command can find them again by
     * control.
     */
    fun pauseAllAudio() {
        audioPlayers.forEach {
            it.pause()
        }
    }
}
