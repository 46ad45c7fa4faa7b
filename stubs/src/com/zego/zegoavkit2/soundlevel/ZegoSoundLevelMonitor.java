// Stand-in for the ZEGO AVKit2 SDK (com.zego.zegoavkit2, not served; native): only the members the app calls.
package com.zego.zegoavkit2.soundlevel;

/** Keeps the sound-level settings; no audio is measured here, so no level is reported. */
public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private int cycle = 200;
    private IZegoSoundLevelCallback callback;
    private boolean started;

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public boolean setCycle(int ms) {
        cycle = ms;
        return true;
    }

    public void setCallback(IZegoSoundLevelCallback cb) {
        callback = cb;
    }

    public boolean start() {
        started = true;
        return true;
    }
}
