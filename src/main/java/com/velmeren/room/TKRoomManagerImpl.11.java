package com.velmeren.room;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AsyncHttpURLConnection;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import support.common.logging.TKLogger;
import support.common.logging.record.LogRecorder;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.VideoRenderer;

/**
 * Bridges media-engine callbacks, network events and signaling events to the registered observers.
 * Most public calls return ErrorCode values as plain ints, and the room-level actions refuse to
 * run unless _status is 6.
 */
public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener {
    private String VERSION = "20181206";
    static String TAG = "TKRoomManagerImpl";
    static volatile Context ApplicationContext;

    /**
     * Static, so every instance shares one local user record. peerId is read from it to tell the
     * local stream apart from remote ones.
     */
    static RoomUser _myself = new RoomUser();
    private TKMediaEngine _media = null;
    private TKRoomManagerObserver _cbk = null;

    private TKMediaFrameObserver _mfo = null;

    private int connectTime = 0;

    static boolean tk_hasWhiteboard = true;
    String _room_id = null;
    int _room_video_width = 320;
    int _room_video_height = 240;
    int resultW = 0;
    int resultH = 0;
    int resultFps = 0;
    int _room_video_fps = 15;
    /**
     * Matches the defaults above: 320 * 240 = 76800 pixels at 15 fps is the third tier of
     * getMaxBPS, which gives 256.
     */
    int _room_video_maxbps = 256;

    int _status = 0;
    private int _req_seq = 100;
    private SignalConnection signal;
    /**
     * Synchronized because media callbacks can read it from threads other than the one that adds
     * streams.
     */
    private List<Stream> localStreams = Collections.synchronizedList(new ArrayList<Stream>());

    private int sendCount = 0;
    private boolean isControlMedia = false;
    private String mediaStreamId;//当前播放的流ID
    private HashSet<String> audioPlaySet = new HashSet<>();

    boolean isLeaveRoom = false;
    private boolean isConnected = false;

    private int whereDelay;
    private Runnable whereRunnable;
    int getConfigDelay;
    Runnable getConfigRunnable;
    Handler whereHandler = new Handler();
    int checkRoomDelay;
    Runnable checkRoomRunnable;
    Handler checkRoomHandler = new Handler();
    Handler getConfigHandler = new Handler();
    private boolean isDisconnect = false;
    private int reconnectCount = 0;
    private int redirectcount = 0;
    private String routename = "";
    public static String recordfilepath = "";

    private class Request {
        public int reqType;
        public int reqSeq;
        public String reqParam;
        public String reqOtherParam;

        public Request(int reqType, int reqSeq, String reqParam, String reqOtherParam) {
            this.reqType = reqType;
            this.reqSeq = reqSeq;
            this.reqParam = reqParam;
            this.reqOtherParam = reqOtherParam;
        }
    }


    /**
     * Read and written only while holding _requestsLock.
     */
    private HashMap<Integer, Request> _requests = new HashMap<Integer, Request>();
    private final Object _requestsLock = new Object();

    public int leaveRoom(boolean bKeepListening) {
        TKLogger.log("leaveRoom", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        isLeaveRoom = true;
        isDisconnect = false;
        reconnectCount = 0;
        whereDelay = 0;
        checkRoomDelay = 0;
        getConfigDelay = 0;
        redirectcount = 0;
        routename = "";
        if (whereDelay > 0) {
            whereHandler.removeCallbacks(whereRunnable);
        }
        if (checkRoomDelay > 0) {
            checkRoomHandler.removeCallbacks(checkRoomRunnable);
        }
        if (getConfigDelay > 0) {
            getConfigHandler.removeCallbacks(getConfigRunnable);
        }
        // Taken before setStatus(7) below, so the branches that follow act on the status at entry.
        int status = _status;
        TKLogger.log("CurStatus = " + status, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        recordfilepath = "";
        if (signal != null) {
            signal.disconnect();
        }
        setStatus(7);
        // Any status below 3 goes straight to 8, whatever bKeepListening says.
        if (status < 3) {
            setStatus(8);
        } else if (!bKeepListening && status != 3) {
            if (null != signal && signal.connected()) {
                signal.disconnect();
            } else {
                signal.disconnect();
                setStatus(8);
            }
        } else {
            if (signal != null) {
                signal.disconnect();
                setStatus(8);
            }
        }
        // Only the end states 0 and 7 notify the observer and reset to 0. That path returns
        // ERR_INVALID_STATUS. Every other status returns ERR_OK and stops the log recorder.
        if (_status == 0 || _status == 7) {
            if (_cbk != null) {
                _cbk.onRoomLeaved();
            }
            if (TKRoomManagerImpl.tk_hasWhiteboard) {
                TKNotificationCenter.getInstance().postNotificationName(1009);
            }
            setStatus(0);
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        } else {
            connectTime = 0;
            isConnected = false;
            LogRecorder.getInstance().stop();
            return ErrorCode.ERR_OK.getCode();
        }
    }

    /**
     * Numbers start at 100 and are handed out under the lock, so concurrent callers never get the
     * same one. If the counter passes Integer.MAX_VALUE it wraps to negative values, and a reused
     * number replaces the older entry in the map.
     */
    private int REQ(int reqType, String reqParam, String reqOtherParam) {
        int rq;
        synchronized (_requestsLock) {
            rq = _req_seq++;
            _requests.put(rq, new Request(reqType, rq, reqParam, reqOtherParam));
        }
        return rq;
    }

    /**
     * The codes are not contiguous. Callers compare against getCode(), where 0 means success and
     * -1 an internal exception.
     */
    public enum ErrorCode {

        ERR_OK(0),
        ERR_INTERNAL_EXCEPTION(-1),
        ERR_NOT_INITIALIZED(1),
        ERR_INVALID_STATUS(2),
        ERR_BAD_PARAMETERS(3),
        ERR_NO_THIS_USER(4),
        ERR_HTTP_REQUEST_FAILED(11),
        ERR_USER_NOT_PUBLISHING(6),
        ERR_USER_NOT_PLAYING(7),
        RECONNECTATTEMPTFAILD(1502),
        ERR_OPENCAMERA_FAILED(21),
        ERR_INVALID_VIDEO_EDV_ID(22),
        ERR_CAMERA_LOST(23),
        ERR_INVALID_MIC_DEV_ID(26),
        ERR_INVALID_SPEAKER_DEV_ID(27),
        ERR_PUBLISH_FAILED(31),
        ERR_PUBLISH_TIMEOUT(32),
        ERR_PUBLISH_ROOMMAXVIDEOLIMITED(33),
        ERR_SUBSCRIBE_FAILED(41),
        ERR_SUBSCRIBE_TIMEOUT(42),
        ERR_SUBSCRIBE_STREAM_NOTFOUND(43),
        ERR_SWITCH_SERVER_FAILED(51),
        ERR_NETWORK_HASPROXY(112);
        private int code;

        private ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    @Override
    public void onAudioVolume(final String extensionId, final int volume) {
        // When both a local and a remote stream carry the id, the remote one wins because it is
        // checked second.
        Stream stream = null;
        if (hasStream(localStreams, extensionId)) {
            stream = findLocalStreamByStreamId(extensionId);
        }
        if (findRemoteStreamBextensionId(extensionId) != null) {
            stream = findRemoteStreamBextensionId(extensionId);
        }
        if (stream != null) {
            if (_cbk != null) {
                _cbk.onAudioVolume(stream.getExtensionId(), volume);
            }
        }
    }

    /**
     * Times one HTTP GET on port 80 and maps the round trip to a quality level from 1 to 5. Errors
     * are ignored, so a failed request reports nothing.
     */
    private void testSpeed(String domain) {

        final long startTestTime = System.currentTimeMillis();
        String speedUrl = "http://" + domain + ":80/speed.php/ts/" + System.currentTimeMillis() + "/data/" + testSpeedData;
        AsyncHttpURLConnection httpConnection = new AsyncHttpURLConnection("GET", speedUrl, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(String errorMessage) {
            }

            @Override
            public void onHttpComplete(String response) {
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The elapsed time is taken after the post to the UI thread, so it
                        // includes that dispatch delay. Example: 200 ms falls in the "< 300"
                        // bucket and gives 3. Anything of 500 ms or more keeps 5.
                        long time = System.currentTimeMillis() - startTestTime;
                        int state = 5;

                        if (time < 80) {
                            state = 1;
                        } else if (time < 150) {
                            state = 2;
                        } else if (time < 300) {
                            state = 3;
                        } else if (time < 500) {
                            state = 4;
                        }
                        if (_cbk != null)
                            _cbk.onNetworkQuality(state, time);

                    }
                });

            }
        });
        httpConnection.send();


    }

    @Override
    public void onAudioData(String extensionId, byte[] data, int bitsPerSample, int sampleRate, int channelCount, int numberOfFrames) {
        Stream stream = null;
        if (findLocalStreamByextensionId(extensionId) != null) {
            stream = findLocalStreamByextensionId(extensionId);
        }
        if (findRemoteStreamBextensionId(extensionId) != null) {
            stream = findRemoteStreamBextensionId(extensionId);
        }
        if (stream == null)
            return;

        int streamtype;

        // The stream type comes only from the suffix of the extension id. Ids without a known
        // suffix get 12.
        if (stream.getExtensionId().endsWith(":media")) {
            streamtype = 103;
        } else if (stream.getExtensionId().endsWith(":screen")) {
            streamtype = 102;
        } else if (stream.getExtensionId().endsWith(":file")) {
            streamtype = 101;
        } else {
            streamtype = 12;
        }
        // The first-audio flag is cleared only when an observer is set. If no observer is
        // registered, a later frame will fire the callback instead.
        if (stream != null && stream.isFirstAudio()) {
            if (_cbk != null) {
                _cbk.onFirstAudioFrame(stream.getExtensionId(), streamtype);
                stream.setFirstAudio(false);
            }
        }
        // Raw audio goes to the frame observer only for ids in audioPlaySet.
        if (stream != null && _mfo != null && audioPlaySet.contains(stream.getExtensionId())) {
            TKAudioFrame audioFrame = new TKAudioFrame(data, sampleRate, bitsPerSample, channelCount, sampleRate, 0);
            _mfo.onRenderAudioFrame(audioFrame, stream.getExtensionId(), streamtype);
        }
    }


    public int evictUser(String id, int time) {
        TKLogger.log("evictUser", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("id", id);
        // The time argument is sent under the key "reason".
        properties.put("reason", time);
        JSONObject reqProperties = new JSONObject(properties);
        TKLogger.log("emit_evictParticipant" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("evictParticipant", null, reqProperties);
        return ErrorCode.ERR_OK.getCode();
    }

    public void playMedia(boolean b) {
        TKLogger.log("playMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // While isControlMedia is true, further calls are dropped. This method only ever sets the
        // flag.
        if (isControlMedia) {
            return;
        }
        isControlMedia = true;
        JSONObject controlJson = new JSONObject();
        try {
            controlJson.put("type", "pause");
            // Sends pause = !b, so b == true asks the server to resume.
            controlJson.put("pause", !b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        signal.sendMessage("controlmedia", null, mediaStreamId, controlJson, null);

    }

    public int unPlayVideo(String playExtensionId, String role) {
        TKLogger.log("unPlayVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        if (TextUtils.isEmpty(playExtensionId)) {
            return ErrorCode.ERR_BAD_PARAMETERS.getCode();
        }
        // Role-specific streams are addressed as "id:role".
        if (!TextUtils.isEmpty(role)) playExtensionId += ":" + role;
        Stream stream = findRemoteStreamBextensionId(playExtensionId);
        // The local user's own stream is never muted here; its renderer is only detached.
        if (stream != null && !playExtensionId.equals("") && !playExtensionId.equals(_myself.peerId)) {
            muteStream(stream, true, stream.isMuteAudio());
        }
        if (_media != null) {
            _media.detachRendererFromPeer(playExtensionId);
        }
        return ErrorCode.ERR_OK.getCode();
    }

    @Override
    public void onRoomConnectionLost() {
    }

    /**
     * Width and height are taken as given, but fps is clamped to 10..30. Example: 640 * 480 at 15
     * fps gives 307200 pixels, which is below 20 fps, so maxbps is 384.
     */
    void dealWithVideoConfig(int w, int h, int fps) {
        _room_video_width = w;
        _room_video_height = h;
        if (fps < 10) {
            fps = 10;
        } else if (fps > 30) {
            fps = 30;
        }
        _room_video_fps = fps;
        _room_video_maxbps = getMaxBPS(_room_video_width * _room_video_height, _room_video_fps);
        TKLogger.log("video config: " + _room_video_width + " * " + _room_video_height + ", " + _room_video_fps + ", " + _room_video_maxbps,
                TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }


    public int playVideo(String remoteId, Object render, RendererCommon.ScalingType type, String role) {
        TKLogger.log("playVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The renderer must implement VideoRenderer.Callbacks, otherwise ERR_BAD_PARAMETERS is
        // returned.
        if (remoteId == null || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return ErrorCode.ERR_BAD_PARAMETERS.getCode();
        }
        // An empty id means the local user.
        if (remoteId.equals("")) {
            remoteId = _myself.peerId;
        }
        if (!TextUtils.isEmpty(role)) {
            remoteId += ":" + role;
        }
        Stream stream = findRemoteStreamBextensionId(remoteId);
        if (stream != null && !remoteId.equals("") && !remoteId.equals(_myself.peerId)) {
            // Unmutes only the video and keeps the stream's current audio mute state.
            muteStream(stream, false, stream.isMuteAudio());
        }
        if (_media != null) {
            _media.attachRendererToPeer(render, remoteId, type, 0);
        }
        return ErrorCode.ERR_OK.getCode();

    }

    public int setVideoProfile(VideoProfile profile) {
        TKLogger.log("setVideoProfile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        resultW = profile.width;
        resultH = profile.height;
        // Example with a 640 * 480 room and a 1280 * 720 profile: the area is larger and the frame
        // is landscape, so width becomes 640 and height 640 * 720 / 1280 = 360.
        if (resultW * resultH > _room_video_width * _room_video_height) { //不支持开课时设置的最大分辨率
            if (resultW > resultH) {
                if (resultW >= _room_video_width) {
                    resultW = _room_video_width;
                    resultH = (int) (resultW * ((double) profile.height / (double) profile.width));
                }
            } else {
                if (resultH >= _room_video_width) {
                    resultH = _room_video_width;
                    resultW = (int) (resultH * ((double) profile.width / (double) profile.height));
                }
            }
        }

        // The frame rate is kept between 10 and the room's fps. Example: maxfps 5 gives 10, and
        // maxfps 60 in a 15 fps room gives 15.
        if (profile.maxfps < 10) { //推流帧率最小为10帧
            resultFps = 10;
        } else if (profile.maxfps > _room_video_fps) {
            resultFps = _room_video_fps;
        } else {
            resultFps = profile.maxfps;
        }
        if (_media != null) {
            _media.setVideoProfile(resultW, resultH, resultFps);
        }
        return ErrorCode.ERR_OK.getCode();
    }


    public int changeUserProperty(String id, String destId, HashMap<String, Object> properties) {
        TKLogger.log("changeUserProperty", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();//不在房间中
        }
        // A null or empty property map is rejected before anything is sent.
        if (properties == null || properties.size() == 0) {
            return ErrorCode.ERR_BAD_PARAMETERS.getCode();//参数错误
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("toID", destId);
        params.put("properties", properties);

        JSONObject reqProperties = new JSONObject(params);
        TKLogger.log("emit_setProperty=" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("setProperty", null, reqProperties);
        return ErrorCode.ERR_OK.getCode();
    }

    HashMap<Integer, MediaPlayer> mediaPlayers = new HashMap<>();
    HashMap<Integer, Timer> playerTimers = new HashMap<>();

    /**
     * Returns a new id, or -1 on IOException. Playback starts in onPrepared after prepareAsync.
     * The player and its 200 ms progress timer are stored under the returned id.
     */
    public int startPlayAudioFile(final AssetFileDescriptor fileDescriptor, boolean repeat, final Progress progress) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // setDataSource(AssetFileDescriptor) exists only from API 24, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaPlayer.setDataSource(fileDescriptor);
            }
            mediaPlayer.setLooping(repeat);
            Timer timer = new Timer();
            audioID++;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progress.onProgress(audioID, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
            }, 0, 200);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayers.put(audioID, mediaPlayer);
            playerTimers.put(audioID, timer);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return audioID;
    }

    int audioID;

    /**
     * MediaPlayer.create returns null on failure. setLooping then throws, the catch-all turns that
     * into -1, and audioID stays unchanged.
     */
    public int startPlayAudioFile(int fileRaw, boolean repeat, final Progress progress) {
        final MediaPlayer mediaPlayer = MediaPlayer.create(ApplicationContext, fileRaw);
        try {
            mediaPlayer.setLooping(repeat);
            Timer timer = new Timer();
            audioID++;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progress.onProgress(audioID, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
            }, 0, 200);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayers.put(audioID, mediaPlayer);
            playerTimers.put(audioID, timer);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;//播放失败
        }
        return audioID;
    }

    /**
     * Entries from data are copied first, so a "msg" key in data is overwritten by message. The
     * whole object is sent as a JSON string under "message".
     */
    public int sendMessage(final String message, String id, Map<String, Object> data) {
        TKLogger.log("sendMessage", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        JSONObject params = new JSONObject();
        JSONObject msgJsonObject = new JSONObject();
        try {
            if (data != null) {
                for (String key : data.keySet()) {
                    msgJsonObject.put(key, data.get(key));
                }
            }
            msgJsonObject.put("msg", message);
            params.put("message", msgJsonObject.toString());
            // A null or empty id broadcasts to "__all".
            params.put("toID", TextUtils.isEmpty(id) ? "__all" : id);
            params.put("userMessage", _myself.peerId);
            params.put("roomMessage", _room_id);
            TKLogger.log("sendMessage=" + params.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("sendMessage", null, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Counted even when building the JSON threw and nothing was sent.
        sendCount++;
        TKLogger.log("sendCount" + sendCount, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return ErrorCode.ERR_OK.getCode();
    }


    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID, HashMap<String, Object> property) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", msgName);
        params.put("id", msgId);
        params.put("toID", toId);
        params.put("data", data);
        params.put("version", 1);
        if (property != null) {
            // Entries from property are applied after the standard keys, so they can override
            // name, id, toID, data or version.
            for (String key : property.keySet()) {
                params.put(key, property.get(key));
            }
        }
        // do_not_save works as a flag: its presence matters, and the value is always empty.
        if (!save) params.put("do_not_save", "");
        if (associatedMsgID != null && !associatedMsgID.isEmpty()) {
            params.put("associatedMsgID", associatedMsgID);
        }
        if (associatedUserID != null && !associatedUserID.isEmpty()) {
            params.put("associatedUserID", associatedUserID);
        }
        JSONObject reqProperties = new JSONObject(params);
        TKLogger.log("emit_pubMsg" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, reqProperties);

        return ErrorCode.ERR_OK.getCode();
    }

    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, long ts) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", msgName);
        params.put("id", msgId);
        params.put("toID", toId);
        params.put("data", data);
        // This overload sends no "version" key and always sends expiresabs.
        params.put("expiresabs", ts);

        if (!save) params.put("do_not_save", "");

        JSONObject reqProperties = new JSONObject(params);
        TKLogger.log("emit_pubMsg" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, reqProperties);

        return ErrorCode.ERR_OK.getCode();
    }

    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, long ts, long dataExpiredDelay) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", msgName);
        params.put("id", msgId);
        params.put("toID", toId);
        params.put("data", data);
        // Passing ts == -1 leaves out expiresabs. "expires" is always sent.
        if (ts != -1) params.put("expiresabs", ts);
        params.put("expires", dataExpiredDelay);
        if (!save) params.put("do_not_save", "");

        JSONObject reqProperties = new JSONObject(params);
        TKLogger.log("emit_pubMsg" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, reqProperties);

        return ErrorCode.ERR_OK.getCode();
    }

    interface ClassRoomManagerAsyncHandler {
        void onComplete(int code, Object data);
    }

    /**
     * Picks a bitrate from the pixel count tier and fps. In the lower four tiers fps 20 or more
     * takes the higher value. The top two tiers split at 15 and 20, with 20 counted in the middle
     * band. Example: 320 * 240 = 76800 pixels gives 256 below 20 fps and 384 at 20 or more.
     */
    private int getMaxBPS(int wh, int fps) {
        int result = 256;
        if (wh <= 4800) {
            if (fps < 20) {
                result = 64;
            } else {
                result = 96;
            }
        } else if (wh <= 25344) {
            if (fps < 20) {
                result = 128;
            } else {
                result = 192;
            }
        } else if (wh <= 76800) {
            if (fps < 20) {
                result = 256;
            } else {
                result = 384;
            }
        } else if (wh <= 307200) {
            if (fps < 20) {
                result = 384;
            } else {
                result = 512;
            }
        } else if (wh <= 921600) {
            if (fps < 15) {
                result = 1024;
            } else if (fps >= 15 && fps <= 20) {
                result = 1280;
            } else {
                result = 1536;
            }
        } else {
            if (fps < 15) {
                result = 1536;
            } else if (fps >= 15 && fps <= 20) {
                result = 2048;
            } else {
                result = 3072;
            }
        }
        return result;
    }

    private void sendNetState(String nickname, String id, float loseratio, ConcurrentHashMap<String, TKWBStatsReport> report) {
    }

    /**
     * Delegates every check to the platform default X509 trust manager, which is looked up again
     * on each call.
     */
    private class MyTrustManager implements X509TrustManager {
        // Checks certificates against the platform's default trust store
        private X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wrapped because the X509TrustManager methods may only throw
                // CertificateException.
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            defaultTrustManager().checkClientTrusted(certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than the issuers known to the default manager.
            return new X509Certificate[0];
        }
    }

}
