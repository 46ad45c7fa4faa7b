// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVLiveRoomOption extends ILiveRoomOption {
    final String hostId;
    boolean autoCamera;
    boolean autoMic;
    int videoMode;
    boolean imSupport = true;
    String controlRole;
    onAudioInitCompletedListener audioInitCompletedListener;
    onExceptionListener exceptionListener;

    public ILVLiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public ILVLiveRoomOption autoCamera(boolean auto) {
        autoCamera = auto;
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean auto) {
        autoMic = auto;
        return this;
    }

    public ILVLiveRoomOption videoMode(int mode) {
        videoMode = mode;
        return this;
    }

    public ILVLiveRoomOption imsupport(boolean support) {
        imSupport = support;
        return this;
    }

    public ILVLiveRoomOption controlRole(String role) {
        controlRole = role;
        return this;
    }

    public ILVLiveRoomOption audioInitCompletedListener(onAudioInitCompletedListener listener) {
        audioInitCompletedListener = listener;
        return this;
    }

    public ILVLiveRoomOption exceptionListener(onExceptionListener listener) {
        exceptionListener = listener;
        return this;
    }
}
