// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc.voiceengine;

public class WebRtcAudioTrack {
    private static int audioSource;

    public static void setAudioSource(int source) {
        audioSource = source;
    }
}
