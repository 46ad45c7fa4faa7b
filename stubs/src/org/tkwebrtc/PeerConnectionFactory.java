// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc;

/** Creates the streams and tracks of a session; no native engine is loaded. */
public class PeerConnectionFactory {
    public static class Options {
    }

    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio) {
        return true;
    }

    public PeerConnectionFactory(Options options) {
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioTrack createAudioTrack(String id) {
        return new AudioTrack(id);
    }

    public VideoTrack createVideoTrack(String id) {
        return new VideoTrack(id);
    }
}
