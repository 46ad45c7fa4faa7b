package com.cyvozo.children.parents.am.modules.aiclass.video

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl

/**
 * Plays one audio or video url (teacher videos, courseware media) inside its fragment, on
 * Android's VideoView.
 */
class AudioVideoPlayer : Fragment() {

    var mediaUrl: String? = null
    var control: MediaControl? = null

    private var videoView: VideoView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var loadedUrl: String? = null
    private var autoPlay = true
    private var looping = false
    private var volume = 1f
    private var startPosition = 0

    private var onCompletion: (() -> Unit)? = null
    private var onError: ((Throwable) -> Unit)? = null
    private var onPlay: (() -> Unit)? = null
    private var onResume: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null
    private var onStop: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            if (mediaUrl == null) mediaUrl = it.getString(KEY_URL)
            autoPlay = it.getBoolean(KEY_AUTO_PLAY, true)
            looping = it.getBoolean(KEY_LOOP, false)
            if (it.getBoolean(KEY_MUTE, false)) volume = 0f
        }
        val view = VideoView(requireContext())
        view.setOnPreparedListener { mp ->
            mediaPlayer = mp
            mp.isLooping = looping
            mp.setVolume(volume, volume)
        }
        view.setOnCompletionListener { onCompletion?.invoke() }
        view.setOnErrorListener { _, what, extra ->
            onError?.invoke(IllegalStateException("media error $what/$extra: $mediaUrl"))
            true
        }
        videoView = view
        if (autoPlay) play()
        return view
    }

    fun play() {
        val view = videoView ?: return
        val url = mediaUrl ?: return
        if (url != loadedUrl) {
            loadedUrl = url
            view.setVideoPath(url)
        }
        if (startPosition > 0) view.seekTo(startPosition)
        view.start()
        onPlay?.invoke()
    }

    fun resume() {
        videoView?.start() ?: return
        onResume?.invoke()
    }

    fun pause() {
        videoView?.pause() ?: return
        onPause?.invoke()
    }

    fun stop() {
        videoView?.stopPlayback() ?: return
        mediaPlayer = null
        loadedUrl = null
        onStop?.invoke()
    }

    fun seekTo(ms: Int) {
        startPosition = ms
        videoView?.seekTo(ms)
    }

    fun setVolume(v: Float) {
        volume = v
        mediaPlayer?.setVolume(v, v)
    }

    fun release() {
        videoView?.stopPlayback()
        mediaPlayer = null
        loadedUrl = null
    }

    fun releasePlayer() = release()

    fun setOnCompletion(l: () -> Unit) { onCompletion = l }
    fun setOnError(l: (Throwable) -> Unit) { onError = l }
    fun setOnPlay(l: () -> Unit) { onPlay = l }
    fun setOnResume(l: () -> Unit) { onResume = l }
    fun setOnPause(l: () -> Unit) { onPause = l }
    fun setOnStop(l: () -> Unit) { onStop = l }

    override fun onDestroyView() {
        release()
        videoView = null
        super.onDestroyView()
    }

    class Factory {
        fun create(url: String): AudioVideoPlayer = newInstance(url)
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_AUTO_PLAY = "autoPlay"
        private const val KEY_LOOP = "loop"
        private const val KEY_MUTE = "mute"

        @JvmField
        val factory = Factory()

        @JvmStatic
        fun fragmentTag(): String = "AudioVideoPlayer"

        @JvmStatic
        fun getFragmentTag(): String = fragmentTag()

        @JvmStatic
        fun newInstance(url: String): AudioVideoPlayer = create(true, url, false, false, true, false)

        /**
         * isVideo shows the picture; loop and mute are applied once the media is prepared.
         */
        @JvmStatic
        fun create(isVideo: Boolean, url: String, loop: Boolean, showController: Boolean, autoPlay: Boolean, mute: Boolean): AudioVideoPlayer {
            val player = AudioVideoPlayer()
            player.arguments = Bundle().apply {
                putString(KEY_URL, url)
                putBoolean(KEY_AUTO_PLAY, autoPlay)
                putBoolean(KEY_LOOP, loop)
                putBoolean(KEY_MUTE, mute)
                putBoolean("isVideo", isVideo)
                putBoolean("showController", showController)
            }
            return player
        }
    }
}
