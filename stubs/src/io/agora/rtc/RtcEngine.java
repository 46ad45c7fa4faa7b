// Stand-in for the Agora RTC SDK (io.agora.rtc 3.x, a vendor SDK with native code that no registry serves).
// No media is captured or sent: engines of this process that join the same channel name meet in one in-process
// room, and the events the real SDK raises (join, users joining and leaving, first frames, mutes, mixing and
// effect states) go to each engine's handler on the main thread. Views are plain SurfaceViews. With a log
// file set, the engine writes its events there, as the SDK writes agorasdk.log.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private final AudioEffectManager effects = new AudioEffectManager(this);
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean audioMuted;
    private boolean videoMuted;
    private VideoCanvas localCanvas;
    private String logFile;
    private String mixingFile;
    private int mixingPosition;
    private int mixingVolume = 100;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;
    private int volumeInterval;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        log("log file " + filePath);
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    /**
     * Every interval ms while in a channel, the handler gets the local speaker (uid 0) with the level
     * this stand-in captures, which is silence: no microphone is read.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        return 0;
    }

    private void reportVolume(final String room) {
        if (volumeInterval <= 0) {
            return;
        }
        main.postDelayed(() -> {
            if (!room.equals(channel)) {
                return;
            }
            if (!audioMuted) {
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
            }
            reportVolume(room);
        }, volumeInterval);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    /** Joins the in-process room of that name; uid 0 gets a free uid. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) {
                return -17;
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 100000000 + new Random().nextInt(899999999);
            joinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        final int me = uid;
        log("join " + channelName + " as " + me);
        post(() -> {
            handler.onJoinChannelSuccess(channelName, me, elapsed());
            if (!audioMuted) {
                handler.onFirstLocalAudioFrame(elapsed());
            }
            if (videoEnabled && localCanvas != null && !videoMuted) {
                handler.onFirstLocalVideoFrame(640, 480, elapsed());
            }
        });
        reportVolume(channelName);
        for (RtcEngine other : others) {
            other.userJoined(this);
            userJoined(other);
        }
        return 0;
    }

    private void userJoined(RtcEngine other) {
        final int id = other.uid;
        final boolean audio = !other.audioMuted;
        final boolean video = other.videoEnabled && !other.videoMuted;
        log("user joined " + id);
        post(() -> {
            handler.onUserJoined(id, elapsed());
            if (audio) {
                handler.onFirstRemoteAudioFrame(id, elapsed());
            }
            if (video) {
                handler.onFirstRemoteVideoDecoded(id, 640, 480, elapsed());
                handler.onFirstRemoteVideoFrame(id, 640, 480, elapsed());
            }
        });
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            others = new ArrayList<>(members);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            channel = null;
        }
        final int me = uid;
        log("leave as " + me);
        for (RtcEngine other : others) {
            other.post(() -> other.handler.onUserOffline(me, 0));
        }
        post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    private List<RtcEngine> others() {
        synchronized (CHANNELS) {
            List<RtcEngine> list = channel == null ? new ArrayList<>() : new ArrayList<>(CHANNELS.get(channel));
            list.remove(this);
            return list;
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        final int me = uid;
        for (RtcEngine other : others()) {
            other.post(() -> other.handler.onUserMuteAudio(me, muted));
        }
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        final int me = uid;
        for (RtcEngine other : others()) {
            other.post(() -> other.handler.onUserMuteVideo(me, muted));
        }
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        log("mute remote audio " + uid + " " + muted);
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        log("mute remote video " + uid + " " + muted);
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        log("mute all remote video " + muted);
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingFile = filePath;
        mixingPosition = 0;
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, 0));
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingFile == null) {
            return 0;
        }
        mixingFile = null;
        post(() -> {
            handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_STOPPED, 0);
            handler.onAudioMixingFinished();
        });
        return 0;
    }

    public int pauseAudioMixing() {
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PAUSED, 0));
        return mixingFile == null ? -3 : 0;
    }

    public int resumeAudioMixing() {
        post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, 0));
        return mixingFile == null ? -3 : 0;
    }

    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return mixingPosition;
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        mixingPlayoutVolume = volume;
        mixingPublishVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        mixingPublishVolume = volume;
        return 0;
    }

    public int getAudioMixingPlayoutVolume() {
        return mixingPlayoutVolume;
    }

    public int getAudioMixingPublishVolume() {
        return mixingPublishVolume;
    }

    public AudioEffectManager getAudioEffectManager() {
        return effects;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    void post(Runnable r) {
        main.post(r);
    }

    IRtcEngineEventHandler handler() {
        return handler;
    }

    private void log(String line) {
        if (logFile == null) {
            return;
        }
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
            // no log when the file cannot be written
        }
    }
}
