// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc;

import java.util.ArrayList;
import java.util.List;

/** One peer connection: keeps its streams and descriptions; no transport runs. */
public class PeerConnection {
    private final List<MediaStream> localStreams = new ArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void setLocalDescription(SessionDescription sdp) {
        local = sdp;
    }

    public void setRemoteDescription(SessionDescription sdp) {
        remote = sdp;
    }

    public boolean getStats(Object observer, MediaStreamTrack track) {
        return false;
    }

    public void dispose() {
        localStreams.clear();
    }
}
