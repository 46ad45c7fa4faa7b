// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): only the members the app calls, on android.media.MediaPlayer.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ALL = 2;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
