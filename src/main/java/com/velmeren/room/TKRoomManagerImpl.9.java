package com.velmeren.room;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import app.util.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.VideoRenderer;

/**
 * Receives callbacks from the media engine, the frame source, the network receiver and the
 * signaling connection. Most signaling callbacks are reposted through RunOnUIThread, so room state
 * is changed from that one thread rather than from the signaling thread.
 */
public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener {
    static String TAG = "TKRoomManagerImpl";
    static String _host;
    static JSONObject _room_properties = null;
    public static String recordfilepath = "";
    static RoomUser _myself = new RoomUser();
    static boolean tk_hasWhiteboard = true;
    int _port;
    //信令连接
    private SignalConnection signal;
    ArrayList<String> serverList = new ArrayList<>();
    ArrayList<String> backUpServerList = new ArrayList<>();
    private TKMediaEngine _media = null;
    private TKRoomManagerObserver _cbk = null;
    private TKMediaFrameObserver _mfo = null;
    private int connectTime = 0; //if greater than 0, it is being reconnected
    private long connectEndTime;
    String _room_id = null;
    private String temp_room_id = null;
    private Object _room_filelist = null;
    private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap<>();
    /**
     * Public calls that need a live room return 2 unless this is 6. A disconnect sets it to 8.
     */
    int _status = 0;
    //未订阅视频集合
    private List<String> remoteUnSubStreams = Collections.synchronizedList(new ArrayList<String>());
    private int sendCount = 0;
    private ArrayList<Service> services = new ArrayList<>();
    private String defaultServerName = "";
    private boolean serverListRequestIng = false;
    private boolean defaultServerRequestIng = false;
    //音频教室标志
    private int isAudioOnlyRoom = 0;
    private String mediaStreamId;
    /**
     * Periods are counted in onSendNetState calls, not in time units.
     */
    private int sendNetTime = 60;
    private int sendEmitTime = 5;
    private int sendFrameBadCount = 60;
    private HashSet<String> audioPlaySet = new HashSet<>();
    private boolean isConnect = false;
    /**
     * 是否已经触发过onRoomConnected
     */
    private boolean isConnected = false;
    boolean isFirstArrive = false;

    private boolean isDisconnect = false; //是否重连
    private int reconnectCount = 0; //重连次数统计
    int Counter = 0;
    int emitCounter = 0;
    int frameBadCounter = 0;
    boolean isHurrySend = false; //是否回显帧率低的用户
    int HurrySendCounter = 0;
    ConcurrentHashMap<String, TKWBStatsReport> statsMap = new ConcurrentHashMap<>(); //上行流数据保存的集合
    ConcurrentHashMap<String, Integer> frameRateBadCountMap = new ConcurrentHashMap<>();//帧率低用户集合
    /**
     * mediaPlayers and playerTimers share keys. Pause and resume act only when both maps hold the
     * key.
     */
    HashMap<Integer, MediaPlayer> mediaPlayers = new HashMap<>();
    HashMap<Integer, Timer> playerTimers = new HashMap<>();

    @Override
    public void onRoomConnected() {
        connectEndTime = System.currentTimeMillis();
        // isDisconnect is set by onRoomDisconnected, so only connections that follow a disconnect
        // are counted as reconnects.
        if (isDisconnect) reconnectCount++;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("connect", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                isConnect = true;
                isConnected = true;
                serverList.clear();
                backUpServerList.clear();
                // A positive connectTime marks this as a reconnect. Only then is the file list
                // fetched again.
                if (connectTime > 0) {
                    // reconnect进来的逻辑处理
                    step2GetFileList(_host, _port, new ClassRoomManagerAsyncHandler() {
                        @Override
                        public void onComplete(int ret, Object data) {
                            LogUtil.log("step2GetFileList ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                            // A null result is replaced by an empty JSONObject, so notification
                            // 1003 always carries a non-null object.
                            if (data != null) {
                                _room_filelist = data;
                            } else {
                                _room_filelist = new JSONObject();
                            }

                            if (tk_hasWhiteboard) {
                                TKNotificationCenter.getInstance().postNotificationName(1003, _room_filelist);
                            }
                        }

                    });

                    // connected() does not wait for the file-list request above to finish.
                    if (TextUtils.isEmpty(recordfilepath)) {
                        connected();
                    } else {
                        // In playback mode each connection gets a fresh peerId, and the room id is
                        // rebuilt from it. For example, temp_room_id "r1" with peerId "abc" gives
                        // "r1abc:playback". This must happen before connected() runs.
                        RunOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //重置userid
                                _myself.peerId = UUID.randomUUID().toString();
                                _room_id = temp_room_id + _myself.peerId + ":playback";
                                connected();
                            }
                        });

                    }

                } else {
                    // Posted as a further task, so connected() runs after the rest of this
                    // runnable has finished.
                    RunOnUIThread(new Runnable() {
                        public void run() {

                            connected();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRoomConnectionError(final Object[] args) {
        onRoomConnectError(args);
    }

    @Override
    public void onRoomDisconnected(String reason) {
        RunOnUIThread(new Runnable() {
            public void run() {
                LogUtil.log("I got disconnected..", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                isDisconnect = true;
                isConnect = false;
                isFirstArrive = false;
                setStatus(8);
            }
        });

    }

    @Override
    public void onRoomNotification(final String name, final Object[] args) {
        RunOnUIThread(new Runnable() {
            public void run() {
                switch (name) {
                    // These three names share the same error handling as onRoomConnectionError.
                    // Names not listed are ignored.
                    case "connect_error":
                    case "connect_timeout":
                    case "error":
                        onRoomConnectError(args);
                        break;
                    case "sendMessage":
                        onMessagereceive(args);
                        break;
                    case "participantJoined":
                        onUserJoin(args);
                        break;
                    case "participantLeft":
                        onUserLeft(args);
                        break;
                    case "pubMsg":
                        onPubMsg(args);
                        break;
                    case "delMsg":
                        onDelMsg(args);
                        break;
                    case "setProperty":
                        onSetProperty(args);
                        break;
                    case "participantEvicted":
                        onUserKickOut(args);
                        break;
                    case "signaling_message_mediaserver":
                        onSignalingMessage(args);
                        break;
                    case "onAddStream":
                        onAddStream(args);
                        break;
                    case "onRemoveStream":
                        onRemoveStream(args);
                        break;
                    case "onUpdateAttributeStream":
                        onUpdateAttributeStream(args);
                        break;
                    case "playback_clearAll":
                        onPlayBackClearAll();
                        break;
                    case "duration":
                        onDuration(args);
                        break;
                    case "playbackEnd":
                        onPlayBackEnd();
                        break;
                    case "playback_updatetime":
                        onPlayBackUpdateTime(args);
                        break;
                    case "reconnect_attempt":
                        onReconnectAttempt(args);
                        break;
                    case "forceReconnect":
                        onForceReconnect();
                        break;
                    case "participantPublished":
                        onParticipantPublished(args);
                        break;
                    case "publish_failed":
                        rePublish();
                        break;
                    case "subscribe_failed":
                        reSubscribe(args);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onRoomReconnectAttempt(final Object[] args) {
        RunOnUIThread(new Runnable() {
            public void run() {
                onReconnectAttempt(args);
            }
        });
    }

    @Override
    public void onRoomResponse(final String name, final Object[] args, final Object userData) {
        RunOnUIThread(new Runnable() {
            public void run() {
                switch (name) {
                    case "startRecordStream":
                        // The type of userData depends on the response name: StreamRecordCallBack
                        // for recording responses and String for the others. A mismatch throws
                        // ClassCastException.
                        ackStartRecordStream(args, (StreamRecordCallBack) userData);
                        break;
                    case "stopRecordStream":
                        ackStopRecordStream(args, (StreamRecordCallBack) userData);
                        break;
                    case "joinRoom":
                        ackJoinRoom(args);
                        break;
                    case "subscribe":
                        ackSubscribe(args, (String) userData);
                        break;
                    case "unsubscribe":
                        ackUnSubscribe(args, (String) userData);
                        break;
                    case "publish":
                        // For publish and unpublish, userData must be the String "video" or
                        // "media". Other strings are ignored, while a null value makes the switch
                        // throw NullPointerException.
                        switch ((String) userData) {
                            case "video":
                                ackPublishVideo(args);
                                break;
                            case "media":
                                ackMediaShare(args);
                                break;
                        }
                        break;
                    case "unpublish":
                        switch ((String) userData) {
                            case "video":
                                ackUnpublishVideo(args);
                                break;
                            case "media":
                                ackMediaStop(args);
                                break;
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onSendNetState() {

        // Returns before any counter advances, so tick counting starts only once room properties
        // exist.
        if (_room_properties == null) {
            return;
        }
        // Counters are checked before they are incremented at the end of the method. The first
        // emit therefore happens on the sixth call, and after that on every fifth call: calls 6,
        // 11, 16 and so on.
        if(emitCounter == sendEmitTime){
            emitCounter = 0;
            emitStreamStatus();
        }
        // Sends a full report every sendNetTime ticks, which is every 60 calls after the first.
        // Both hurry-send fields are reset here, so another single early send becomes possible in
        // the next period.
        if (Counter == sendNetTime) {
            Counter = 0;
            HurrySendCounter = 0;
            isHurrySend = false;
            // optString yields an empty string when the key is absent, so a report is still sent.
            String companyid = _room_properties.optString("companyid");

            float rate = 0;
            // getRate is only consulted on API level 25 or lower. On newer releases the rate is
            // always sent as 0.
            if (Build.VERSION.SDK_INT <= 25)
                rate = getRate();

            sendNetState(companyid, _room_id, rate, statsMap);//发送流信息至信令
            // Clearing after each send means every report covers only the stats gathered since the
            // previous report.
            statsMap.clear();
        }
        // Sends at most one extra report per period while isHurrySend is set. HurrySendCounter
        // stays non-zero until the periodic branch above resets it.
        if (HurrySendCounter == 0 && isHurrySend) {
            HurrySendCounter++;
            String companyid = _room_properties.optString("companyid");

            float rate = 0;
            if (Build.VERSION.SDK_INT <= 25)
                rate = getRate();

            sendNetState(companyid, _room_id, rate, statsMap);//发送流信息至信令
            statsMap.clear();
        }
        // The low-frame-rate report is skipped when no user was recorded. The map is cleared only
        // after a send.
        if (frameBadCounter == sendFrameBadCount) {
            frameBadCounter = 0;
            if (frameRateBadCountMap.size() > 0) {
                sendFrameBadCount();
                frameRateBadCountMap.clear();
            }

        }
        Counter++;
        emitCounter++;
        frameBadCounter++;
    }

    public int pauseAudioFile(int playback) {
        // Returns -1 unless both a player and a timer exist for this key. Pausing a player that is
        // already paused still returns 0.
        if (mediaPlayers.containsKey(playback) && playerTimers.containsKey(playback)) {
            if (mediaPlayers.get(playback).isPlaying()) {
                mediaPlayers.get(playback).pause();
            }
        } else {
            return -1;
        }
        return 0;
    }

    public void pauseLocalCamera() {
        LogUtil.log("pauseLocalCamera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_media != null) {
            _media.stopLocalMedia();
        }
    }

    public void pausePlayback() {
        LogUtil.log("pausePlayback", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pausePlayback", null);
    }

    public int playAudio(String peerId) {
        LogUtil.log("playAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        if (_status != 6) {
            return 2;
        }
        String extradata = "";

        if (peerId == null || peerId.isEmpty()) {
            return 3;
        } else {
            // The local peer is handled without a stream lookup, unless disablevideo is set, in
            // which case it falls through to the remote path.
            if (peerId.equals(_myself.peerId) && (!_myself.disablevideo)) {
                //mute local
                if (!audioPlaySet.contains(peerId))
                    _media.setFirstAudio(true);
                audioPlaySet.add(peerId);
                return 0;
            }

            if (_users.containsKey(peerId)) {
                // The tk_maincamera property must be a String or absent. When present it is
                // appended, so peer "p1" with "cam2" becomes "p1:cam2".
                extradata = (String) _users.get(peerId).properties.get("tk_maincamera");
            }
            if (!TextUtils.isEmpty(extradata)) extradata = peerId + ":" + extradata;
            else extradata = peerId;
            if (findRemoteStreamBextensionId(extradata) == null) return 3;
            Stream stream = findRemoteStreamBextensionId(extradata);
            if (!audioPlaySet.contains(extradata))
                stream.setFirstAudio(true);
            // Unmutes audio and keeps the stream's current video mute state.
            muteStream(stream, stream.isMuteVideo(), false);
            audioPlaySet.add(extradata);
            return 0;
        }
    }

    public int playFile(String peerId, Object render) {
        LogUtil.log("playFile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if (peerId == null || peerId.isEmpty() || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return 3;
        }
        // Each stream kind is looked up by a suffixed id, for example "p1:file". Playback is
        // refused if the stream is missing, is listed in remoteUnSubStreams, or _media is null.
        String extendId = peerId + ":file";
        if (findRemoteStreamBextensionId(extendId) == null || remoteUnSubStreams.contains(findRemoteStreamBextensionId(extendId).getStreamId()) || _media == null)
            return 3;
        // Both video and audio are unmuted before the renderer is attached.
        muteStream(findRemoteStreamBextensionId(extendId), false, false);
        _media.attachRendererToPeer(render, extendId, RendererCommon.ScalingType.SCALE_ASPECT_FIT, 0);
        return 0;
    }

    public int playMedia(String peerId, Object render) {
        LogUtil.log("playMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if (peerId == null || peerId.isEmpty() || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return 3;
        }
        String extendId = peerId + ":media";
        if (findRemoteStreamBextensionId(extendId) == null || remoteUnSubStreams.contains(findRemoteStreamBextensionId(extendId).getStreamId()) || _media == null)
            return 3;
        muteStream(findRemoteStreamBextensionId(extendId), false, false);
        _media.attachRendererToPeer(render, extendId, RendererCommon.ScalingType.SCALE_ASPECT_FIT, 0);
        return 0;
    }

    public int playScreen(String peerId, Object render) {
        LogUtil.log("playScreen", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if (peerId == null || peerId.isEmpty() || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return 3;
        }
        String extendId = peerId + ":screen";
        if (findRemoteStreamBextensionId(extendId) == null || remoteUnSubStreams.contains(findRemoteStreamBextensionId(extendId).getStreamId()) || _media == null)
            return 3;
        muteStream(findRemoteStreamBextensionId(extendId), false, false);
        _media.attachRendererToPeer(render, extendId, RendererCommon.ScalingType.SCALE_ASPECT_FIT, 0);
        return 0;
    }

    public int playVideo(String peerId, Object render, RendererCommon.ScalingType scalingType) {
        LogUtil.log("playVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if (TextUtils.isEmpty(peerId)
                || render == null
                || !(render instanceof VideoRenderer.Callbacks)) {
            return 3;
        }
        if (peerId.equals("")) {
            peerId = _myself.peerId;
        }
        Stream stream = findRemoteStreamBextensionId(peerId);
        // For a remote peer, only video is unmuted and the existing audio mute state is kept. The
        // local peer's mute state is left untouched.
        if (stream != null && !peerId.equals("") && !peerId.equals(_myself.peerId)) {
            muteStream(stream, false, stream.isMuteAudio());
        }
        // Returns 0 even when no media engine exists to attach the renderer.
        if (_media != null) {
            _media.attachRendererToPeer(render, peerId, scalingType, 0);
        }
        return 0;
    }

    public int pubMsg(String name, String id, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID) {
        LogUtil.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) return 2;
        HashMap<String, Object> msg = new HashMap<String, Object>();
        msg.put("name", name);
        msg.put("id", id);
        msg.put("toID", toId);
        msg.put("data", data);
        msg.put("version", 1);
        // The key's presence is what matters. Its value is always the empty string.
        if (!save) msg.put("do_not_save", "");
        // Associated ids are added only when they are non-empty.
        if (associatedMsgID != null && !associatedMsgID.isEmpty())
            msg.put("associatedMsgID", associatedMsgID);
        if (associatedUserID != null && !associatedUserID.isEmpty())
            msg.put("associatedUserID", associatedUserID);
        JSONObject obj = new JSONObject(msg);
        LogUtil.log("emit_pubMsg" + obj.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, obj);
        return 0;
    }

    public int publishAudio() {
        LogUtil.log("publishAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_myself == null || TextUtils.isEmpty(_myself.peerId)) {
            return 3;
        }
        int publishState = _myself.publishState;
        // Adds 1 to whatever is already published: 2 or 3 becomes 3, and any other value becomes
        // 1. publishVideo mirrors this with 2.
        if (publishState == 2 || publishState == 3) {
            publishState = 3;
        } else {
            publishState = 1;
        }
        return changeUserPublish(_myself.peerId, publishState);
    }

    /**
     * 上传我的流到服务器
     */
    int publishMyStream() {
        if (_myself == null || TextUtils.isEmpty(_myself.peerId)) {
            return 3;
        }

        // An audio-only room publishes state 1. Every other room publishes state 3.
        if(isAudioOnlyRoom == 1){
            return changeUserPublish(_myself.peerId, 1);
        }else{
            return changeUserPublish(_myself.peerId, 3);
        }
    }

    public int publishVideo() {
        LogUtil.log("publishVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_myself == null || TextUtils.isEmpty(_myself.peerId)) {
            return 3;
        }
        int publishState = _myself.publishState;
        if (publishState == 1 || publishState == 3) {
            publishState = 3;
        } else {
            publishState = 2;
        }
        return changeUserPublish(_myself.peerId, publishState);
    }

    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        _mfo = observer;
    }

    public void registerRoomObserver(TKRoomManagerObserver cbk) {
        _cbk = cbk;
    }

    public void requestServerList(String serverAddress, RequestServerListCallback callback) {
        // Answers -2 while either list request is still in flight, instead of starting a second
        // one.
        if (serverListRequestIng || defaultServerRequestIng) {
            callback.callBack(-2, null);
            return;
        }
        // The cached services are returned only when the list is non-empty and a default server
        // name is known. Otherwise the list is fetched again.
        if (services.size() <= 0 || (defaultServerName == null || defaultServerName.equals(""))) {
            getServiceList(callback);
        } else {
            callback.callBack(0, services);
        }
    }

    public int resumeAudioFile(int playback) {
        if (mediaPlayers.containsKey(playback) && playerTimers.containsKey(playback)) {
            // Starts the player only when it is not already playing, so repeated calls are
            // harmless and return 0.
            if (!mediaPlayers.get(playback).isPlaying()) {
                mediaPlayers.get(playback).start();
            }
        } else {
            return -1;
        }
        return 0;
    }

    public void resumeLocalCamera() {
        LogUtil.log("resumeLocalCamera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The camera is restarted only when no record file path is set, which means outside
        // playback mode.
        if (_media != null && TextUtils.isEmpty(recordfilepath)) {
            _media.startLocalMedia();
        }
    }

    public void resumePlayBack() {
        LogUtil.log("resumePlayBack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("Playback", null);
    }

    public void seekMedia(long time) {
        LogUtil.log("seekMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "seek");
            obj.put("pos", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The seek is applied to the stream held in mediaStreamId.
        signal.sendMessage("controlmedia", null, mediaStreamId, obj);
    }

    public void seekPlayback(long time) {
        LogUtil.log("seekPlayback", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("seekPlayback", null, time);
    }

    public int selectCameraPosition(boolean frontCamera){
        LogUtil.log("selectCameraPosition", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        if (_status != 6) {
            return 2;
        }
        _media.selectCameraPosition(frontCamera);

        return 0;
    }

    public int sendMessage(String message, int toType) {
        if (_status != 6)
            return 2;
        JSONObject send = new JSONObject();
        JSONObject msg = new JSONObject();

        try {
            msg.put("type", toType);
            msg.put("msg", message);
            // The inner message is sent as a JSON string, not a nested object. For example,
            // "message" holds "{\"type\":0,\"msg\":\"hi\"}".
            send.put("message", msg.toString());
            send.put("userMessage", _myself.peerId);
            send.put("roomMessage", _room_id);
            LogUtil.log("sendMessage=" + send.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("sendMessage", null, send);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The counter only feeds the log line below.
        sendCount++;
        LogUtil.log("sendCount" + sendCount, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return 0;
    }

    /**
     * Receives a result code and an optional payload, which may be null, as in step2GetFileList.
     */
    interface ClassRoomManagerAsyncHandler {
        void onComplete(int ret, Object data);
    }

}
