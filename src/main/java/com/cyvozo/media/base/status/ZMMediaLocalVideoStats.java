package com.cyvozo.media.base.status;

public class ZMMediaLocalVideoStats extends ZMMediaStatusBase {
    public int sentBitrate;
    public int sentFrameRate;

    @Override
    public String toString() {
        return "LV u=" + uid + ", b=" + sentBitrate + ", f=" + sentFrameRate;
    }
}
