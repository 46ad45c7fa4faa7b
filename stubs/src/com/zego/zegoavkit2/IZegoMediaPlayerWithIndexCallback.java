// Stand-in for the ZEGO AVKit2 SDK (com.zego.zegoavkit2, not served; native): only the members the app calls.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int playerIndex);
    void onPlayError(int errorCode, int playerIndex);
    void onVideoBegin(int playerIndex);
    void onAudioBegin(int playerIndex);
    void onPlayEnd(int playerIndex);
    void onPlayStop(int playerIndex);
    void onBufferBegin(int playerIndex);
    void onBufferEnd(int playerIndex);
    void onSeekComplete(int errorCode, long position, int playerIndex);
    void onSnapshot(Bitmap image, int playerIndex);
    void onPlayPause(int playerIndex);
    void onPlayResume(int playerIndex);
    void onLoadComplete(int playerIndex);
    void onProcessInterval(long timestamp, int playerIndex);
}
