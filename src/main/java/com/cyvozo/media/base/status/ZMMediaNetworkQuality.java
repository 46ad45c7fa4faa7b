package com.cyvozo.media.base.status;

public class ZMMediaNetworkQuality extends ZMMediaStatusBase {
    public int txQuality;
    public int rxQuality;

    @Override
    public String toString() {
        return "NQ u=" + uid + ", tx=" + txQuality + ", rx=" + rxQuality;
    }
}
