// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media;

import com.velmeren.utils.LooperExecutor;

import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.PeerConnectionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the session's connections by connection id. */
public class PeerConnectionResourceManager {
    private final ConcurrentHashMap<String, TKPeerConnection> connections = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Boolean> audioEnabled = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Double> audioVolume = new ConcurrentHashMap<>();

    public PeerConnectionResourceManager(PeerConnectionFactory factory, TKMediaEngine.NBMPeerConnectionParameters parameters,
                                         LooperExecutor executor, String localId) {
    }

    public TKPeerConnection createPeerConnection(TKMediaEngine.SignalingParameters signalingParameters, MediaConstraints pcConstraints,
                                                 String connectionId, boolean local) {
        TKPeerConnection connection = new TKPeerConnection(connectionId);
        connections.put(connectionId, connection);
        return connection;
    }

    public TKPeerConnection getConnection(String connectionId) {
        return connectionId == null ? null : connections.get(connectionId);
    }

    public Collection<TKPeerConnection> getConnections() {
        return new ArrayList<>(connections.values());
    }

    public void closeConnection(String connectionId) {
        TKPeerConnection c = connections.remove(connectionId);
        if (c != null) c.close();
    }

    public void closeAllConnections() {
        for (String id : new ArrayList<>(connections.keySet())) closeConnection(id);
    }

    public void setEnableRemoteStreamAudio(String peerId, boolean enable) {
        audioEnabled.put(peerId, enable);
    }

    public void setRemoteStreamAudioVolume(String peerId, double volume) {
        audioVolume.put(peerId, volume);
    }
}
