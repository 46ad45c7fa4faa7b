package com.cyvozo.media.zego;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ZMMediaCallback;

/**
 * Wraps one ZegoMediaPlayer bound to a fixed index. isUsed marks it busy from startPlay until the
 * player reports a stop or an end.
 */
public class ZMZegoPlayer {

    private final int playerIdx;
    private int soundId = -1;
    private boolean isUsed = false;

    // 声音文件播放控制
    private Object stateSync = new Object();
    private ZegoMediaPlayer zegoMediaPlayer = null;
    private ZMMediaCallback callback = null;

    public ZMZegoPlayer(int idx) {
        playerIdx = idx;
        zegoMediaPlayer = new ZegoMediaPlayer();
        zegoMediaPlayer.init(1, idx);
    }

    private void distroyPlayer() {
        if (null != zegoMediaPlayer) {
            zegoMediaPlayer.stop();
            zegoMediaPlayer.uninit();
        }
    }

    /**
     * Type 0 reports that mixing finished. Any other value reports an effect finished with the
     * current soundId, so this must run before the stop or end callback resets soundId to -1.
     */
    private void notifyAppStopped(int type) {
        if(callback != null) {
            if (type == 0) {
                callback.onAudioMixingFinished();
            } else {
                callback.onAudioEffectFinished(soundId);
            }
        }else{
            Dog.e("ZMMediaPlayer", "callback to app, callback is null");
        }
    }

    public int getSoundId() {
        return this.soundId;
    }

    public ZegoMediaPlayer getZegoMediaPlayer() {
        return this.zegoMediaPlayer;
    }

    public boolean isUsed() {
        synchronized (stateSync) {
            return this.isUsed;
        }
    }

    public void setCallback(ZMMediaCallback callback) {
        this.callback = callback;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    /**
     * The flag and the start happen under stateSync, so isUsed() never reports a started player as
     * free. A new callback object is registered on every start.
     */
    public void startPlay(String path, boolean isMixing, int soundId) {
        synchronized (stateSync) {
            isUsed = true;
            zegoMediaPlayer.setPlayerType(isMixing?0:1);
            zegoMediaPlayer.setEventWithIndexCallback(new CBIdx());
            zegoMediaPlayer.start(path, false);
        }
    }

    /**
     * soundId is reset to -1, the "no sound" value the field starts with, once the stop is reported.
     */
    public void stopPlay() {
        zegoMediaPlayer.stop();
    }

    class CBIdx implements IZegoMediaPlayerWithIndexCallback {
        @Override
        public void onPlayStart(int i) {

        }

        @Override
        public void onPlayPause(int i) {

        }

        @Override
        public void onPlayStop(int i) {//正常停止
            notifyAppStopped(playerIdx);
            synchronized (stateSync) {
                isUsed = false;
                soundId = -1;
            }
        }

        @Override
        public void onPlayResume(int i) {

        }

        /**
         * The wrapped player is stopped and uninitialised, and the app is told, as on an end. isUsed
         * stays set, so the uninitialised player is never handed out again.
         */
        @Override
        public void onPlayError(int idx, int i1) {//播放错误,错误也相当于结束
            // don't reinit this player, destroy it
            distroyPlayer();
            notifyAppStopped(playerIdx);
        }

        @Override
        public void onAudioBegin(int i) {

        }

        @Override
        public void onBufferBegin(int i) {

        }

        @Override
        public void onBufferEnd(int i) {

        }

        @Override
        public void onPlayEnd(int idx) {//正常播放完成停止
            // notify
            notifyAppStopped(playerIdx);

            // The notify above has already read soundId. It is cleared here under the same
            // lock that frees the player.
            synchronized (stateSync) {
                isUsed = false;
                soundId = -1;
                stopPlay();// 自己播完了也得停一下
            }
        }

        @Override
        public void onSeekComplete(int i, long l, int i1) {

        }

        @Override
        public void onVideoBegin(int i) {

        }

        @Override
        public void onLoadComplete(int i) {

        }

        @Override
        public void onProcessInterval(long l, int i) {

        }

        @Override
        public void onSnapshot(Bitmap bitmap, int i) {

        }
    }
}
