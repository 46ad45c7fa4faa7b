// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The LiveRoom engine. ZEGO's servers are not available, so the rooms live in this process:
 * loginRoom answers with the streams already published in the room and tells the members of the
 * new user, startPublishing adds a stream and tells the others, logoutRoom removes both. Callbacks
 * arrive on the main thread, as the SDK delivers them.
 */
public class ZegoLiveRoom {
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    private static final Map<String, Map<String, ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static SDKContext sdkContext;
    private static String userID = "";
    private static String userName = "";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> playing = new HashMap<>();
    private boolean initialized;
    private String roomID;
    private String streamID;
    private Object previewView;
    private boolean mic, camera, speaker;
    private ZegoAvConfig avConfig;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback2 playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private IZegoDeviceEventCallback deviceCallback;

    public static String version() {
        return "stand-in";
    }

    public static void setSDKContext(SDKContext context) {
        sdkContext = context;
    }

    public static void setUser(String id, String name) {
        userID = id;
        userName = name;
    }

    public static void requireHardwareEncoder(boolean require) {
    }

    public static void requireHardwareDecoder(boolean require) {
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public void setTestEnv(boolean test) {
    }

    /** Needs the SDK context set before and an app id; the sign key is kept by the SDK. */
    public boolean initSDK(long appID, byte[] appSignature) {
        initialized = sdkContext != null && appSignature != null;
        return initialized;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        return true;
    }

    public void setLatencyMode(int mode) {
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return initialized;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceCallback = callback;
    }

    /** The first captured frame is reported by startPreview. */
    public void onCaptureVideoFirstFrame() {
    }

    public boolean loginRoom(String roomId, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || roomId == null || roomId.isEmpty()) {
            return false;
        }
        final List<ZegoLiveRoom> others;
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (ROOMS) {
            Map<String, ZegoLiveRoom> room = ROOMS.get(roomId);
            if (room == null) ROOMS.put(roomId, room = new LinkedHashMap<>());
            others = new ArrayList<>(room.values());
            room.put(userID, this);
            roomID = roomId;
            for (ZegoLiveRoom o : others) if (o.streamID != null) streams.add(o.stream());
        }
        main.post(() -> callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0])));
        for (ZegoLiveRoom o : others) o.userUpdate(userID, userName, 1);
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) return false;
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            Map<String, ZegoLiveRoom> room = ROOMS.get(roomID);
            if (room != null) room.remove(userID);
            others = room == null ? new ArrayList<>() : new ArrayList<>(room.values());
        }
        stopPublishing();
        for (ZegoLiveRoom o : others) o.userUpdate(userID, userName, 2);
        roomID = null;
        playing.clear();
        return true;
    }

    private void userUpdate(String id, String name, int flag) {
        final ZegoUserState state = new ZegoUserState();
        state.userID = id;
        state.userName = name;
        state.updateFlag = flag;
        main.post(() -> {
            if (imCallback != null) imCallback.onUserUpdate(new ZegoUserState[]{state}, 2);
        });
    }

    private ZegoStreamInfo stream() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userID;
        info.userName = userName;
        info.streamID = streamID;
        return info;
    }

    public boolean enableMic(boolean enable) {
        mic = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        camera = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speaker = enable;
        return true;
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        if (previewView == null) return false;
        main.post(() -> {
            if (publisherCallback != null) publisherCallback.onCaptureVideoFirstFrame();
            if (publisherCallback != null && mic) publisherCallback.onCaptureAudioFirstFrame();
        });
        return true;
    }

    public boolean setVideoCodecId(int codecId, int channelIndex) {
        return true;
    }

    public boolean startPublishing(String streamId, String title, int flag) {
        if (roomID == null || streamId == null) return false;
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            streamID = streamId;
            others = new ArrayList<>(ROOMS.get(roomID).values());
            others.remove(this);
        }
        final String id = streamId;
        main.post(() -> {
            if (publisherCallback != null) publisherCallback.onPublishStateUpdate(0, id, new HashMap<>());
        });
        for (ZegoLiveRoom o : others) o.streamUpdate(2001, stream());
        return true;
    }

    private void stopPublishing() {
        if (streamID == null || roomID == null) return;
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            Map<String, ZegoLiveRoom> room = ROOMS.get(roomID);
            others = room == null ? new ArrayList<>() : new ArrayList<>(room.values());
            others.remove(this);
        }
        ZegoStreamInfo info = stream();
        streamID = null;
        for (ZegoLiveRoom o : others) o.streamUpdate(2002, info);
    }

    private void streamUpdate(final int type, final ZegoStreamInfo info) {
        final String room = roomID;
        main.post(() -> {
            if (roomCallback != null) roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
        });
    }

    public boolean startPlayingStream(final String streamId, Object view) {
        if (roomID == null) return false;
        playing.put(streamId, view);
        main.post(() -> {
            if (playerCallback != null) playerCallback.onPlayStateUpdate(0, streamId);
        });
        return true;
    }

    public boolean stopPlayingStream(String streamId) {
        return playing.remove(streamId) != null;
    }

    public boolean updatePlayView(String streamId, Object view) {
        if (!playing.containsKey(streamId)) return false;
        playing.put(streamId, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamId) {
        return playing.containsKey(streamId);
    }

    public int activateAudioPlayStream(String streamId, boolean active) {
        return playing.containsKey(streamId) ? 0 : -1;
    }

    public int activateVideoPlayStream(String streamId, boolean active) {
        return playing.containsKey(streamId) ? 0 : -1;
    }

    /** No frames are decoded here, so the snapshot completes without a picture. */
    public boolean takeSnapshotOfStream(String streamId, final IZegoSnapshotCompletionCallback callback) {
        if (!playing.containsKey(streamId)) return false;
        main.post(() -> callback.onZegoSnapshotCompletion(null));
        return true;
    }
}
