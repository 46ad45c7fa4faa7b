package com.velmeren.room;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.media.entity.IceState;
import com.velmeren.media.entity.TKIceCandidate;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.RoomMediaUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import tk.util.log.TKLog;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.VideoRenderer;

public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt,
        RoomListener {

    /*
     * Representing host of room.
     */
    static String _host;

    /*
     * Representing tag.
     */
    static String TAG = "TKRoomManagerImpl";

    /**
     * When this is non-empty, onInitialize skips starting local media.
     */
    public static String recordfilepath = "";

    static volatile Context ApplicationContext;
    private TKMediaEngine _media = null;

    /*
     * Observer that receives the room events.
     */
    private TKRoomManagerObserver _cbk = null;

    /*
     * Presents the internal interface exposed by the classroom management layer to the audio and video capture render layer.
     */
    private TKMediaFrameObserver _mfo = null;

    /*
     * The video bit rate of the current classroom.
     */
    int _room_video_maxbps = 256;

    /*
     * The local stream id.
     */
    private String localStreamId;

    /*
     * Whether audio and video are subscribed automatically.
     */
    protected static boolean autoSubscribeAV = false;
    static boolean tk_hasWhiteboard = true;
    /*
     * Indicates the current communication status with the server.
     */
    int _status = 0;

    /*
     * The local user.
     */
    static RoomUser _myself = new RoomUser();

    /*
     * Support user video/audio stream forwarding signaling methods.
     */
    private SignalConnection signal;

    /*
     * Stores local streams.
     */
    private List<Stream> localStreams = Collections.synchronizedList(new ArrayList<Stream>());

    /*
     * Check whether uploading the local stream or not.
     */
    private boolean isPublishing = false;

    /*
     * Check whether the local media stream is released or not.
     */
    private boolean isPublishFinish = true;

    /*
     * Releasing local media stream times.
     */
    private int publishCount = 0;

    /*
     * Peer ids whose captured audio frames are passed to the frame observer.
     */
    private HashSet<String> audioPlaySet = new HashSet<>();

    /*
     * Gets the default service again when the network comes back.
     */
    Handler whereHandler = new Handler();
    private Runnable whereRunnable;
    private int whereDelay;
    /*
     * Checks the room again when the network comes back.
     */
    Handler checkRoomHandler = new Handler();
    Runnable checkRoomRunnable;
    int checkRoomDelay;
    ClassRoomManagerAsyncHandler ckOnComplete;
    String ckHost = "";
    int ckPort;
    Map<String, Object> params;
    /*
     * Gets the config again when the network comes back.
     */
    Handler getConfigHandler = new Handler();
    Runnable getConfigRunnable;
    int getConfigDelay;
    ClassRoomManagerAsyncHandler figOnComplete;
    String figHost = "";
    int figPort;
    boolean isTestSpeed;
    int lastNetState;


    /*
     * Delay in seconds before publishing again, doubled while below 4.
     */
    private int publishTime = 1;
    /*
     * Set when the audio or video network level reaches 4 or more.
     */
    boolean isHurrySend = false;
    /**
     * This holds the latest combined audio and video stats for each stream id.
     */
    ConcurrentHashMap<String, TKWBStatsReport> statsMap = new ConcurrentHashMap<>();
    /**
     * This holds, per stream, how many video reports had a frame rate below 5 while the stream was
     * not muted.
     */
    ConcurrentHashMap<String, Integer> frameRateBadCountMap = new ConcurrentHashMap<>();

    @Override
    public void onAudioData(byte[] data, int bitsPerSample, int sampleRate, int channels, int lengthInSamples) {
        // The first-audio flag is cleared only when the observer exists. With no observer, the
        // event is reported on a later frame.
        if (_media != null && _media.isFirstAudio()) {
            if (_cbk != null) {
                _cbk.onFirstAudioFrame(TKRoomManagerImpl._myself.peerId, 11);
                _media.setFirstAudio(false);
            }
        }
        // Captured audio is forwarded only while a local stream id is set and the local peer id is
        // in audioPlaySet.
        if (!TextUtils.isEmpty(localStreamId) && _mfo != null) {
            if (audioPlaySet.contains(_myself.peerId)) {
                TKAudioFrame audioFrame = new TKAudioFrame(data, sampleRate, bitsPerSample, channels, sampleRate, 0);
                _mfo.onCaptureAudioFrame(audioFrame, _myself.peerId, 11);
            }
        }
    }

    /*
     * The sound of the microphone.
     */
    @Override
    public void onAudioVolume(int volume) {
        // Volume is reported only while a local stream id is set.
        if (!TextUtils.isEmpty(localStreamId)) {
            if (_cbk != null) {
                _cbk.onAudioVolume(_myself.peerId, volume);
            }
        }
    }

    @Override
    public boolean onCaptureVideoFrame(VideoRenderer.I420Frame srcFrame) {
        // The first-video flag follows the same rule as audio. It stays set until an observer is
        // present to receive the event.
        if (_media != null && _media.isFirstVideo()) {
            if (_cbk != null) {
                _cbk.onFirstVideoFrame(TKRoomManagerImpl._myself.peerId, srcFrame.width, srcFrame.height, 0);
                _media.setFirstVideo(false);
            }
        }
        if (_mfo != null) {
            TKVideoFrame videoFrame = new TKVideoFrame(srcFrame.width, srcFrame.height, srcFrame.yuvStrides, srcFrame.yuvPlanes, srcFrame.rotationDegree);
            _mfo.onCaptureVideoFrame(videoFrame, _myself.peerId);
        }
        // The frame is handed back to the renderer after the observer has built its copy view. Its
        // planes should not be used after this call.
        VideoRenderer.renderFrameDone(srcFrame);
        return false;
    }

    @Override
    public void onCapturerStarted() {
        if (_cbk != null) {
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    _cbk.onWarning(1751);
                }
            });
        }
    }

    @Override
    public void onCapturerStopped() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_cbk != null) {
                    _cbk.onWarning(1752);}
            }
        });
    }

    @Override
    public void onClose() {
        TKLog.info("onClose", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The status is reset to 0 on the UI thread before the current status is checked
                // again.
                setMediaStatus(0);
                checkCurrentStatus();
            }
        });
    }

    @Override
    public void onComplete(ArrayList<TKBaseStatsReport> reports, String streamId, HashMap<String, Object> statsData) {
        TkAudioStatsReport audioStatsReport = new TkAudioStatsReport();
        TkVideoStatsReport videoStatsReport = new TkVideoStatsReport();

        // Any report that is not audio is taken as video. The audio and video objects start empty,
        // so the stored entry is still complete when the list holds only one kind.
        for (int i = 0; i < reports.size(); i++) {
            TKBaseStatsReport tkBaseStatsReport = reports.get(i);
            if (tkBaseStatsReport instanceof TkAudioStatsReport) {
                audioStatsReport = (TkAudioStatsReport) tkBaseStatsReport;
                if (_cbk != null) {
                    _cbk.onAudioStatsReport(streamId, audioStatsReport);
                }
            } else {
                videoStatsReport = (TkVideoStatsReport) tkBaseStatsReport;
                TKLog.debug("frame=" + videoStatsReport.frameRate, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // The bad-frame count grows only for a known remote stream whose video is not
                // muted and whose frame rate is below 5. Muted or unknown streams leave it
                // unchanged.
                if (videoStatsReport.frameRate < 5 && findRemoteStreamBextensionId(streamId) != null && !findRemoteStreamBextensionId(streamId).isMuteVideo()) {
                    int frameRateBadCount = 0;
                    if (frameRateBadCountMap.get(streamId) != null) {
                        frameRateBadCount = frameRateBadCountMap.get(streamId);
                    }
                    frameRateBadCount++;
                    frameRateBadCountMap.put(streamId, frameRateBadCount);
                }
                if (_cbk != null) {
                    _cbk.onVideoStatsReport(streamId, videoStatsReport);
                }
            }

            int audioNetLevel = audioStatsReport.audio_net_level;
            int videoNetLevel = videoStatsReport.video_net_level;
            // isHurrySend is set here when either level is 4 or more, and it is never cleared in
            // this method.
            if (audioNetLevel >= 4 || videoNetLevel >= 4) {
                isHurrySend = true;
            }

            TKWBStatsReport tkWbStatsReport = new TKWBStatsReport();
            tkWbStatsReport.streamId = streamId;
            tkWbStatsReport.audioStatsReport = audioStatsReport;
            tkWbStatsReport.videoStatsReport = videoStatsReport;
            // The timestamps are read only when present, and they must be Double or the cast
            // fails.
            if (statsData.containsKey("audioTimestamp")) {
                tkWbStatsReport.audiotimestamp = (Double) statsData.get("audioTimestamp");
            }
            if (statsData.containsKey("videoTimestamp")) {
                tkWbStatsReport.videotimestamp = (Double) statsData.get("videoTimestamp");
            }
            // The entry is rewritten on every pass, so statsMap keeps one entry per stream, built
            // from the latest audio and video reports seen in this call.
            statsMap.put(streamId, tkWbStatsReport);
        }
    }

    @Override
    public void onFirstVideoFrame(String peerId, int width, int height, int rotation) {

        if (_cbk != null) {
            // A peer id of the form "u1:c2" is split into peer "u1" and connection "c2". Parts
            // after a second colon are ignored.
            if (peerId.indexOf(":") != -1) {
                String[] temp = peerId.split(":");
                String peerid = temp[0];
                String connectionId = temp[1];
                _cbk.onFirstVideoFrame(peerid, width, height, rotation, connectionId);
            } else {
                _cbk.onFirstVideoFrame(peerId, width, height, rotation);
                // The whiteboard notification is posted only for plain peer ids, and only when a
                // whiteboard is present.
                if (tk_hasWhiteboard) {
                    TKNotificationCenter.getInstance().postNotificationName(1020, peerId, width, height, rotation);
                }
            }
        }

    }

    @Override
    public void onIceCandidate(TKIceCandidate candidate, String peerId) {
        TKLog.info("onIceCandidate " + peerId, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Candidates are sent only while _status is 6, and only for a peer id that maps to a
        // stream id. All others are dropped.
        if (_status != 6)
            return;

        // The peer id is looked up as the local user first, then as a local stream's extension id,
        // then as a remote stream's.
        String streamId = null;
        if (peerId.equals(_myself.peerId)) {
            streamId = localStreamId;
        } else if (findLocalStreamByextensionId(peerId) != null) {
            streamId = findLocalStreamByextensionId(peerId).getStreamId();
        } else if (findRemoteStreamBextensionId(peerId) != null) {
            streamId = findRemoteStreamBextensionId(peerId).getStreamId();
        }
        if (streamId == null)
            return;

        // Hide IPv4 addresses before sending the candidate.
        String sdp = candidate.sdp.replaceAll("(\\d+\\.){3}\\d+", "0.0.0.0");
        JSONObject mediaJson = new JSONObject();
        JSONObject mediaJson1 = new JSONObject();
        JSONObject candidatejson = new JSONObject();
        try {
            mediaJson.put("streamId", streamId);
            mediaJson1.put("type", "candidate");
            candidatejson.put("sdpMLineIndex", Integer.toString(candidate.sdpMLineIndex));
            candidatejson.put("sdpMid", candidate.sdpMid);
            // The candidate line is sent with an "a=" prefix, and the line index is sent as a
            // string.
            candidatejson.put("candidate", "a=" + sdp);
            mediaJson1.put("candidate", candidatejson);
            mediaJson.put("msg", mediaJson1);
            TKLog.info("emit_signaling_message=" + mediaJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("signaling_message", null, mediaJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIceStatusChanged(IceState state, final String peerId) {
        TKLog.info("onIceStatusChanged " + peerId + " " + state, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        final String connectionId;
        if (peerId.equals(_myself.peerId)) {
            connectionId = localStreamId;
        } else if (findLocalStreamByextensionId(peerId) != null) {
            connectionId = findLocalStreamByextensionId(peerId).getStreamId();
        } else if (findRemoteStreamBextensionId(peerId) != null) {
            connectionId = findRemoteStreamBextensionId(peerId).getStreamId();
        } else {
            connectionId = null;
        }
        if (state == IceState.COMPLETED) {
            // When audio and video are not subscribed automatically, a completed connection to a
            // remote stream sends its mute state. A stream no longer found is reported as muted
            // for both audio and video.
            if (!autoSubscribeAV) {
                JSONObject mediaJson = new JSONObject();
                JSONObject mediaJson1 = new JSONObject();
                JSONObject msg = new JSONObject();
                JSONObject muteStream = new JSONObject();
                if (connectionId == null)
                    return;
                // The local stream's own connection sends no updatestream message.
                if (!connectionId.equals(localStreamId)) {
                    Stream remoteStream = findRemoteStreamByStreamId(connectionId);
                    try {
                        mediaJson.put("streamId", connectionId);
                        mediaJson1.put("type", "updatestream");
                        muteStream.put("video", remoteStream == null ? true : remoteStream.isMuteVideo());
                        muteStream.put("audio", remoteStream == null ? true : remoteStream.isMuteAudio());
                        msg.put("muteStream", muteStream);
                        mediaJson1.put("config", msg);
                        mediaJson.put("msg", mediaJson1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TKLog.info("emit_signaling_message=" + mediaJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    signal.sendMessage("signaling_message", null, mediaJson);
                }
            }
        }
        if (state == IceState.FAILED || state == IceState.DISCONNECTED) {
            if (connectionId == null)
                return;
            if (connectionId.equals(localStreamId)) {
                // A new Timer is made for each failure and cancelled at the end of its own task,
                // so its thread ends after the single run.
                final Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isPublishFinish = true;
                        unpublishVideo();
                        if (hasStream(localStreams, localStreamId)) {
                            removeLocalStreamByStreamId(localStreamId);
                        }
                        localStreamId = "";
                        isPublishing = false;
                        isPublishFinish = true;
                        localStreams.clear();
                        TKLog.info("before_rePublish" + _myself.publishState, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        // The stream is published again only if the local user still has a publish
                        // state above 0. The cleanup above runs either way.
                        if (_myself.publishState > 0) {
                            publishStream();
                            checkDevice(_myself.publishState);

                            RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (_cbk != null) {
                                        _cbk.onError(31, "connectionId = " + connectionId);
                                    }
                                }
                            });
                        }
                        if (publishTime < 4) {
                            publishTime = publishTime * 2;
                        }
                        t.cancel();
                    }
                }, publishTime * 1000);
                // Error 32 is reported when publishCount is a multiple of 3, which includes its
                // starting value of 0. It is reported at once, before the delayed republish runs.
                if (publishCount % 3 == 0) {
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (_cbk != null) {
                                _cbk.onError(32, "connectionId = " + connectionId);
                            }
                        }
                    });
                }
            } else {
                if (findRemoteStreamByStreamId(connectionId) != null) {
                    final Stream stream = findRemoteStreamByStreamId(connectionId);
                    final Timer t = new Timer();
                    // The remote stream is unsubscribed now and subscribed again after that
                    // stream's own subTime delay.
                    unsubscribe(connectionId);
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subscribe(connectionId);
                            // The subscribe delay is doubled after every retry with no ceiling, so
                            // each further failure of the same remote stream waits twice as long
                            // as the last one.
                            stream.subTime = stream.subTime * 2;
                            t.cancel();
                        }
                    }, stream.subTime * 1000);
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (_cbk != null) {
                                String message = "subscribe failed reconnecting connectid = " +stream.getExtensionId();
                                _cbk.onError(41,message);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onInitialize() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                TKLog.info("onInitialize", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // Initialization is ignored once the status has reached 5 or more.
                if (_status >= 5)
                    return;
                setMediaStatus(2);
                if (_media != null) {
                    // Audio and video each need both the device check and the engine's
                    // authorization. If either fails, that track is disabled.
                    _myself.hasAudio = RoomMediaUtils.checkAudioPermission(ApplicationContext) && _media.audioAuthorized();
                    _myself.hasVideo = RoomMediaUtils.isCameraUseable(ApplicationContext) && _media.videoAuthorized();
                    TKLog.debug("onInitialize---hasvideo" + _myself.hasVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    TKLog.debug("onInitialize---isCameraUseable" + RoomMediaUtils.isCameraUseable(ApplicationContext), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    TKLog.debug("onInitialize---videoAuthorized" + _media.videoAuthorized(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    _media.enableLocalAudio(_myself.hasAudio);
                    _media.enableLocalVideo(_myself.hasVideo);
                    // Local capture starts only when no record file path is set.
                    if(TextUtils.isEmpty(recordfilepath)) {
                        _media.startLocalMedia();
                    }
                    checkCurrentStatus();
                }
            }
        });
    }

    @Override
    public void onLocalSdpAnswerGenerated(String s, String s1) {
        TKLog.info("onLocalSdpAnswerGenerated " + s1, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onLocalSdpOfferGenerated(String sdp, String peerId) {
        TKLog.debug("onLocalSdpOfferGenerated ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        TKLog.debug("onLocalSdpOfferGenerated " + peerId + " " + sdp, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Offers, like candidates, are dropped unless _status is 6 and the peer id resolves to a
        // stream id.
        if (_status != 6) {
            return;
        }
        String connectid = null;
        if (peerId.equals(_myself.peerId)) {
            connectid = localStreamId;
        } else if (findLocalStreamByextensionId(peerId) != null) {
            connectid = findLocalStreamByextensionId(peerId).getStreamId();
        } else if (findRemoteStreamBextensionId(peerId) != null) {
            connectid = findRemoteStreamBextensionId(peerId).getStreamId();
        }
        if (connectid == null) {
            return;
        }
        // Hide IPv4 addresses before sending the offer.
        sdp = sdp.replaceAll("(\\d+\\.){3}\\d+", "0.0.0.0");

        HashMap<String, String> hp = new HashMap<>();
        hp.put("type", "offer");
        sdp = updateBandwidthRestriction(sdp, _room_video_maxbps);
        hp.put("sdp", sdp);
        JSONObject hpjson = new JSONObject();
        JSONObject mediaJson = new JSONObject();
        try {
            mediaJson.put("streamId", connectid);
            hpjson.put("type", "offer");
            hpjson.put("sdp", sdp);
            mediaJson.put("msg", hpjson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKLog.debug("emit_signaling_message=" + mediaJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("signaling_message", null, mediaJson, null);
    }

    @Override
    public void onNetChange(int netState) {
        // Pending retries are rerun only on the change from -1 (no network) to a non-negative
        // state. Since lastNetState starts at 0, a first event before any -1 never triggers them.
        if (lastNetState == -1 && netState > -1) {
            if (whereDelay > 0) {
                // The earlier runnable is removed before posting, so a delayed retry does not run
                // a second time after this immediate one.
                whereHandler.removeCallbacks(whereRunnable);
                whereHandler.post(whereRunnable = new Runnable() {
                    @Override
                    public void run() {
                        getDefaultService(_host);
                    }
                });
            }
            if (checkRoomDelay > 0) {
                checkRoomHandler.removeCallbacks(checkRoomRunnable);
                checkRoomHandler.post(checkRoomRunnable = new Runnable() {
                    @Override
                    public void run() {
                        step1Checkroom(ckHost, ckPort, params, ckOnComplete);
                    }
                });
            }
            if (getConfigDelay > 0) {
                getConfigHandler.removeCallbacks(getConfigRunnable);
                getConfigHandler.post(getConfigRunnable = new Runnable() {
                    @Override
                    public void run() {
                        step2GetConfig(figHost, figPort, isTestSpeed, figOnComplete);
                    }
                });
            }
        }
        lastNetState = netState;
    }

    @Override
    public void onPeerConnectionError(String s) {
        TKLog.error(s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public boolean onRenderVideoFrame(TKVideoFrame videoFrame, String peerId, int index) {
        if (_mfo != null) {
            // The same "peer:connection" split as for the first video frame decides which observer
            // overload receives the frame.
            if (peerId.indexOf(":") != -1) {
                String[] temp = peerId.split(":");
                String peerid = temp[0];
                String connectionId = temp[1];
                _mfo.onRenderVideoFrame(videoFrame, peerid, index, connectionId);
            } else {
                _mfo.onRenderVideoFrame(videoFrame, peerId, index);
            }
        }
        return false;
    }

}
