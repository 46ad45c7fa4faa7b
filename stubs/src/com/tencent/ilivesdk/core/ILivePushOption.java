// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.ilivesdk.core;

public class ILivePushOption {
    public enum Encode {
        HLS, RTMP
    }

    private String channelName;
    private Encode encode = Encode.HLS;

    public ILivePushOption channelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public ILivePushOption encode(Encode encode) {
        this.encode = encode;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }
}
