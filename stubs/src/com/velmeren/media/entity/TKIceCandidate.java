// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media.entity;

public class TKIceCandidate {
    public final String sdp;
    public final String sdpMid;
    public final int sdpMLineIndex;

    public TKIceCandidate(String sdp, String sdpMid, int sdpMLineIndex) {
        this.sdp = sdp;
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
    }
}
