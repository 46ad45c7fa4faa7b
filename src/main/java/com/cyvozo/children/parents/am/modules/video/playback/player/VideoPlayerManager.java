package com.cyvozo.children.parents.am.modules.video.playback.player;

import com.cyvozo.children.parents.am.modules.video.playback.view.MyVideoPlayer;

/**
 * Holds the one MyVideoPlayer that is on screen, so the screen's lifecycle can pause, resume or
 * release it.
 */
public class VideoPlayerManager {
    private static VideoPlayerManager sInstance;
    private MyVideoPlayer mVideoPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    public MyVideoPlayer getCurrentVideoPlayer() {
        return mVideoPlayer;
    }

    public void setCurrentVideoPlayer(MyVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void restartVideoPlayer() {
        if (mVideoPlayer != null && !mVideoPlayer.isPlaying()) {
            mVideoPlayer.start();
        }
    }

    public void pauseVideoPlayer() {
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    public void releaseVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }
}
