// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc;

public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }
}
