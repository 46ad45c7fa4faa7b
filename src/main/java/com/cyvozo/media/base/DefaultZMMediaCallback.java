/*
 * Implements every callback of ZMMediaCallback with an empty body, so a listener can extend this
 * class and override only the events it cares about. Any event that is not overridden is received
 * and dropped.
 */
package com.cyvozo.media.base;

import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;

import java.util.HashMap;

/**
 * @description 默认的回调，用于减少冗余代码
 */
public class DefaultZMMediaCallback implements ZMMediaCallback {
    /**
     * Empty by default. To track who is present, a subclass has to override both this and
     * onUserExit, because each one gets only the uid string.
     */
    @Override
    public void onUserJoined(String uid) {

    }

    @Override
    public void onUserExit(String uid) {

    }

    @Override
    public void onRoomJoined() {

    }

    @Override
    public void onError(int errorCode, String errorDescription) {

    }

    @Override
    public void onWarning(String warningMessage) {

    }

    @Override
    public void onSignError(String error) {

    }

    @Override
    public void onSignSuccess(String account) {

    }

    /**
     * The args map is received but never read unless a subclass overrides this method.
     */
    @Override
    public void onRoomJoinedError(HashMap<String, String> args) {

    }

    /**
     * Receives a map of ZMSurfaceView keyed by string. The default ignores it, so no view list is
     * kept unless this is overridden.
     */
    @Override
    public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> surfaceViews) {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onFirstLocalVideoFrame(int elapsed) {

    }

    @Override
    public void onRtcStats(ZMMediaRtcStats stats) {

    }

    @Override
    public void onAudioVolumeIndication(ZMMediaAudioVolumeInfo info) {

    }

    @Override
    public void onLocalVideoStats(ZMMediaLocalVideoStats stats) {

    }

    @Override
    public void onRemoteVideoStats(ZMMediaRemoteVideoStats stats) {

    }

    @Override
    public void onNetworkQuality(ZMMediaNetworkQuality quality) {

    }

    @Override
    public void onAudioQuality(ZMMediaAudioQuality quality) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String uid, int elapsed) {

    }

    @Override
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {

    }

    /**
     * Success delivers a numeric channel id as a long, while onPushStreamFailed delivers only a
     * message string. An override must handle the two separately.
     */
    @Override
    public void onPushStreamSuccess(long channelId) {

    }

    @Override
    public void onPushStreamFailed(String msg) {

    }

    @Override
    public void onPushAudioStreamSuccess(String msg) {

    }

    @Override
    public void onPushVideoStreamSuccess(String msg) {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onAudioEffectFinished(int soundId) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {

    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {

    }

    /**
     * The state, reason and elapsed ints are passed through without interpretation. Their meaning
     * is defined by whoever invokes the callback.
     */
    @Override
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onUserMuteAudio(String uid, boolean muted) {

    }

    @Override
    public void onUserMuteVideo(String uid, boolean muted) {

    }
}
