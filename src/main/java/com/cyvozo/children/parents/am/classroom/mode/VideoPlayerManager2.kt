/*
 * Wraps one ExoPlayer instance that streams a video URL into an optional PlayerView.
 * initializeWithLoop must run first, because setUrl and the two add-listener methods return
 * without effect while no player exists, and the playback controls then do nothing. setUrl builds
 * a progressive source over a data source factory that uses the shared bandwidth meter and the
 * user agent set at initialization. Listeners are also kept in two lists so that release can
 * detach and clear them and drop the player, letting a later initialize build a new one.
 */
package com.cyvozo.children.parents.am.classroom.mode

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.video.VideoListener
import java.util.ArrayList

class VideoPlayerManager2 {

    private var player: SimpleExoPlayer? = null
    private var mainHandler: Handler? = null
    private var context: Context? = null
    /**
     * Set in initializeWithLoop and read by buildHttpDataSourceFactory, so URLs should be set only
     * after initialization.
     */
    private var userAgent = ""
    private val bandwidthMeter = DefaultBandwidthMeter()
    private val eventListeners = ArrayList<Player.EventListener>()
    private val videoListeners = ArrayList<VideoListener>()

    fun getDuration(): Long {
        return player?.duration ?: 0
    }


    internal fun getEventListeners(): List<Player.EventListener> {
        return eventListeners
    }

    /**
     * Reports STATE_IDLE when no player exists.
     */
    val playbackState: Int
        get() = player?.playbackState ?: Player.STATE_IDLE

    internal fun getVideoListeners(): List<VideoListener> {
        return videoListeners
    }

    /**
     * Elvis binds tighter than &&, so this is true only when the player reports playing and its
     * state is READY.
     */
    val isPlaying: Boolean
        get() = player?.isPlaying ?: false && player?.playbackState == Player.STATE_READY

    val isNotInitialized: Boolean
        get() = player == null

    fun pause() {
        player?.playWhenReady = false
    }

    fun release() {
        player?.release()
        eventListeners.forEach {
            player?.removeListener(it)
        }
        eventListeners.clear()
        videoListeners.forEach {
            player?.removeVideoListener(it)
        }
        videoListeners.clear()
        player = null
    }

    fun start() {
        player?.playWhenReady = true
    }

    fun stop() {
        player?.playWhenReady = false
    }

    fun initialize(context: Context, playerView: PlayerView?) {
        initializeWithLoop(context, playerView, false)
    }

    fun initializeWithLoop(context: Context, playerView: PlayerView?, loop: Boolean) {
        // A second call is a no-op, so a new context, view or loop flag is ignored until release.
        if (!isNotInitialized) {
            return
        }
        this.context = context
        userAgent = Util.getUserAgent(context, "tutorapp")

        mainHandler = Handler()
        player = SimpleExoPlayer.Builder(context).build()
        // With loop true the current source restarts after it ends.
        player?.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        playerView?.setShutterBackgroundColor(Color.TRANSPARENT)
        // The on-screen controller is hidden, so callers drive playback through start and pause.
        playerView?.useController = false
        playerView?.requestFocus()
        playerView?.player = player

    }

    fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
    }

    fun setUrl(url: String, isAutoPlay: Boolean) {
        if (isNotInitialized) {
            return
        }

        // true selects the shared bandwidthMeter instead of null.
        val httpDataSourceFactory = buildDataSourceFactory(true)

        val videoSource =
            ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(Uri.parse(url))
        // Preparing replaces any source set by an earlier call.
        player?.prepare(videoSource)
        // With isAutoPlay false the video loads but waits for start.
        player?.playWhenReady = isAutoPlay
    }

    fun addEventListener(eventListener: Player.EventListener?) {
        if (isNotInitialized) {
            return
        }
        // A null listener is skipped; the same listener passed twice is stored twice.
        eventListener?.also {
            eventListeners.add(it)
            player?.addListener(it)
        }
    }

    fun addVideoListener(videoListener: VideoListener?) {
        if (isNotInitialized) {
            return
        }
        videoListener?.also {
            videoListeners.add(it)
            player?.addVideoListener(it)
        }
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    val currentPosition: Int
        get() = player?.currentPosition?.toInt() ?: 0

    fun setVolume(audioVolume: Float) {
        player?.volume = audioVolume
    }

    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {

        return buildDataSourceFactory(if (useBandwidthMeter) bandwidthMeter else null)

    }

    /**
     * Wraps the HTTP factory in a DefaultDataSourceFactory, which routes network URIs to it and
     * local schemes to other sources, both sharing the given meter.
     */
    fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): DataSource.Factory {
        return DefaultDataSourceFactory(
            context,
            bandwidthMeter,
            buildHttpDataSourceFactory(bandwidthMeter)
        )
    }

    companion object {
        /**
         * Each call returns a new manager with no player yet.
         */
        fun create(): VideoPlayerManager2 {
            return VideoPlayerManager2()
        }
    }

}
