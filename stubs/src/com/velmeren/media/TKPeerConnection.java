// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media;

import com.velmeren.media.entity.IceState;
import com.velmeren.media.entity.TKIceCandidate;
import com.velmeren.room.TKBaseStatsReport;

import org.tkwebrtc.DataChannel;
import org.tkwebrtc.IceCandidate;
import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.MediaStream;
import org.tkwebrtc.PeerConnection;
import org.tkwebrtc.SessionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One connection of the session (local publish or a remote subscription), keyed by connection id. */
public class TKPeerConnection {
    public interface Observer {
        void onLocalSdpOfferGenerated(String connectionId, String sdp);
        void onLocalSdpAnswerGenerated(String connectionId, String sdp);
        void onIceCandidate(TKIceCandidate candidate, String connectionId);
        void onPeerConnectionError(String description);
        void onIceStatusChanged(IceState state, String connectionId);
        void onRemoteStreamAdded(MediaStream stream, TKPeerConnection connection);
        void onRemoteStreamRemoved(MediaStream stream, TKPeerConnection connection);
        void onComplete(ArrayList<TKBaseStatsReport> reports, String connectionId, HashMap<String, Object> stats);
        void onDataChannel(DataChannel dataChannel, TKPeerConnection connection);
        void onStateChange(TKPeerConnection connection, DataChannel dataChannel);
        void onMessage(DataChannel.Buffer buffer, TKPeerConnection connection, DataChannel dataChannel);
        void onBufferedAmountChange(long amount, TKPeerConnection connection, DataChannel dataChannel);
        void onAudioData(String connectionId, byte[] data, int bitsPerSample, int sampleRate, int channels, int frames);
        void onAudioVolume(String connectionId, int volume);
    }

    private final String connectionId;
    private final PeerConnection pc = new PeerConnection();
    private final List<Observer> observers = new ArrayList<>();
    private final Map<String, DataChannel> channels = new HashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private MediaStream mediaStream;

    public TKPeerConnection(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() { return connectionId; }
    public PeerConnection getPc() { return pc; }
    public MediaStream getMediaStream() { return mediaStream; }
    public void setMediaStream(MediaStream stream) { mediaStream = stream; }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    /** The offer is made from this connection's own streams and reported to the observers. */
    public void createOffer(MediaConstraints constraints) {
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, "v=0\r\ns=" + connectionId + "\r\n");
        pc.setLocalDescription(sdp);
        for (Observer o : observers) o.onLocalSdpOfferGenerated(connectionId, sdp.description);
    }

    public void createAnswer(MediaConstraints constraints) {
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, "v=0\r\ns=" + connectionId + "\r\n");
        pc.setLocalDescription(sdp);
        for (Observer o : observers) o.onLocalSdpAnswerGenerated(connectionId, sdp.description);
    }

    public void setRemoteDescription(SessionDescription sdp) {
        setRemoteDescriptionSync(sdp);
    }

    public void setRemoteDescriptionSync(SessionDescription sdp) {
        pc.setRemoteDescription(sdp);
        if (mediaStream == null) {
            mediaStream = new MediaStream(connectionId);
            for (Observer o : observers) o.onRemoteStreamAdded(mediaStream, this);
        }
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        channels.put(label, channel);
        return channel;
    }

    public DataChannel getDataChannel(String label) {
        return channels.get(label);
    }

    public void reSet() {
    }

    public void AVStatePackaged() {
    }

    public void close() {
        for (DataChannel c : channels.values()) c.close();
        channels.clear();
        pc.dispose();
        if (mediaStream != null) {
            for (Observer o : observers) o.onRemoteStreamRemoved(mediaStream, this);
        }
    }
}
