/*
 * Turns the Agora RTC engine's event callbacks into calls on two receivers: a ZMMediaCallback
 * attached later through setCallback, and a StateChangeListener fixed at construction. Each event
 * checks its receivers for null, turns the int uid into a string and forwards to one or both of
 * them, so events that arrive before setCallback reach only the listener. Statistics events are
 * copied into status objects that this handler keeps and reuses on every report. Some of those
 * reports also feed the listener's check methods with frame rates, network quality or CPU figures.
 * Errors are filtered: the callback hears only two translated codes, while the listener hears raw
 * codes with one of them rate limited. onFinish drops the listener, leaving only the callback.
 */
package com.cyvozo.media.agora;

import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ZMMediaCallback;
import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.HashMap;

/**
 * 声网的事件处理类
 *
 */
public class EventHandler extends IRtcEngineEventHandler {
    private static final String TAG = "agoraHandler";
    private static final String NONE_STRING = "";
    /**
     * Channel id 0, sent with the push-success report that follows the first local video frame.
     */
    private static final int NONE_CHANNEL_ID = 0;

    /**
     * Stays null until setCallback runs, and every forwarding path checks it first.
     */
    private ZMMediaCallback callback;
    /**
     * One instance serves every report, so the callback gets the same object each time with its
     * fields overwritten; a receiver that keeps it will see later values.
     */
    private ZMMediaRtcStats rtcStats = new ZMMediaRtcStats();
    /**
     * Shared by all remote users; the uid field set on each report says which user the current
     * values belong to.
     */
    private ZMMediaAudioQuality remoteAudioStats = new ZMMediaAudioQuality();
    /**
     * One status object per uid, created on that uid's first report and reused afterwards; nothing
     * in this class removes entries, so uids that went offline keep theirs.
     */
    private HashMap<Integer, ZMMediaNetworkQuality> userNetworkQuality = new HashMap<Integer, ZMMediaNetworkQuality>();

    //保证1017错误在5秒内不重复回调
    private static final int MAX_1017_DIFF = 5000;
    /**
     * Time in milliseconds when a 1017 error was last passed to the listener; 0 means none has
     * been passed yet, so the first one always goes through.
     */
    private long onErrorOf1017StartTime = 0;

    /**
     * Per-uid volume objects, created lazily and reused like the network quality map, with no
     * removal when a user leaves.
     */
    private HashMap<Integer, ZMMediaAudioVolumeInfo> audioVolumeInfo = new HashMap<>();
    private ZMMediaRemoteVideoStats remoteVideoStats = new ZMMediaRemoteVideoStats();
    private ZMMediaLocalVideoStats localVideoStats = new ZMMediaLocalVideoStats();

    /**
     * Set in the constructor and cleared only by onFinish.
     */
    private StateChangeListener listener;

