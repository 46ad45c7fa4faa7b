package com.cyvozo.media.agora;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.cyvozo.media.base.DefaultZMMediaProcessor;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceViewImpl;
import com.cyvozo.media.base.log.ZMMediaCoreEvent;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;

/**
 * The "agora" channel: one Agora engine in the lesson room; EventHandler brings its events to the
 * callback and, through StateChangeListener, to the room state (views, timers, telemetry).
 */
public class ZMMediaProcessByAgora extends DefaultZMMediaProcessor implements EventHandler.StateChangeListener {
    private static final String TAG = "agora";
    private RtcEngine rtcEngine;
    private EventHandler eventHandler;
    private String roomId;
    private String uid;

    public ZMMediaProcessByAgora(Context context, HashMap<String, String> channelInfo) {
        super("agora", context, channelInfo);
        roomId = channelInfo.get("roomId");
        // A lesson with no room of its own (the self-check lesson) meets in the channel of its uid.
        if (TextUtils.isEmpty(roomId)) {
            roomId = channelInfo.get("lesson_uid");
        }
        uid = channelInfo.get("uid");
        if (TextUtils.isEmpty(uid)) {
            uid = ZMMediaHelper.getUidByPhoneNumberStr(channelInfo.get("mobile"));
        }
    }

    @Override
    public String getLessonUid() {
        return channelInfo.get("lesson_uid");
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getRoomUserId() {
        return uid;
    }

    @Override
    public void setUp(Context context) {
        super.setUp(context);
        checkRole(channelInfo);
        checkVideoProfile(channelInfo);
        checkAudioVolumeIndication(channelInfo);
        checkJustLocalPreview(channelInfo);
        if (roleOfWatcher()) {
            uid = String.valueOf(ZMMediaHelper.getWatcherUid());
        }
        eventHandler = new EventHandler(this);
        eventHandler.setCallback(callback);
        rtcEngine = RtcEngine.create(context, ZMMediaEngineConfigOfAgora.getInstance().getAppId(), eventHandler);
        String logFile = ZMMediaEngineConfigOfAgora.getInstance().getLogFile();
        if (logFile != null) {
            rtcEngine.setLogFile(logFile);
        }
        rtcEngine.enableVideo();
        rtcEngine.enableAudioVolumeIndication(getGetAudioVolumeIndication(), 3, false);
        if (!roleOfWatcher()) {
            SurfaceView local = RtcEngine.CreateRendererView(context);
            rtcEngine.setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            rtcEngine.startPreview();
            views.put(uid, new ZMSurfaceViewImpl(local, uid, channelInfo.get("role")));
        } else {
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.muteLocalVideoStream(true);
        }
    }

    @Override
    public void joinRoom() {
        if (rtcEngine == null) {
            Dog.e(TAG, "joinRoom before setUp");
            return;
        }
        trackJoinRoom(uid);
        int ret = rtcEngine.joinChannel(null, roomId, "", parseUid(uid));
        if (ret != 0) {
            onStateChangeWithParam(ZMMediaCoreEvent.JOIN_ROOM_FAILED, "code", String.valueOf(ret));
            if (callback != null) {
                HashMap<String, String> info = new HashMap<>();
                info.put("code", String.valueOf(ret));
                info.put("roomId", roomId);
                callback.onRoomJoinedError(info);
            }
        }
    }

    private static int parseUid(String uid) {
        try {
            return Integer.parseInt(uid);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setCallback(com.cyvozo.media.base.ZMMediaCallback callback) {
        super.setCallback(callback);
        if (eventHandler != null) {
            eventHandler.setCallback(callback);
        }
    }

    @Override
    public void openLocalVideo() {
        toOpenLocalVideo();
        if (rtcEngine != null) rtcEngine.muteLocalVideoStream(false);
    }

    @Override
    public void closeLocalVideo() {
        toCloseLocalVideo();
        if (rtcEngine != null) rtcEngine.muteLocalVideoStream(true);
    }

    @Override
    public void openLocalAudio() {
        if (rtcEngine != null) rtcEngine.muteLocalAudioStream(false);
    }

    @Override
    public void closeLocalAudio() {
        if (rtcEngine != null) rtcEngine.muteLocalAudioStream(true);
    }

    @Override
    public void muteLocalVideoStream(boolean muted) {
        if (rtcEngine != null) rtcEngine.muteLocalVideoStream(muted);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        if (rtcEngine != null) rtcEngine.muteAllRemoteVideoStreams(mute);
    }

    @Override
    public void pauseLocalCamera() {
        muteLocalVideoStream(true);
    }

    @Override
    public void resumeLocalCamera() {
        muteLocalVideoStream(false);
    }

    @Override
    public int closeRemoteAudio(String[] users) {
        super.closeRemoteAudio(users);
        return muteRemote(users, true, false);
    }

    @Override
    public int openRemoteAudio(String[] users) {
        super.openRemoteAudio(users);
        return muteRemote(users, false, false);
    }

    @Override
    public int closeRemoteVideo(String[] users) {
        super.closeRemoteVideo(users);
        return muteRemote(users, true, true);
    }

    @Override
    public int openRemoteVideo(String[] users) {
        super.openRemoteVideo(users);
        return muteRemote(users, false, true);
    }

    private int muteRemote(String[] users, boolean mute, boolean video) {
        if (users == null || rtcEngine == null) {
            return 0;
        }
        int ret = 0;
        for (String user : users) {
            ret |= video ? rtcEngine.muteRemoteVideoStream(parseUid(user), mute)
                    : rtcEngine.muteRemoteAudioStream(parseUid(user), mute);
        }
        return ret;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return rtcEngine == null ? -1 : rtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    @Override
    public int stopAudioMixing() {
        return rtcEngine == null ? -1 : rtcEngine.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {
        return rtcEngine == null ? -1 : rtcEngine.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        return rtcEngine == null ? -1 : rtcEngine.resumeAudioMixing();
    }

    @Override
    public int getAudioMixingDuration() {
        return rtcEngine == null ? -1 : rtcEngine.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return rtcEngine == null ? -1 : rtcEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        return rtcEngine == null ? -1 : rtcEngine.setAudioMixingPosition(pos);
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return rtcEngine == null ? -1 : rtcEngine.adjustAudioMixingVolume(volume);
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        return rtcEngine == null ? -1 : rtcEngine.adjustAudioMixingPlayoutVolume(volume);
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        return rtcEngine == null ? -1 : rtcEngine.adjustAudioMixingPublishVolume(volume);
    }

    @Override
    public int getAudioMixingPlayoutVolume() {
        return rtcEngine == null ? -1 : rtcEngine.getAudioMixingPlayoutVolume();
    }

    @Override
    public int getAudioMixingPublishVolume() {
        return rtcEngine == null ? -1 : rtcEngine.getAudioMixingPublishVolume();
    }

    @Override
    public double getEffectsVolume() {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().getEffectsVolume();
    }

    @Override
    public int setEffectsVolume(double volume) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().setEffectsVolume(volume);
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().setVolumeOfEffect(soundId, volume);
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
        return playEffect(soundId, filePath, loopCount, pitch, pan, gain, false);
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
    }

    @Override
    public int preloadEffect(int soundId, String filePath) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().preloadEffect(soundId, filePath);
    }

    @Override
    public int unloadEffect(int soundId) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().unloadEffect(soundId);
    }

    @Override
    public int stopEffect(int soundId) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().stopEffect(soundId);
    }

    @Override
    public int stopAllEffects() {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().stopAllEffects();
    }

    @Override
    public int pauseEffect(int soundId) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().pauseEffect(soundId);
    }

