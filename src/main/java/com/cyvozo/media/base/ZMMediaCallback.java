/*
 * Declares the full set of media events that a listener receives: room membership, errors and
 * warnings, sign-in results, first frames, statistics, push-stream results, audio mixing, and
 * local or remote state and mute changes. DefaultZMMediaCallback provides empty bodies for every
 * method, so implementers can override selectively.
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
 * 媒体网络相应函数
 */
public interface ZMMediaCallback {


    void onUserJoined(String uid);

    void onUserExit(String uid);

    void onRoomJoined();

    void onError(int errorCode, String errorDescription);

    void onWarning(String warningMessage);

    /**
     * 登录失败
     */
    void onSignError(String error);

    /**
     * 登录成功
     */
    void onSignSuccess(String account);

    void onRoomJoinedError(HashMap<String, String> args);

    /**
     * The parameter maps a string key to a ZMSurfaceView. Implementations may rename the
     * parameter, as DefaultZMMediaCallback does, because only the type has to match.
     */
    void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> mSurfaceViewMap);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstLocalVideoFrame(int elapsed);

    void onRtcStats(ZMMediaRtcStats stats);

    void onAudioVolumeIndication(ZMMediaAudioVolumeInfo info);

    void onLocalVideoStats(ZMMediaLocalVideoStats stats);

    void onRemoteVideoStats(ZMMediaRemoteVideoStats stats);

    void onNetworkQuality(ZMMediaNetworkQuality quality);

    void onAudioQuality(ZMMediaAudioQuality quality);

    void onFirstRemoteVideoFrame(String uid, int elapsed);

    void onFirstRemoteAudioFrame(String uid, int elapsed);

    /**
     * Success carries a long channel id, while onPushStreamFailed carries only a message.
     */
    void onPushStreamSuccess(long channelId);

    void onPushStreamFailed(String msg);

    void onPushAudioStreamSuccess(String msg);

    void onPushVideoStreamSuccess(String msg);

    void onAudioMixingFinished();

    void onAudioEffectFinished(int soundId);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onLocalAudioStateChanged(int state, int error);

    void onLocalVideoStateChanged(int state, int error);

    /**
     * Carries the remote user's uid together with the state, reason and elapsed ints, mirroring
     * onRemoteVideoStateChanged.
     */
    void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed);

    void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed);

    void onUserMuteAudio(String uid, boolean muted);

    void onUserMuteVideo(String uid, boolean muted);
}