    /**
     * Only the listener is given here; the callback must be attached separately through
     * setCallback.
     */
    EventHandler(StateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        if (callback != null) {
            callback.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        if (callback != null)
            callback.onAudioMixingFinished();
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        if (callback != null)
            callback.onAudioMixingStateChanged(state, errorCode);
    }

    /**
     * Ignored; neither receiver is told of route changes.
     */
    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        if ((callback == null) || (speakers == null))
            return;

        try {
            // The callback is invoked once per speaker, and each object carries the same
            // totalVolume; an exception partway through skips the remaining speakers.
            for (AudioVolumeInfo info : speakers) {
                // Objects are looked up by the engine's int uid, while the string form is stored
                // in the object for the callback.
                ZMMediaAudioVolumeInfo zmInfo = audioVolumeInfo.get(info.uid);
                if (zmInfo == null) {
                    zmInfo = new ZMMediaAudioVolumeInfo();
                    audioVolumeInfo.put(info.uid, zmInfo);
                }
                zmInfo.uid = info.uid + NONE_STRING;
                zmInfo.volume = info.volume;
                zmInfo.totalVolume = totalVolume;
                callback.onAudioVolumeIndication(zmInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("AudioVolumeIndication error " + e.getMessage());
        }
    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onConnectionLost() {
        if (listener != null)
            listener.onConnectionLost();
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onError(int err) {
        if (callback != null) {
            //只有101和1359转换成自己的错误码回调
            switch (err) {
                // Code 101 keeps its number and 1359 is reported as 102; any other code, 1017
                // included, never reaches the callback.
                case 101:
                    callback.onError(101, NONE_STRING);
                    break;
                case 1359:
                    callback.onError(102, NONE_STRING);
                    break;
                default:
                    break;
            }
        }
        if (listener != null) {
            if (err == 1017) {
                long now = System.currentTimeMillis();
                // Example: a 1017 at t=1000 is forwarded and stored; one at t=4000 is 3000 ms
                // later and dropped; one at t=6000 is 5000 ms later, so it is forwarded and
                // becomes the new start.
                if (onErrorOf1017StartTime == 0 || (now - onErrorOf1017StartTime) >= MAX_1017_DIFF) {
                    listener.onError(err);
                    onErrorOf1017StartTime = now;
                }
            } else
                listener.onError(err);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (callback != null) {
            callback.onFirstLocalAudioFrame(elapsed);
            // The first local audio frame also counts as a successful audio push.
            callback.onPushAudioStreamSuccess(NONE_STRING);
        }
        if (listener != null)
            listener.onFirstLocalAudioFrame(elapsed);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (callback != null) {
            callback.onFirstLocalVideoFrame(elapsed);
            // The first local video frame also counts as a successful push, reported with channel
            // 0 and again as a video push.
            callback.onPushStreamSuccess(NONE_CHANNEL_ID);
            callback.onPushVideoStreamSuccess(NONE_STRING);
        }
        if (listener != null)
            listener.onFirstLocalVideoFrame(elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        String strId = uid + "";
        if (callback != null) {
            callback.onFirstRemoteAudioFrame(strId, elapsed);
        }
        if (listener != null)
            listener.onFirstRemoteAudioFrame(strId, elapsed);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Only the listener hears of the decode; the callback learns of remote video through
        // onFirstRemoteVideoFrame.
        if (listener != null)
            listener.onFirstRemoteVideoDecoded(uid + NONE_STRING);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        String strId = uid + "";
        if (callback != null)
            callback.onFirstRemoteVideoFrame(strId, elapsed);
        if (listener != null)
            listener.onFirstRemoteVideoFrame(strId, elapsed);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The callback gets a bare room-joined signal without channel or uid, while the listener
        // gets the local uid and elapsed time.
        if (callback != null)
            callback.onRoomJoined();
        if (listener != null)
            listener.onJoinChannelSuccess(uid + "", elapsed);
    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onLeaveChannel(RtcStats stats) {

    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        if (listener != null)
            listener.onLocalAudioStateChanged(state, error);
        if (callback != null)
            callback.onLocalAudioStateChanged(state, error);
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
        if (listener != null)
            listener.onLocalVideoStateChanged(state, error);
        if (callback != null)
            callback.onLocalVideoStateChanged(state, error);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        if (callback == null || (stats == null))
            return;
        if (localVideoStats != null) {
            try {
                localVideoStats.sentBitrate = stats.sentBitrate;
                localVideoStats.sentFrameRate = stats.sentFrameRate;
                // The listener's frame-rate check runs only when a callback is set, because of the
                // early return above.
                if (listener != null)
                    listener.checkLocalVideo(stats.sentFrameRate);
                callback.onLocalVideoStats(localVideoStats);
            } catch (Exception e) {
                e.printStackTrace();
                Dog.e("LocalVideoStats error " + e.getMessage());
            }
        }
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        if (listener != null)
            listener.onMicrophoneEnabled(enabled);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // A reading of 8 in either direction drops the whole report before the map is touched.
        if ((txQuality == 8) || (rxQuality == 8)) {
            return;
        }
        try {
            ZMMediaNetworkQuality zmNetworkQuality = userNetworkQuality.get(uid);
            // The entry is created even when no callback is set, but its fields and the listener's
            // check are only updated when one is.
            if (zmNetworkQuality == null) {
                zmNetworkQuality = new ZMMediaNetworkQuality();
                userNetworkQuality.put(uid, zmNetworkQuality);
            }
            if (callback != null) {
                zmNetworkQuality.uid = uid + NONE_STRING;
                zmNetworkQuality.txQuality = txQuality;
                zmNetworkQuality.rxQuality = rxQuality;
                callback.onNetworkQuality(zmNetworkQuality);
                // Because this sits inside the callback check, the listener's network check is
                // skipped while no callback is attached.
                if (uid == 0 && (listener != null)) {
                    //只检查自己(uid为0)
                    listener.checkNetworkQuality(rxQuality);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("NetworkQuality error " + e.getMessage());
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (listener != null)
            listener.onRejoinChannelSuccess(uid + NONE_STRING, elapsed);
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        String strId = uid + "";
        if (listener != null)
            listener.onRemoteAudioStateChanged(strId, state, reason, elapsed);
        if (callback != null) {
            callback.onRemoteAudioStateChanged(strId, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        if (callback == null || (stats == null))
            return;
        if (remoteAudioStats != null) {
            // No try block here, so an exception while copying or in the callback goes back to the
            // engine's calling thread.
            remoteAudioStats.uid = stats.uid + "";
            remoteAudioStats.quality = stats.quality;
            remoteAudioStats.networkTransportDelay = stats.networkTransportDelay;
            remoteAudioStats.jitterBufferDelay = stats.jitterBufferDelay;
            remoteAudioStats.audioLossRate = stats.audioLossRate;
            callback.onAudioQuality(remoteAudioStats);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        String strId = uid + "";
        if (listener != null)
            listener.onRemoteVideoStateChanged(strId, state, reason, elapsed);
        if (callback != null)
            callback.onRemoteVideoStateChanged(strId, state, reason, elapsed);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (callback == null || (stats == null))
            return;

        if (remoteVideoStats != null) {
            try {
                remoteVideoStats.uid = stats.uid + NONE_STRING;
                remoteVideoStats.receivedBitrate = stats.receivedBitrate;
                // The frame rate passed on is the renderer's output rate, and the same figure
                // feeds the listener's remote video check.
                remoteVideoStats.receivedFrameRate = stats.rendererOutputFrameRate;
                if (listener != null)
                    listener.checkRemoteVideo(stats.uid, stats.rendererOutputFrameRate);
                callback.onRemoteVideoStats(remoteVideoStats);
            } catch (Exception e) {
                e.printStackTrace();
                Dog.e("RemoteVideoStats error " + e.getMessage());
            }
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        try {
            if ((callback != null) && (rtcStats != null)) {
                rtcStats.setCpuAppUsage(stats.cpuAppUsage);
                rtcStats.setCpuTotalUsage(stats.cpuTotalUsage);
                rtcStats.setRxAudioKBitRate(stats.rxAudioKBitRate);
                rtcStats.setRxBytes(stats.rxBytes);
                rtcStats.setRxKBitRate(stats.rxKBitRate);
                rtcStats.setRxVideoKBitRate(stats.rxVideoKBitRate);
                rtcStats.setTotalDuration(stats.totalDuration);
                rtcStats.setTxAudioKBitRate(stats.txAudioKBitRate);
                rtcStats.setTxBytes(stats.txBytes);
                rtcStats.setTxKBitRate(stats.txKBitRate);
                rtcStats.setTxVideoKBitRate(stats.txVideoKBitRate);
                rtcStats.setUsers(stats.users);
                // The callback is called before the listener, and both run only when a callback is
                // attached.
                callback.onRtcStats(rtcStats);
                if (listener != null) {
                    // CPU usage is scaled by 100 before the check, so 0.4 is passed as 40.0; the
                    // listener then gets the engine's raw stats object as well.
                    listener.checkCPUAndUsers(stats.users, stats.cpuTotalUsage * 100);
                    listener.onRtcStats(stats);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("onRtcStats error " + e.getMessage());
        }
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        if (listener != null)
            listener.onUserEnableLocalVideo(uid + NONE_STRING, enabled);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        if (listener != null)
            listener.onUserEnableVideo(uid + NONE_STRING, enabled);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Listener and callback sit in separate try blocks, so an exception from one still lets
        // the other be told of the join.
        try {
            if (listener != null) {
                Dog.i(TAG,"listener.onUserJoined() uid=" + uid);
                listener.onUserJoined(uid + NONE_STRING, elapsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("onUserJoined listener error " + e.getMessage());
        }

        try {
            if (callback != null) {
                Dog.i(TAG,"onUserJoined callback.onUserJoined=" + uid);
                callback.onUserJoined(uid + NONE_STRING);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("onUserJoined callback error " + e.getMessage());
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        String strId = uid + "";
        if (callback != null)
            callback.onUserMuteAudio(strId, muted);
        if (listener != null)
            listener.onUserMuteAudio(strId, muted);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        String strId = uid + "";
        if (callback != null)
            callback.onUserMuteVideo(strId, muted);
        if (listener != null)
            listener.onUserMuteVideo(strId, muted);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // This callback call sits outside the try, so an exception from it returns before the
        // listener is told.
        if (callback != null)
            callback.onUserExit(uid + NONE_STRING);
        try {
            if (listener != null) {
                Dog.i(TAG,"listener.onUserOffline() uid=" + uid);
                listener.onUserOffline(uid + NONE_STRING);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("onUserOffline listener error " + e.getMessage());
        }
    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onWarning(int warn) {
        // Warnings go to both receivers as strings, with no filtering or rate limit.
        String warning = warn + NONE_STRING;
        if (callback != null)
            callback.onWarning(warning);
        if (listener != null)
            listener.onWarning(warning);
    }

    /**
     * After this only the callback hears engine events; nothing in this class sets the listener
     * again.
     */
    void onFinish() {
        listener = null;
    }

    void setCallback(ZMMediaCallback callback) {
        // Can be called at any time, and passing null stops all callback forwarding.
        this.callback = callback;
    }

    /**
     * 对接声网的listener
     *
     */
    interface StateChangeListener {
        /**
         * Receives the engine's raw error codes, with repeated 1017 errors suppressed within the 5
         * second window.
         */
        void onError(int code);

        void onLocalVideoStateChanged(int state, int error);

        void onLocalAudioStateChanged(int state, int error);

        void onFirstLocalAudioFrame(int elapsed);

        void onFirstLocalVideoFrame(int elapsed);

        void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed);

        void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed);

        void onFirstRemoteAudioFrame(String uid, int elapsed);

        /**
         * Called with the uid only; width, height and elapsed time from the engine are not passed
         * on.
         */
        void onFirstRemoteVideoDecoded(String uid);

        void onFirstRemoteVideoFrame(String uid, int elapsed);

        void onUserMuteVideo(String uid, boolean muted);

        void onUserMuteAudio(String uid, boolean muted);

        void onMicrophoneEnabled(boolean enabled);

        void onUserEnableVideo(String uid, boolean enabled);

        void onUserEnableLocalVideo(String uid, boolean enabled);

        void onJoinChannelSuccess(String uid, int elapsed);

        void onRejoinChannelSuccess(String uid, int elapsed);

        void onConnectionLost();

        void onUserJoined(String uid, int elapsed);

        void onUserOffline(String uid);

        void onWarning(String warn);

        //声网统计
        void onRtcStats(RtcStats stats);

        //CPU占用
        void checkCPUAndUsers(int users, double cpuTotalUsage);

        //网络质量
        void checkNetworkQuality(int quality);

        //本地视频质量
        void checkLocalVideo(int frameRate);

        //远端视频质量
        void checkRemoteVideo(int uid, int frameRate);

        //远端视频状态
        void checkRemoteVideoStateChanged(int uid, int state);
    }
}
