/*
 * Runs a WebRTC media session on Android. It builds a peer connection factory and then creates two
 * managers: one for the peer connections, keyed by connection id, and one for the local camera and
 * microphone tracks. It attaches SurfaceViewRenderer views to local or remote video tracks. Most
 * public calls post their work onto one LooperExecutor, so initialize's queued task must run
 * before offers, answers or renderers can be handled, and close's task tears it all down again.
 * Peer connection callbacks are forwarded to the Observer, and a Timer polls stats every second.
 * Renderer bookkeeping is kept in peerVideo and renderCallbacks, both keyed by peer id.
 */
package com.velmeren.media;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.velmeren.media.MediaResourceManager.NBMCameraPosition;
import com.velmeren.media.entity.IceState;
import com.velmeren.media.entity.TKIceCandidate;
import com.velmeren.room.TKBaseStatsReport;
import com.velmeren.room.TKVideoFrame;
import com.velmeren.room.TKVideoMirrorMode;
import com.velmeren.utils.LooperExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.tkwebrtc.DataChannel;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.IceCandidate;
import org.tkwebrtc.Logging;
import org.tkwebrtc.MediaStream;
import org.tkwebrtc.PeerConnectionFactory;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SessionDescription;
import org.tkwebrtc.SurfaceViewRenderer;
import org.tkwebrtc.VideoRenderer;
import org.tkwebrtc.voiceengine.WebRtcAudioTrack;

/**
 * Implements TKPeerConnection.Observer so that each connection it creates can report SDP, ICE,
 * stream, stats and audio events back here, where they are mostly forwarded to the outer Observer.
 */
public class TKMediaEngine implements TKPeerConnection.Observer{

    private static final String TAG = "TKMediaEngine";
    private static final String FIELD_TRIAL_VP9 = "WebRTC-SupportVP9/Enabled/";
    private static final String FIELD_TRIAL_AUTOMATIC_RESIZE =
            "WebRTC-MediaCodecVideoEncoder-AutomaticResize/Enabled/";
    /**
     * Built once in the constructor from the configuration and shared by the factory and both
     * managers, so later changes to the configuration object are not seen.
     */
    private NBMPeerConnectionParameters peerConnectionParameters;
    /**
     * Single worker thread that runs most mutations of connection, media and renderer state in the
     * order they were requested.
     */
    private final LooperExecutor executor;
    /**
     * Only written inside executor tasks, so it turns true after initialize's task has run and
     * false after close's task has run.
     */
    private boolean initialized = false;
    private Context context;
    private PeerConnectionFactory peerConnectionFactory;
    private MediaResourceManager mediaResourceManager;
    private PeerConnectionResourceManager PCRManager;
    private SignalingParameters signalingParameters = null;
    private FrameCallback frameCallback;
    private Observer observer;
    private TKMediaConfiguration config;
    /**
     * Peer id to the renderer currently added to that peer's video track; the local preview is
     * stored under localId or the empty string.
     */
    private ConcurrentHashMap<String ,TKVideoRenderer> peerVideo = new ConcurrentHashMap<>();
    /**
     * Peer id to the view callback last used for that peer, so a renderer can be rebuilt in
     * onRemoteStreamAdded when the stream arrives after the view was attached.
     */
    private ConcurrentHashMap<String , VideoRenderer.Callbacks> renderCallbacks = new ConcurrentHashMap<>();
    /**
     * Id of the connection that publishes local media; attach, detach, enableLocalVideo and
     * getStats compare peer ids against it to choose the local path.
     */
    private String localId = "";
    private EglBase rootEglBase;
    private Timer statsTimer;
    /**
     * Set true when a local preview is attached and false when it is detached or the engine is
     * closed.
     */
    private boolean isFirstVideo = false;
    private boolean isFirstAudio = true;
    /**
     * Ids of peers that have already delivered a frame; VideoDataCallback uses it to raise
     * onFirstVideoFrame once per peer, and detach or stream removal re-arms that event.
     */
    private HashSet<String> videoPlaySet = new HashSet<>();
    /**
     * Current local preview view, kept so that selectCameraPosition can update its mirroring; null
     * when no local preview is attached.
     */
    private SurfaceViewRenderer mySuferView;
    private boolean isFront = true;
    /**
     * Decides mirroring of the local preview: Auto follows isFront, while Enable and Disabled
     * force it on or off.
     */
    private TKVideoMirrorMode mirrorMode = TKVideoMirrorMode.TKVideoMirrorModeAuto;
    /**
     * Immutable bundle of capture and codec settings handed to the factory setup and to both
     * resource managers.
     */
    public static class NBMPeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoStartBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean cpuOveruseDetection;

