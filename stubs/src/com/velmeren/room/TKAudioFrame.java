// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** A PCM audio frame handed to a TKMediaFrameObserver. */
public class TKAudioFrame {
    public final byte[] data;
    public final int samplesPerSec;
    public final int bitsPerSample;
    public final int channels;
    public final int samples;
    public final long renderTimeMs;

    public TKAudioFrame(byte[] data, int samplesPerSec, int bitsPerSample, int channels, int samples, long renderTimeMs) {
        this.data = data;
        this.samplesPerSec = samplesPerSec;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
        this.samples = samples;
        this.renderTimeMs = renderTimeMs;
    }
}
