package com.cyvozo.media.base.status;

public class ZMMediaRemoteVideoStats extends ZMMediaStatusBase {
    public int receivedBitrate;
    public int receivedFrameRate;

    @Override
    public String toString() {
        return "RV u=" + uid + ", b=" + receivedBitrate + ", f=" + receivedFrameRate;
    }
}
