// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.ilivesdk.core;

public class ILiveRoomOption {
    public interface onAudioInitCompletedListener {
        void onAudioInitCompleted();
    }

    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }
}