    @Override
    public int pauseAllEffects() {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().pauseAllEffects();
    }

    @Override
    public int resumeEffect(int soundId) {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().resumeEffect(soundId);
    }

    @Override
    public int resumeAllEffects() {
        return rtcEngine == null ? 0 : rtcEngine.getAudioEffectManager().resumeAllEffects();
    }

    @Override
    public void onLifecycleDestroy() {
        if (eventHandler != null) {
            eventHandler.onFinish();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        dispose();
        super.onLifecycleDestroy();
    }

    // ---- EventHandler.StateChangeListener: the room state ----

    @Override
    public void onJoinChannelSuccess(String myUid, int elapsed) {
        setJoinRoomSuccess();
        refreshLocalJoinRoomDuration();
        onStateChange(ZMMediaCoreEvent.JOIN_ROOM_SUCCESS, getJoinRoomTimeDiff(), elapsed);
        notifyViewsChange();
    }

    @Override
    public void onRejoinChannelSuccess(String myUid, int elapsed) {
        Dog.i(TAG, "rejoin " + myUid);
    }

    @Override
    public void onUserJoined(String remoteUid, int elapsed) {
        trackRemoteUserJoin(remoteUid);
        if (context != null && rtcEngine != null) {
            SurfaceView remote = RtcEngine.CreateRendererView(context);
            rtcEngine.setupRemoteVideo(new VideoCanvas(remote, VideoCanvas.RENDER_MODE_HIDDEN, parseUid(remoteUid)));
            views.put(remoteUid, new ZMSurfaceViewImpl(remote, remoteUid));
            notifyViewsChange();
        }
    }

    @Override
    public void onUserOffline(String remoteUid) {
        remoteUserExit(remoteUid);
        if (views.remove(remoteUid) != null) {
            notifyViewsChange();
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        setLocalAudioSuccess();
    }

    @Override
    public void onFirstLocalVideoFrame(int elapsed) {
        setLocalVideoSuccess();
    }

    @Override
    public void onFirstRemoteAudioFrame(String remoteUid, int elapsed) {
        setRemoteUserAudioState(remoteUid, true);
    }

    @Override
    public void onFirstRemoteVideoDecoded(String remoteUid) {
        Dog.i(TAG, "first remote video decoded " + remoteUid);
    }

    @Override
    public void onFirstRemoteVideoFrame(String remoteUid, int elapsed) {
        setRemoteUserVideoState(remoteUid, true);
    }

    @Override
    public void onUserMuteVideo(String remoteUid, boolean muted) {
        setRemoteUserVideoMute(remoteUid, muted);
    }

    @Override
    public void onUserMuteAudio(String remoteUid, boolean muted) {
        setRemoteUserAudioMute(remoteUid, muted);
    }

    @Override
    public void onError(int code) {
        onStateChangeWithParam(ZMMediaCoreEvent.ROOM_OCCURRED_ERROR, "error", String.valueOf(code));
    }

    @Override
    public void onWarning(String warn) {
        Dog.i(TAG, "warning " + warn);
    }

    @Override
    public void onConnectionLost() {
        Dog.e(TAG, "connection lost");
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
        Dog.i(TAG, "local video state " + state + " error " + error);
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        Dog.i(TAG, "local audio state " + state + " error " + error);
    }

    @Override
    public void onRemoteVideoStateChanged(String remoteUid, int state, int reason, int elapsed) {
        setRemoteUserVideoState(remoteUid, state == REMOTE_VIDEO_STATE_PLAY);
    }

    @Override
    public void onRemoteAudioStateChanged(String remoteUid, int state, int reason, int elapsed) {
        Dog.i(TAG, "remote audio state " + remoteUid + " " + state);
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        Dog.i(TAG, "microphone " + enabled);
    }

    @Override
    public void onUserEnableVideo(String remoteUid, boolean enabled) {
        Dog.i(TAG, "user enable video " + remoteUid + " " + enabled);
    }

    @Override
    public void onUserEnableLocalVideo(String remoteUid, boolean enabled) {
        Dog.i(TAG, "user enable local video " + remoteUid + " " + enabled);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void checkCPUAndUsers(int users, double cpuTotalUsage) {
        Dog.i(TAG, "users " + users + " cpu " + cpuTotalUsage);
    }

    @Override
    public void checkNetworkQuality(int quality) {
    }

    @Override
    public void checkLocalVideo(int frameRate) {
    }

    @Override
    public void checkRemoteVideo(int remoteUid, int frameRate) {
    }

    @Override
    public void checkRemoteVideoStateChanged(int remoteUid, int state) {
    }
}