        public NBMPeerConnectionParameters(
                boolean videoCallEnabled, boolean loopback, int videoWidth, int videoHeight,
                int videoFps, int videoStartBitrate, String videoCodec, boolean videoCodecHwAcceleration,
                int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                boolean cpuOveruseDetection) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoStartBitrate = videoStartBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.cpuOveruseDetection = cpuOveruseDetection;
        }
    }
    /**
     * Only stores collaborators and derives the parameters; no WebRTC objects exist until
     * initialize's task runs. The fixed flags are: video on, loopback off, hardware codec
     * acceleration on, audio processing on and CPU overuse detection on.
     */
    public TKMediaEngine(TKMediaConfiguration config, Context context, Observer observer,
                         String localId, FrameCallback callback){
        this.context = context;
        this.observer = observer;
        this.config = config;
        this.localId = localId;
        this.frameCallback = callback;
        statsTimer = new Timer();
        executor = new LooperExecutor();
        // The executor is started here so that tasks queued by any later public call have a thread
        // to run on.
        executor.requestStart();
        peerConnectionParameters = new NBMPeerConnectionParameters(
                true, false,
                config.getReceiverVideoFormat().width,
                config.getReceiverVideoFormat().heigth,
                (int)config.getReceiverVideoFormat().frameRate,
                config.getVideoBandwidth(),
                config.getVideoCodec().toString(),
                true,
                config.getAudioBandwidth(),
                config.getAudioCodec().toString(),
                false,
                true);
    }
    /**
     * Asynchronous; observer.onInitialize is the signal that the factory, both managers and the
     * EGL context exist and the other calls may be used.
     */
    public void initialize() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Marks this side as the initiator, with an empty client id and no preset offer or
                // candidates; the offer and answer tasks only check that it is non-null.
                signalingParameters = new SignalingParameters(
                        true,
                        "",
                        null,
                        null);
                // Must come first because both managers below are handed the factory it creates.
                createPeerConnectionFactoryInternal(context);
                PCRManager = new PeerConnectionResourceManager(peerConnectionFactory,
                        peerConnectionParameters,
                        executor,
                        localId);
                mediaResourceManager = new MediaResourceManager(peerConnectionParameters, executor, peerConnectionFactory, context,frameCallback);
                rootEglBase = EglBase.create();
                initialized = true;
                // Starts a poll with no initial delay and a 1000 ms period, so getStats is queued
                // about once a second for the life of the session.
                enableStatsEvents(true,1000);
                observer.onInitialize();
            }
        });
    }
    /**
     * Runs on the caller's thread and returns null before initialize's task has run or after
     * close's task has run.
     */
    public TKPeerConnection getConnection(String connId){
        if(PCRManager == null){
            return null;
        }
        return PCRManager.getConnection(connId);
    }
    /**
     * Stats are stopped before the check, so they stop even if the engine was never initialized;
     * past the check, connections close before media resources, and onClose fires only when there
     * was something to close.
     */
    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                enableStatsEvents(false, 0);
                if (PCRManager == null) {
                    return;
                }
                PCRManager.closeAllConnections();
                mediaResourceManager.close();
                PCRManager = null;
                mediaResourceManager = null;
                // The EGL context is released only after the connections and local media that
                // could use it have been closed.
                rootEglBase.release();
                peerVideo.clear();
                localId = "";
                isFirstVideo = false;
                isFirstAudio = true;
                videoPlaySet.clear();
                mySuferView = null;
                isFront = true;
                mirrorMode = TKVideoMirrorMode.TKVideoMirrorModeAuto;
                initialized = false;
                observer.onClose();
            }
        });
    }

    //关闭所有PeerConnection连接
    public void closeAllConnection(){
        // Closes the connections but keeps the local media and the factory, so new offers can be
        // made afterwards.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null) {
                    return;
                }
                PCRManager.closeAllConnections();
            }
        });
    }

    //关闭指定id的Peerconnection连接
    public void closeConnection(final String connId){
        // Unknown ids and calls made before initialize are ignored without reporting an error.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null) {
                    return;
                }
                if(PCRManager.getConnection(connId) == null){
                    return;
                }
                PCRManager.closeConnection(connId);
            }
        });
    }

    /**
     * Runs on the caller's thread; it logs and returns null when the engine is not initialized or
     * the id has no connection.
     */
    public DataChannel createDataChannel(String connectionId, String label,
                                         DataChannel.Init dataChannelInit) {
        TKPeerConnection connection = PCRManager != null
                ? PCRManager.getConnection(connectionId)
                : null;
        if (connection != null) {
            return connection.createDataChannel(label, dataChannelInit);
        }
        Log.e(TAG, "Cannot find connection by id: " + connectionId);
        return null;
    }
    /**
     * Unlike createDataChannel, this uses the manager and the connection directly, so it is only
     * usable after initialize and once the connection exists.
     */
    public DataChannel getDataChannel(String connectionId, String label) {
        PeerConnectionResourceManager rm = PCRManager;
        TKPeerConnection con = rm.getConnection(connectionId);
        return con.getDataChannel(label);
    }

    /**
     * The cast and the scaling type run on the caller's thread; the rest runs on the executor. It
     * unbinds whatever this peer or this view was showing, then binds the view either to the local
     * camera track (when peerId is localId or empty) or to the remote stream's single video track.
     * type_type is only passed through to the observer's frame callbacks.
     */
    public void attachRendererToPeer(final Object renderer, final String peerId, final RendererCommon.ScalingType type, final int type_type) {

            final SurfaceViewRenderer rendererview = ((SurfaceViewRenderer) renderer);
            rendererview.setScalingType(type);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh callback is built on every call, even when no track is found to attach
                // it to.
                final VideoRenderer.Callbacks callback = new VideoDataCallback(rendererview,peerId,type_type);


                // Renderer already bound to this peer, if any; it is removed from the first video
                // track of every connection listed in peerVideo, because which track holds it is
                // not recorded.
                final TKVideoRenderer tkVideoRenderer = peerVideo.get(peerId);
                Set<String> keySet = peerVideo.keySet();
                for (String key : keySet) {
                    if(tkVideoRenderer != null){
                        if(PCRManager.getConnection(key) != null && PCRManager.getConnection(key).getMediaStream() != null
                                && peerVideo.containsKey(peerId)
                                && PCRManager.getConnection(key).getMediaStream().videoTracks.size()!= 0){

                            PCRManager.getConnection(key).getMediaStream().videoTracks.get(0).removeRenderer(tkVideoRenderer);
                            if(peerVideo.containsValue(tkVideoRenderer)
                                    && rendererview != null
                                    && peerVideo.get(peerId).getCallbacks() != null
                                    && ((VideoDataCallback)peerVideo.get(peerId).getCallbacks()).getsView() != rendererview){
                                peerVideo.remove(tkVideoRenderer);
                            }
                            // The stored callback for this peer is dropped only when it draws into
                            // a different view than the one now being attached.
                            if (renderCallbacks.containsKey(peerId)
                                    && rendererview != null
                                    && peerVideo.get(peerId).getCallbacks() != null
                                    && ((VideoDataCallback)peerVideo.get(peerId).getCallbacks()).getsView() != rendererview){
                                renderCallbacks.remove(peerId);
                            }
                        }
                    }
                }
                // Second pass: any other peer whose callback already draws into this same view is
                // taken off its track, so one view is fed by at most one stream.
                for (String key : keySet) {
                    if(rendererview != null
                            && peerVideo.get(key).getCallbacks() != null
                            && ((VideoDataCallback)peerVideo.get(key).getCallbacks()).getsView() == rendererview){

                        if(PCRManager.getConnection(key) != null && PCRManager.getConnection(key).getMediaStream() != null
                                && PCRManager.getConnection(key).getMediaStream().videoTracks.size() > 0){
                            PCRManager.getConnection(key).getMediaStream().videoTracks.get(0).removeRenderer(peerVideo.get(key));
                        }
                        if(peerVideo.containsValue(peerVideo.get(key))){
                            peerVideo.remove(peerVideo.get(key));
                        }
                    }
                }
                // Same as the pass above, for the local preview: if it currently uses this view,
                // it is taken off the local camera track.
                if(peerVideo.get(localId) != null
                        && rendererview != null
                        && peerVideo.get(localId).getCallbacks() != null
                        && ((VideoDataCallback)peerVideo.get(localId).getCallbacks()).getsView() == rendererview){
                    mediaResourceManager.getLocalVideoTrack().removeRenderer(peerVideo.get(localId));
                    if(peerVideo.containsValue(peerVideo.get(localId))){
                        peerVideo.remove(peerVideo.get(localId));
                    }
                }
                // An empty peer id is treated the same as the local id.
                if (peerId.equals(localId) || peerId.equals("")) {
                    // Needs the local video track, which exists only after local media has been
                    // started, and a non-null view; otherwise nothing is attached.
                    if(mediaResourceManager.getLocalVideoTrack() != null && renderer != null){
                        mySuferView = ((SurfaceViewRenderer)renderer);
                        isFirstVideo = true;
                        if(!videoPlaySet.contains(peerId)){
                            videoPlaySet.add(peerId);
                        }
                        if(rendererview != null){
                            // Example: in Auto mode after selectCameraPosition(false), isFront is
                            // false, so the preview is not mirrored; Enable mirrors it whichever
                            // camera is in use.
                            switch (mirrorMode){
                                case TKVideoMirrorModeAuto:
                                    rendererview.setMirror(isFront);
                                    break;
                                case TKVideoMirrorModeEnable:
                                    rendererview.setMirror(true);
                                    break;
                                case TKVideoMirrorModeDisabled:
                                    rendererview.setMirror(false);
                                    break;
                            }
                        }
                        renderCallbacks.put(peerId, callback);
                        final TKVideoRenderer localMsRenderer = new TKVideoRenderer(callback);
                        // The track is enabled before the renderer is added, so the preview shows
                        // frames even if the track was disabled earlier.
                        mediaResourceManager.getLocalVideoTrack().setEnabled(true);
                        mediaResourceManager.getLocalVideoTrack().addRenderer(localMsRenderer);
                        peerVideo.put(peerId, localMsRenderer);

                    }

                } else {
                    // A remote view is attached only when the peer's stream exists and has exactly
                    // one video track; otherwise no renderer or callback is stored and the view
                    // stays blank.
                    if (PCRManager.getConnection(peerId) != null
                            && PCRManager.getConnection(peerId).getMediaStream() != null
                            && PCRManager.getConnection(peerId).getMediaStream().videoTracks.size() == 1) {
                        renderCallbacks.put(peerId, callback);
                        final TKVideoRenderer tkVideoRenderer1 = new TKVideoRenderer(callback);

                        PCRManager.getConnection(peerId).getMediaStream().videoTracks.get(0).setEnabled(true);
                        PCRManager.getConnection(peerId).getMediaStream().videoTracks.get(0).addRenderer(tkVideoRenderer1);
                        peerVideo.put(peerId, tkVideoRenderer1);
                        Log.d(TAG, "Attached.");
                    }
                }
                // reSet is called on the peer's connection after every attach attempt, whether or
                // not a renderer was added.
                if(PCRManager.getConnection(peerId) != null){
                    PCRManager.getConnection(peerId).reSet();
                }
            }
        });

    }

    /**
     * Callback bound to one view and one peer id; it draws each I420 frame into the view and, for
     * remote peers, reports first-frame and raw-frame events to the observer together with the
     * type value given to attachRendererToPeer.
     */
    public class VideoDataCallback implements VideoRenderer.Callbacks{

        private SurfaceViewRenderer sView;
        private String peerId;
        private int  type;
        /**
         * Recomputed on every frame from videoPlaySet instead of being kept across frames, so
         * removing the peer from the set raises the first-frame event again.
         */
        boolean isFirst = true;
        public VideoDataCallback(SurfaceViewRenderer sView,final String peerId,int type) {
            this.sView = sView;
            this.peerId = peerId;
            this.type = type;
        }

        public SurfaceViewRenderer getsView() {
            return sView;
        }

        @Override
        public void renderFrame(VideoRenderer.I420Frame frame) {
            // The frame is drawn before any observer call; frames from the local preview reach
            // only the view.
            sView.renderFrame(frame);
            if (peerId.equals(localId)) {
                return;
            }
            // Example: after detach removes "p1" from the set, the next frame for "p1" adds it
            // back and raises onFirstVideoFrame again; every frame after that only reaches
            // onRenderVideoFrame.
            if (videoPlaySet.contains(peerId)) {
                isFirst = false;
            } else {
                videoPlaySet.add(peerId);
                isFirst = true;
            }

            if (isFirst && observer != null) {
                observer.onFirstVideoFrame(peerId, frame.width, frame.height,type);
            }

            // Holds on almost every frame because the id was added just above; the check fails
            // only if detach or stream removal removed it in between. The boolean returned by the
            // observer is ignored.
            if (observer != null && videoPlaySet.contains(peerId)) {
                observer.onRenderVideoFrame(new TKVideoFrame(frame.width, frame.height, frame.yuvStrides,
                        frame.yuvPlanes, frame.rotationDegree), peerId,type);
            }

        }
    }
    
    /**
     * Unknown remote ids are ignored. For the local id or an empty id, the renderer is taken off
     * the camera track and the preview reference is cleared. For a remote peer, it is taken off
     * the first video track of every connection listed in peerVideo. The bookkeeping entries for
     * the id are removed in both cases.
     */
    public void detachRendererFromPeer(final String peerId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(PCRManager.getConnection(peerId) == null && !peerId.equals(localId)){
                    return;
                }
                TKVideoRenderer tkVideoRenderer = peerVideo.get(peerId);
                if(peerId.equals(localId) || peerId.equals("")){
                    if(mediaResourceManager.getLocalVideoTrack() != null){
                        mediaResourceManager.getLocalVideoTrack().removeRenderer(tkVideoRenderer);
                    }
                    isFirstVideo = false;
                    mySuferView = null;
                }else{
                    if(PCRManager.getConnection(peerId) != null
                            && PCRManager.getConnection(peerId).getMediaStream() != null
                            && PCRManager.getConnection(peerId).getMediaStream().videoTracks.size() == 1){
                        // Clearing the played flag here makes a later re-attach raise
                        // onFirstVideoFrame again.
                        videoPlaySet.remove(peerId);
                        if(tkVideoRenderer != null){
                            Set<String> keySet = peerVideo.keySet();
                            for (String key : keySet) {
                                if(PCRManager.getConnection(key) != null
                                        && PCRManager.getConnection(key).getMediaStream() != null){
                                    PCRManager.getConnection(key).getMediaStream().videoTracks.get(0).removeRenderer(tkVideoRenderer);
                                    peerVideo.remove(tkVideoRenderer);
                                }
                            }
                        }
                    }
                }
                // Runs for both the local and the remote branch, so a later onRemoteStreamAdded
                // will not re-attach this peer from a stale callback.
                renderCallbacks.remove(peerId);
                peerVideo.remove(peerId);
                if(PCRManager.getConnection(peerId) != null){
                    PCRManager.getConnection(peerId).reSet();
                }

            }
        });


    }
    /**
     * Queued; the resulting SDP arrives later through onLocalSdpOfferGenerated, and nothing
     * happens when a connection with this id already exists.
     */
    public void generateOffer(String connectionId, boolean hasRemoteMedia,
                              boolean localMediaConstraints, boolean isScreen) {
        executor.execute(new GenerateOfferTask(connectionId,
                hasRemoteMedia,
                localMediaConstraints,
                isScreen));

    }
    /**
     * Queued; the answer arrives later through onLocalSdpAnswerGenerated.
     */
    public void processOffer(SessionDescription sdp, String connectionI) {
        executor.execute(new ProcessOfferTask(sdp, connectionI));
    }
    /**
     * Runs on the caller's thread, unlike offer handling; a missing connection is reported to the
     * observer as an error instead of being thrown.
     */
    public void processAnswer(SessionDescription sdp, String connectionId) {
        TKPeerConnection connection = PCRManager != null
                ? PCRManager.getConnection(connectionId)
                : null;
        if (connection != null) {
            connection.setRemoteDescription(sdp);
        } else {
            observer.onPeerConnectionError("Connection for id " + connectionId + " cannot be found!");
        }
    }




    /**
     * Converts the app-level candidate into a WebRTC IceCandidate; it runs on the caller's thread
     * and reports a missing connection through onPeerConnectionError.
     */
    public void addRemoteIceCandidate(TKIceCandidate candidate, String connectionId) {
        IceCandidate ic = new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        TKPeerConnection connection = PCRManager != null
                ? PCRManager.getConnection(connectionId)
                : null;
        if (connection != null) {
            connection.addRemoteIceCandidate(ic);
        } else {
            observer.onPeerConnectionError("Connection for id " + connectionId + " cannot be found!");
        }
    }


    /**
     * Fixed signaling inputs passed to every createPeerConnection call.
     */
    public static class SignalingParameters {
        public final boolean initiator;
        public final String clientId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(boolean initiator, String clientId,
                                   SessionDescription offerSdp, List<IceCandidate> iceCandidates) {

            this.initiator = initiator;
            this.clientId = clientId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }


    /**
     * Besides enabling or disabling the camera track, it adds the track to or removes it from the
     * media stream of the connection registered under localId, if that connection exists. Requires
     * an initialized engine.
     */
    public void enableLocalVideo(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(mediaResourceManager.getLocalVideoTrack() != null){
                    mediaResourceManager.getLocalVideoTrack().setEnabled(enable);
                    if(PCRManager.getConnection(localId) != null
                            && PCRManager.getConnection(localId).getMediaStream() != null){
                        if(enable){
                            PCRManager.getConnection(localId).getMediaStream().addTrack(mediaResourceManager.getLocalVideoTrack());
                        }else{
                            PCRManager.getConnection(localId).getMediaStream().removeTrack(mediaResourceManager.getLocalVideoTrack());
                        }
                    }
                }
            }
        });

    }
    /**
     * Runs on the caller's thread and does nothing before initialize or after close.
     */
    public void enableLocalAudio(boolean enable){
        if(mediaResourceManager == null){
            return;
        }
        mediaResourceManager.setLocalAudioEnabled(enable);
    }
    /**
     * Does nothing before initialize or after close.
     */
    public void setEnableRemoteStreamAudio(String peerId, boolean enable){
        if(PCRManager != null){
            PCRManager.setEnableRemoteStreamAudio(peerId, enable);
        }
    }
    /**
     * Does nothing before initialize or after close.
     */
    public void setRemoteAudioVolume(String peerId, double volume){
        if(PCRManager != null){
            PCRManager.setRemoteStreamAudioVolume(peerId, volume);
        }
    }
    /**
     * Returns an empty array instead of null when the engine is not initialized.
     */
    public String[] getDeviceNames(){
        if(mediaResourceManager != null){
            return mediaResourceManager.getDeviceNames();
        }else{
            return new String[]{};
        }
    }
    /**
     * Does nothing before initialize or after close.
     */
    public void setVideoProfile(int width, int height, int fps){
        if(mediaResourceManager != null){
            mediaResourceManager.setVideoProfile(width,height,fps);
        }
    }
    /**
     * Runs on the caller's thread. It records isFront so that later local attaches in Auto mode
     * mirror to match, updates the mirroring of the current preview at once, then asks the media
     * manager for the camera. It needs an initialized engine.
     */
    public void selectCameraPosition(boolean isFront){
        this.isFront = isFront;
        MediaResourceManager.NBMCameraPosition cameraPosition = MediaResourceManager.NBMCameraPosition.BACK;
        if(isFront){
            cameraPosition = MediaResourceManager.NBMCameraPosition.FRONT;
        }
        if (mySuferView != null){
            switch (mirrorMode){
                case TKVideoMirrorModeAuto:
                    mySuferView.setMirror(isFront);
                    break;
                case TKVideoMirrorModeEnable:
                    mySuferView.setMirror(true);
                    break;
                case TKVideoMirrorModeDisabled:
                    mySuferView.setMirror(false);
                    break;
            }
        }
        mediaResourceManager.selectCameraPosition(cameraPosition);
    }
    /**
     * Requires an initialized engine; the camera is toggled by the media manager alone.
     */
    public void switchCameraPosition(){
        mediaResourceManager.switchCamera();
    }

    /**
     * Example: just after initialize() returns this can still be false, because the flag is set
     * only when the queued task runs.
     */
    public boolean isInitialized() {
        return initialized;

    }

    public boolean isFirstVideo() {
        return isFirstVideo;
    }

    public void setFirstVideo(boolean firstVideo) {
        this.isFirstVideo = firstVideo;
    }

    /**
     * Starts true and is reset to true by close; nothing else in this class writes it apart from
     * the setter.
     */
    public boolean isFirstAudio() {
        return isFirstAudio;
    }

    public void setFirstAudio(boolean firstAudio) {
        this.isFirstAudio = firstAudio;
    }

    /**
     * Only read when a local view is attached or a camera is selected, so an existing preview
     * keeps its mirroring until one of those happens.
     */
    public void setLocalVideoMirrorMode(TKVideoMirrorMode model){
        mirrorMode = model;
    }

    /**
     * Changes the value used by Auto mirroring without switching the camera or touching the
     * current view.
     */
    public void setFront(boolean front) {
        this.isFront = front;
    }

    /**
     * Receives the engine's lifecycle, signaling, ICE, audio, stats and video events; most are
     * forwarded unchanged from the TKPeerConnection callbacks below.
     */
    public interface Observer {
        void onInitialize();
        void onClose();

        void onSendNetState();
        void onIceStatusChanged(IceState state,String connectId);

        void onPeerConnectionError(String description);

        void onLocalSdpOfferGenerated(String description, String key);

        void onLocalSdpAnswerGenerated(String description, String key);

        void onIceCandidate(TKIceCandidate candidate, String key);

        void onAudioVolume(String peerId, int level);

        void onAudioData(String peerId, byte[] data, int bitsPerSample,
                         int sampleRate, int numberOfChannels, int numberOfFrames);

        void onFirstVideoFrame(String peerId, int width, int height, int type);

        void onComplete(ArrayList<TKBaseStatsReport> reports, String peerId, HashMap<String, Object> localStatistics);

        boolean onRenderVideoFrame(TKVideoFrame videoFrame, String peerId, int type);
    }

    /**
     * Enables WebRTC logging at warning level and above, sets up the Android globals with the
     * application context, and builds the factory with null options.
     */
    private void createPeerConnectionFactoryInternal(Context context) {
        Log.d(TAG, "Create peer connection peerConnectionFactory. Use video: " + peerConnectionParameters.videoCallEnabled);
        if (peerConnectionParameters.videoCallEnabled
                && peerConnectionParameters.videoCodec != null
                && peerConnectionParameters.videoCodec.equals(TKMediaConfiguration.NBMVideoCodec.VP9.toString())) {
            String fieldTrials = FIELD_TRIAL_AUTOMATIC_RESIZE;
            fieldTrials += FIELD_TRIAL_VP9;
        }

        Logging.enableLogToDebugOutput(Logging.Severity.LS_WARNING);
        PeerConnectionFactory.initializeAndroidGlobals(
                context, true );

        peerConnectionFactory = new PeerConnectionFactory(null);
        Log.d(TAG, "Peer connection peerConnectionFactory created.");
    }
    /**
     * The last local stream built by GenerateOfferTask, holding the local audio and video tracks.
     */
    MediaStream localstream;
    /**
     * Runs on the executor. It rebuilds the media constraints and, when hasRemoteMedia is true,
     * starts local capture and publishes both local tracks on the new connection. It creates a
     * connection and an offer only for an id that has no connection yet.
     */
    private class GenerateOfferTask implements Runnable{
        String connectionId;
        boolean hasRemoteMedia;
        boolean localMediaConstraints;
        boolean isScreen;

        private GenerateOfferTask(String connectionId, boolean hasRemoteMedia, boolean localMediaConstraints, boolean isScreen){
            this.connectionId = connectionId;
            this.hasRemoteMedia = hasRemoteMedia;
            this.localMediaConstraints = localMediaConstraints;
            this.isScreen = isScreen;
        }
        @Override
        public void run() {
            if(mediaResourceManager != null){
                mediaResourceManager.createMediaConstraints();
                if(hasRemoteMedia){
                    // Local capture has to be running before the tracks are read below, because
                    // this branch adds them to the new connection's stream.
                    startLocalMediaSync();
                }
            }
            TKPeerConnection connection = PCRManager != null
                    ? PCRManager.getConnection(connectionId)
                    : null;
            if(connection == null){

                // mediaResourceManager and PCRManager are created and cleared together, so a
                // non-null media manager here also means a usable connection manager.
                if (signalingParameters != null && mediaResourceManager != null && connectionId != null) {

                    connection  = PCRManager.createPeerConnection(signalingParameters,mediaResourceManager.getPcConstraints(),connectionId,hasRemoteMedia);
                    // Registering the engine as observer before createOffer makes sure the
                    // generated SDP and ICE candidates are forwarded.
                    connection.addObserver(TKMediaEngine.this);
                    if(hasRemoteMedia){
                        localstream = peerConnectionFactory.createLocalMediaStream("ARDAMS");

                        localstream.addTrack(mediaResourceManager.getLocalAudioTrack());
                        localstream.addTrack(mediaResourceManager.getLocalVideoTrack());
                        connection.setMediaStream(localstream);
                        // The stream is stored on the wrapper and added to the peer connection, so
                        // getStats and the renderer code find the local tracks through
                        // getMediaStream.
                        connection.getPc().addStream(localstream);

                    }
                    // The offer SDP is delivered asynchronously through onLocalSdpOfferGenerated.
                    connection.createOffer(mediaResourceManager.getSdpMediaConstraints());
                }
            }
        }
    }
    /**
     * The branch is chosen on the caller's thread, so a call made just after initialize() can take
     * the else branch and still find the manager set when the task runs. In that case only the
     * camera source is started, without constraints or a new local stream. Always returns true.
     */
    public boolean startLocalMedia(  ) {
        Log.d(TAG, "startLocalMedia");
        if (mediaResourceManager != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if(mediaResourceManager == null){
                        return;
                    }
                    mediaResourceManager.createMediaConstraints();
                    startLocalMediaSync();
                }
            });
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if(mediaResourceManager == null){
                        return;
                    }
                    mediaResourceManager.startVideoSource();
                    mediaResourceManager.selectCameraPosition(NBMCameraPosition.FRONT);
                }
            });
        }
        return true;
    }
    /**
     * Must run on the executor. The local stream is created with the shared EGL context before the
     * video source is started, then the front camera is selected.
     */
    private boolean startLocalMediaSync() {
        if (mediaResourceManager != null) {
            mediaResourceManager.createLocalMediaStream(rootEglBase.getEglBaseContext());
            mediaResourceManager.startVideoSource();
            mediaResourceManager.selectCameraPosition(NBMCameraPosition.FRONT);
            return true;
        }else{
            return false;
        }
    }


    /**
     * Runs on the caller's thread and stops only the video source; the audio track is stopped
     * separately by stopLocalAudioTrack.
     */
    public void stopLocalMedia() {
        Log.d(TAG, "stopLocalMedia");
        if(mediaResourceManager != null){
            mediaResourceManager.stopVideoSource();
        }
    }
    /**
     * The timer task only queues getStats onto the executor, so stats are gathered on the same
     * thread that changes connections. Any scheduling exception, such as one from a non-positive
     * period, is logged and stats stay off.
     */
    private void enableStatsEvents(boolean enable, int periodMs) {
        if (enable) {
            try {
                statsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                getStats();
                            }
                        });
                    }
                }, 0, periodMs);
            } catch (Exception e) {
                Log.e(TAG, "Can not schedule statistics timer", e);
            }
        } else {
            statsTimer.cancel();
        }
    }

    /**
     * For each connection it first calls AVStatePackaged and then requests stats per track, with
     * the connection as the receiver of onComplete. The publishing connection is measured with the
     * local tracks; other connections use the first audio and video track of their remote stream.
     * Returns without any event when no connection exists.
     */
    private void getStats(){

        if(PCRManager == null || PCRManager.getConnections().size() == 0){
            return;
        }
        for(TKPeerConnection tpc : PCRManager.getConnections()){
            tpc.AVStatePackaged();
            String connectionId = tpc.getConnectionId();
            if(connectionId.equals(localId)){
                if(tpc.getMediaStream() != null && tpc.getMediaStream().audioTracks != null && tpc.getMediaStream().audioTracks.size() > 0){
                    tpc.getPc().getStats(tpc,mediaResourceManager.getLocalAudioTrack());
                }
                if(tpc.getMediaStream() != null && tpc.getMediaStream().videoTracks != null && tpc.getMediaStream().videoTracks.size() > 0){
                    tpc.getPc().getStats(tpc,mediaResourceManager.getLocalVideoTrack());
                }
            }else {
                // Skips a connection that is no longer registered under its own id.
                if(PCRManager.getConnection(connectionId) == null){
                    continue;
                }
                if(tpc.getMediaStream() != null && tpc.getMediaStream().audioTracks != null && tpc.getMediaStream().audioTracks.size() > 0){
                    tpc.getPc().getStats(tpc,tpc.getMediaStream().audioTracks.get(0));
                }
                if(tpc.getMediaStream() != null && tpc.getMediaStream().videoTracks != null && tpc.getMediaStream().videoTracks.size() > 0){
                    tpc.getPc().getStats(tpc,tpc.getMediaStream().videoTracks.get(0));
                }
            }
        }
        // Raised once per poll after all requests have been issued, not after their results
        // arrive.
        if(observer != null){
            observer.onSendNetState();
        }

    }

    /**
     * Static, so the audio source can be chosen before any engine exists; it is passed straight to
     * WebRtcAudioTrack.
     */
    public static void setAudioSource(int audioSource) {
        WebRtcAudioTrack.setAudioSource(audioSource);
    }
    /**
     * Checks only that the device reports at least one camera, not whether camera access has been
     * granted.
     */
    public boolean videoAuthorized() {
        int cameraNumber = Camera.getNumberOfCameras();
        if (cameraNumber <= 0) {
            return false;
        }
        return true;
    }
    public boolean audioAuthorized() {
        return true;
    }

    /**
     * Requires an initialized engine.
     */
    public boolean localVideoEnabled() {
        return mediaResourceManager.getLocalVideoEnabled();
    }

    public boolean localAudioEnabled() {
        return mediaResourceManager.getLocalAudioEnabled();
    }

    /**
     * Forwards the arguments to the observer in the order received.
     */
    @Override
    public void onLocalSdpOfferGenerated(String connectionId, String sdp) {
        if(observer != null){
            observer.onLocalSdpOfferGenerated(connectionId,sdp);
        }
    }

    @Override
    public void onLocalSdpAnswerGenerated(String connectionId, String sdp) {
        if(observer != null){
            observer.onLocalSdpAnswerGenerated(connectionId,sdp);
        }
    }

    @Override
    public void onIceCandidate(TKIceCandidate candidate, String connectionId) {
        if(observer != null){
            observer.onIceCandidate(candidate,connectionId);
        }
    }

    public boolean hasCameraPosition(NBMCameraPosition cameraPosition) {
        return mediaResourceManager.hasCameraPosition(cameraPosition);
    }
    public void stopLocalAudioTrack() {
        if(mediaResourceManager != null){
            mediaResourceManager.stopLocalAudioTrack();
        }
    }
    @Override
    public void onPeerConnectionError(String description) {
        if(observer != null){
            observer.onPeerConnectionError(description);
        }
    }



    @Override
    public void onIceStatusChanged(IceState newState,String connectId) {
        if(observer != null){
            observer.onIceStatusChanged(newState,connectId);
        }
    }

    /**
     * Queued so that it runs after any pending attach or detach. It binds a renderer only when a
     * view callback was stored for this connection, the stream has exactly one video track and no
     * renderer is bound yet.
     */
    @Override
    public void onRemoteStreamAdded(final MediaStream stream,final TKPeerConnection peerConnection) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (renderCallbacks.containsKey(peerConnection.getConnectionId())
                        && peerConnection.getMediaStream().videoTracks.size() == 1
                        && !peerVideo.containsKey(peerConnection.getConnectionId())) {
                    final TKVideoRenderer tkVideoRenderer1 = new TKVideoRenderer(renderCallbacks.get(peerConnection.getConnectionId()));
                    peerVideo.put(peerConnection.getConnectionId(), tkVideoRenderer1);
                    peerConnection.getMediaStream().videoTracks.get(0).addRenderer(tkVideoRenderer1);
                }
            }
        });



    }

    /**
     * Runs on the calling thread; dropping the id makes the next frame from a new stream raise
     * onFirstVideoFrame again.
     */
    @Override
    public void onRemoteStreamRemoved(MediaStream stream, TKPeerConnection peerConnection) {
        if (peerConnection != null) {
            videoPlaySet.remove(peerConnection.getConnectionId());
        }
    }

    /**
     * Per-connection stats results from the requests made in getStats, forwarded as they arrive.
     */
    @Override
    public void onComplete(ArrayList<TKBaseStatsReport> reports,final String connectionId,HashMap<String, Object> videoBWEStats) {
        if(observer != null){
            observer.onComplete(reports,connectionId,videoBWEStats);
        }

    }

    /**
     * Data channel events are accepted and ignored; channels are used only through
     * createDataChannel and getDataChannel.
     */
    @Override
    public void onDataChannel(DataChannel dataChannel, TKPeerConnection peerConnection) {

    }

    @Override
    public void onStateChange(TKPeerConnection peerConnection, DataChannel dataChannel) {

    }

    @Override
    public void onMessage(DataChannel.Buffer buffer, TKPeerConnection peerConnection, DataChannel dataChannel) {

    }

    @Override
    public void onBufferedAmountChange(long l, TKPeerConnection peerConnection, DataChannel dataChannel) {

    }

    /**
     * Raw audio frames per connection, forwarded unchanged.
     */
    @Override
    public void onAudioData(String connid, byte[] audioData, int bitsPerSample, int sampleRate, int channels, int frames) {
        if(observer != null){
            observer.onAudioData(connid,audioData,bitsPerSample,sampleRate,channels,frames);
        }
    }

    @Override
    public void onAudioVolume(String connid, int volume) {
        if(observer != null){
            observer.onAudioVolume(connid,volume);
        }
    }

    /**
     * Runs on the executor. For an id with no connection, it creates one without local media,
     * applies the remote offer synchronously so that the answer is built against it, then creates
     * the answer. An offer for an id that already has a connection is ignored.
     */
    private class ProcessOfferTask implements Runnable{
        SessionDescription remoteOffer;
        String connectionId;
        private ProcessOfferTask(SessionDescription remoteOffer, String connectionId){
            this.remoteOffer = remoteOffer;
            this.connectionId = connectionId;

        }
        @Override
        public void run() {
            TKPeerConnection connection = PCRManager != null
                    ? PCRManager.getConnection(connectionId)
                    : null;

            if(connection == null){
                if (signalingParameters != null ) {
                    // Passing false means no local stream is added, so this connection only
                    // receives media.
                    connection  = PCRManager.createPeerConnection(signalingParameters,mediaResourceManager.getPcConstraints(),connectionId,false);
                    connection.addObserver(TKMediaEngine.this);
                    connection.setRemoteDescriptionSync(remoteOffer);
                    connection.createAnswer(mediaResourceManager.getSdpMediaConstraints());
                }
            }
        }
    }
}
