// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media;

import org.tkwebrtc.VideoRenderer;

/** Local capture events of the media engine. */
public interface FrameCallback {
    void onAudioData(byte[] data, int bitsPerSample, int sampleRate, int channels, int lengthInSamples);

    void onAudioVolume(int volume);

    boolean onCaptureVideoFrame(VideoRenderer.I420Frame frame);

    void onCapturerStarted();

    void onCapturerStopped();

    void CameraLost(String errMsg);
}
