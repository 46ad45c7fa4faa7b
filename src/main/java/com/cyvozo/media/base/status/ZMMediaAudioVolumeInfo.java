package com.cyvozo.media.base.status;

public class ZMMediaAudioVolumeInfo extends ZMMediaStatusBase {
    public int volume;
    public int totalVolume;

    @Override
    public String toString() {
        return "AV u=" + uid + ", v=" + volume + ", tv=" + totalVolume;
    }
}
