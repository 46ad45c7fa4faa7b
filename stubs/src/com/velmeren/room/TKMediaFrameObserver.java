// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

public interface TKMediaFrameObserver {
    void onCaptureAudioFrame(TKAudioFrame frame, String peerId, int type);

    void onCaptureVideoFrame(TKVideoFrame frame, String peerId);

    void onRenderAudioFrame(TKAudioFrame frame, String peerId, int type);

    void onRenderVideoFrame(TKVideoFrame frame, String peerId, int type);

    void onRenderVideoFrame(TKVideoFrame frame, String peerId, int type, String connectionId);
}
