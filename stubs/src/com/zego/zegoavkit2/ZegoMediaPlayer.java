// Stand-in for the ZEGO AVKit2 SDK (com.zego.zegoavkit2, not served; native): only the members the app calls.
package com.zego.zegoavkit2;

import android.media.MediaPlayer;

/** A file player with an index, on Android's MediaPlayer; events go to the index callback. */
public class ZegoMediaPlayer {
    private MediaPlayer player;
    private int index;
    private int type;
    private IZegoMediaPlayerWithIndexCallback callback;

    public void init(int playerType, int playerIndex) {
        type = playerType;
        index = playerIndex;
    }

    public void setPlayerType(int playerType) {
        type = playerType;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback cb) {
        callback = cb;
    }

    public void start(String path, boolean repeat) {
        stop();
        player = new MediaPlayer();
        player.setLooping(repeat);
        player.setOnPreparedListener(mp -> {
            if (callback != null) callback.onLoadComplete(index);
            mp.start();
            if (callback != null) callback.onPlayStart(index);
        });
        player.setOnCompletionListener(mp -> {
            if (callback != null) callback.onPlayEnd(index);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onPlayError(what, index);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) callback.onPlayError(-1, index);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            if (callback != null) callback.onPlayStop(index);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (callback != null) callback.onPlayPause(index);
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
            if (callback != null) callback.onPlayResume(index);
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo((int) position);
            if (callback != null) callback.onSeekComplete(0, position, index);
        }
    }

    public void setVolume(int volume) {
        if (player != null) player.setVolume(volume / 100f, volume / 100f);
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentDuration() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void uninit() {
        stop();
        callback = null;
    }
}
