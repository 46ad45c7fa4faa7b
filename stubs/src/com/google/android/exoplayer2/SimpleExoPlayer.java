// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): only the members the app calls, on android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    public void prepare(MediaSource source) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(repeatMode == REPEAT_MODE_ALL);
        mediaPlayer.setVolume(volume, volume);
        if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_READY);
            if (playWhenReady) mp.start();
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnVideoSizeChangedListener((mp, w, h) -> {
            for (VideoListener l : new ArrayList<>(videoListeners)) l.onVideoSizeChanged(w, h, 0, 1f);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            ExoPlaybackException e = new ExoPlaybackException("MediaPlayer error " + what + "/" + extra);
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(e);
            setState(STATE_IDLE);
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, source.getUri());
            setState(STATE_BUFFERING);
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onLoadingChanged(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException(String.valueOf(e)));
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, newState);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (mediaPlayer == null || state != STATE_READY) return;
        if (play) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && state == STATE_READY && mediaPlayer.isPlaying();
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        return mediaPlayer != null && state >= STATE_READY ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && state >= STATE_READY ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && state >= STATE_READY) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) state = STATE_READY;
        }
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
        if (mediaPlayer != null) mediaPlayer.setLooping(mode == REPEAT_MODE_ALL);
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVolume(float v) {
        volume = v;
        if (mediaPlayer != null) mediaPlayer.setVolume(v, v);
    }

    public float getVolume() {
        return volume;
    }

    public void addListener(Player.EventListener l) {
        listeners.add(l);
    }

    public void removeListener(Player.EventListener l) {
        listeners.remove(l);
    }

    public void addVideoListener(VideoListener l) {
        videoListeners.add(l);
    }

    public void removeVideoListener(VideoListener l) {
        videoListeners.remove(l);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    public void release() {
        releasePlayer();
    }
}
