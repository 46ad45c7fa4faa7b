package com.cyvozo.children.parents.am.modules.video.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;

/**
 * Playing a voice file of the classroom (the teacher's audio): the Playback callback contract and
 * LocalPlayback on android.media.MediaPlayer. States are android.media.session.PlaybackState's.
 */
public class MediaPlayState {

    public interface Playback {
        interface Callback {
            void onCompletion(int what);

            void onPlaybackStatusChanged(int status, int what);

            void onError(String error);

            void setCurrentMediaId(String mediaId);
        }
    }

    public static class LocalPlayback implements Playback {
        private final Context context;
        private MediaPlayer mediaPlayer;
        private Callback callback;
        private int state = PlaybackState.STATE_NONE;
        private String currentUrl;

        public LocalPlayback(Context context) {
            this.context = context;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public int getState() {
            return state;
        }

        /** Plays url from the start once it is prepared. */
        public void play(String url) {
            release();
            currentUrl = url;
            if (callback != null) callback.setCurrentMediaId(url);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                if (state == PlaybackState.STATE_PAUSED) return;
                mp.start();
                setState(PlaybackState.STATE_PLAYING);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (callback != null) callback.onCompletion(0);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                setState(PlaybackState.STATE_ERROR);
                if (callback != null) callback.onError("MediaPlayer error " + what + "/" + extra);
                return true;
            });
            try {
                mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
                setState(PlaybackState.STATE_BUFFERING);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                setState(PlaybackState.STATE_ERROR);
                if (callback != null) callback.onError(String.valueOf(e));
            }
        }

        /** Resumes after pause. */
        public void start() {
            if (mediaPlayer != null && state == PlaybackState.STATE_PAUSED) {
                mediaPlayer.start();
                setState(PlaybackState.STATE_PLAYING);
            }
        }

        public void pause() {
            if (mediaPlayer != null && state == PlaybackState.STATE_PLAYING) {
                mediaPlayer.pause();
            }
            if (mediaPlayer != null) setState(PlaybackState.STATE_PAUSED);
        }

        /** Moves to position (ms); with andPlay a paused playback starts again there. */
        public void seekTo(int position, boolean andPlay) {
            if (mediaPlayer == null) return;
            mediaPlayer.seekTo(position);
            if (andPlay) start();
        }

        /** Releases the player; with notifyListeners the callback hears the stop. */
        public void stop(boolean notifyListeners) {
            release();
            state = PlaybackState.STATE_STOPPED;
            if (notifyListeners && callback != null) callback.onPlaybackStatusChanged(state, 0);
        }

        public String getCurrentUrl() {
            return currentUrl;
        }

        private void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        private void setState(int newState) {
            state = newState;
            if (callback != null) callback.onPlaybackStatusChanged(newState, 0);
        }
    }
}
