// Stand-in for the ZEGO AVKit2 SDK (com.zego.zegoavkit2, not served; native): only the members the app calls.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);
}
