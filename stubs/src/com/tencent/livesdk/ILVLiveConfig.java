// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.livesdk;

public class ILVLiveConfig {
    /** Receives the room's text messages. */
    public interface ILVLiveMsgListener {
        void onNewTextMsg(String text, String senderId);
    }

    private ILVLiveMsgListener liveMsgListener;

    public ILVLiveConfig setLiveMsgListener(ILVLiveMsgListener listener) {
        this.liveMsgListener = listener;
        return this;
    }

    public ILVLiveMsgListener getLiveMsgListener() {
        return liveMsgListener;
    }
}
