package com.velmeren.room;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AsyncHttpURLConnection;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import logging.data.util.TKDataLog;
import org.json.JSONException;
import org.json.JSONObject;

public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt,
        RoomListener {

    static String TAG = "TKRoomManagerImpl";

    /**
     * These fields are static, so every instance shares the same local user, room properties and
     * host.
     */
    static RoomUser _myself = new RoomUser();
    static JSONObject _room_properties = null;

    //最大的宽
    int _room_video_width = 320;
    //最大的高
    int _room_video_height = 240;


    int resultW = 0;
    int resultH = 0;
    int _room_video_fps = 15;

    static String _host;
    int _port;

    String _test_ip = null;
    int _test_port = 0;

    private AppRTCAudioManager _audioManager = null;

    private TKMediaEngine _media = null;
    private TKRoomManagerObserver _cbk = null;
    private String _room_uri = null;
    private int connectTime = 0;
    private SignalConnection signal;
    int _status = 0;
    private boolean isMuteAllStream = false;

    //用于获取当前的服务器名字
    private String defaultServerName = "";
    private String mediaStreamId;
    private String localStreamId;
    private String selfIp="";

    private boolean isReconnect = false;


    private boolean isInBackGround = false;
    int audioID;

    private String deviceType = "AndroidPhone";
    private int isAudioOnlyRoom = 0;

    private Map<String, Object> attributes = new HashMap<>();

    private HashSet<String> audioPlaySet = new HashSet<>();

    Timer testSpeedTimer = new Timer();
    boolean isStartTestingNetSpeed = false;
    HashMap<Integer, MediaPlayer> mediaPlayers = new HashMap<>();
    HashMap<Integer, Timer> playerTimers = new HashMap<>();

    interface ClassRoomManagerAsyncHandler {
        void onComplete(int code, Object result);
    }

    /**
     * 设置用户自定义数据
     *
     * @param attributes
     */
    @Deprecated
    public void setAttributes(Map<String, Object> attributes) {
        TKDataLog.compliance("setAttributes", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        // The caller's map itself is stored and then has its "type" key removed, so the caller
        // sees that change.
        this.attributes = attributes;
        // 移除attributes中的type参数
        if (this.attributes.containsKey("type")) {
            attributes.remove("type");
        }
    }

    /**
     * 设置音频播放音量
     * @param playId
     *        播放ID
     * @param level
     *        播放音量 (0-100)
     * @return 0:成功 其他：失败
     */
    public int setAudioFileVolume(int playId, float level) {
        // level is on a 0-100 scale and MediaPlayer takes 0.0-1.0, so 50 becomes 0.5 for both
        // channels.
        float volume = level / 100;
        if (mediaPlayers.containsKey(playId) && playerTimers.containsKey(playId)) {
            // A known id whose player is not currently playing still returns 0, but its volume is
            // left unchanged.
            if(mediaPlayers.get(playId).isPlaying()) {
                mediaPlayers.get(playId).setVolume(volume, volume);
            }
            return 0;
        }
        return -1;

    }
    /**
     * 设置设备类型，默认为AndroidPhone
     * @param deviceType
     *                   设备类型
     */
    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;

    }
    /**
     * 设置是否为后台模式
     *
     * @param isInBackGround 是否为后台模式， true为后台模式，flase为非后台模式
     *
     */
    public void setInBackGround(boolean isInBackGround) {
        TKDataLog.compliance("setInBackGround", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        this.isInBackGround = isInBackGround;
        if (_myself != null && _myself.properties != null) {
            // The background flag is mirrored into the local user's properties as well as kept in
            // this field.
            _myself.properties.put("isInBackGround", isInBackGround);
        }
    }

    /**
     * 设置本地流id
     */
    public void setLocalStreamId(String localStreamId) {
        this.localStreamId = localStreamId;
    }

    /**
     * 设置预览镜像显示模式
     */
    public void setLocalVideoMirrorMode(TKVideoMirrorMode mode){
        TKDataLog.compliance("setLocalVideoMirrorMode", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if(_media!=null){
            _media.setLocalVideoMirrorMode(mode);
        }

    }


    public void setMuteAllStream(boolean muteAllStream){
        isMuteAllStream = muteAllStream;
    }

    public int setRemoteAudioVolume(double volume,String uid,int type){
        TKDataLog.compliance("setRemoteAudioVolume", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        // Most room operations require _status to equal 6 and return 2 otherwise.
        if (_status != 6) { return 2; }
        Stream local_stream = null;
        if (uid==null||"".equals(uid)){
            return 3;
        }
        if (type < 1 || type > 4) {
            return 3;
        }
        // Type 1 is the user's own stream (a local stream when uid is the local peer). Types 2, 3
        // and 4 look up the remote extension ids uid:media, uid:screen and uid:file. A stream that
        // isn't found still returns 0.
        switch (type){
            case 1:
                if (uid.equals(_myself.peerId)) {
                    local_stream = findLocalStreamByextensionId(uid);
                } else {
                    local_stream = findRemoteStreamBextensionId(uid);
                }
                break;
            case 2:
                local_stream = findRemoteStreamBextensionId(uid + ":media");
                break;
            case 3:
                local_stream = findRemoteStreamBextensionId(uid + ":screen");
                break;
            case 4:
                local_stream = findRemoteStreamBextensionId(uid + ":file");
                break;
        }
        if (null != local_stream) {
            _media.setRemoteAudioVolume(local_stream.getExtensionId(), volume);
        }
        return 0;
    }

    /**
     * 设置房间属性
     * @param properties
     */
    public void setRoomProperties(JSONObject properties) {
        _room_properties = properties;
    }

    public void setTestServer(String url, int port) {
        _test_ip = url;
        _test_port = port;
    }





    @Deprecated
    public int setVideoProfile(int width, int height) {
        TKDataLog.compliance("setVideoProfile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != 6)
            return 2;
        resultW = width;
        resultH = height;
        // Requests above the 320x240 pixel budget (76800 pixels) have their longer side capped at
        // _room_video_width, keeping the aspect ratio. For example, 1280x720 becomes
        // 320x(int)(320*0.5625) = 320x180, and 480x640 becomes 240x320. Anything at or under 76800
        // pixels is passed through unchanged.
        if (width * height > _room_video_width * _room_video_height) {
            if (width > height) {
                if (width >= _room_video_width) {
                    resultW = _room_video_width;
                    resultH = (int)(_room_video_width * ((double)height/(double)width));
                }
            } else {
                if (height >= _room_video_width) {
                    resultH = _room_video_width;
                    resultW = (int)(_room_video_width * ((double)width/(double)height));
                }
            }
        }

        if (_media!=null) {
            _media.setVideoProfile(resultW, resultH, _room_video_fps);
        }

        return 0;
    }
    /**
     * 检测带宽
     */
    public void startNetworkTest() {
        // This guards against overlapping tests. The flag is set here, and neither this method nor
        // stopNetworkTest clears it.
        if (isStartTestingNetSpeed) {
            return;
        }
        isStartTestingNetSpeed = true;
        String url = "http://global.confhost.example:81/where.html";
        AsyncHttpURLConnection config = new AsyncHttpURLConnection("GET", url, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(String response) {
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject best = new JSONObject(response);
                            defaultServerName = best.optString("name");
                            selfIp = best.optString("selfip");
                            final String tempHost = defaultServerName + ".confhost.example";
                            // stopNetworkTest nulls the timer, so a response arriving after a stop
                            // creates a fresh one. The speed test on the derived host starts 3000
                            // ms later.
                            if (testSpeedTimer == null) {
                                testSpeedTimer = new Timer();
                            }
                            testSpeedTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    testSpeed(tempHost);
                                }
                            }, 3000);
                        } catch (JSONException e) {
                            // A malformed response is only logged. No speed test is scheduled and
                            // no callback is made.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onHttpError(String error) {
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        config.send();
    }

    public int startPlayAudioFile(String filePath, boolean loop, final Progress progress) {
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.setLooping(loop);

            final Timer timer = new Timer();
            audioID++;
            // 进度回调使用本次播放的ID
            final int playId = audioID;
            // Progress polling starts immediately and repeats every 200 ms, before prepareAsync
            // has finished. It keeps running until stopPlayAudioFile cancels this timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (progress != null) {
                        progress.onProgress(playId, player.getCurrentPosition(), player.getDuration());
                    }
                }
            }, 0, 200);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
            // Player and timer are stored under the same id. setAudioFileVolume and
            // stopPlayAudioFile only act when both maps contain that id.
            mediaPlayers.put(audioID, player);
            playerTimers.put(audioID, timer);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return audioID;
    }





    /**
     * 开始录制本地、远程流
     * @param peerID
     * @param width
     * @param callback
     */
    public void startRecordStream(String peerID, int width, final StreamRecordCallBack callback) {
        TKDataLog.compliance("startRecordStream", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (null == callback) {
            return;
        }
        if (_status != 6) {
            callback.callback(2, null);
            return;
        }
        Stream local_stream = null;
        if (peerID == null || "".equals(peerID) || _myself == null) {
            callback.callback(2, null);
            return;
        }
        // The local peer's stream is looked up among local streams and any other peer among remote
        // ones. Every failure is reported through the callback with code 2, and a null callback
        // makes the call a silent no-op.
        if (peerID.equals(_myself.peerId)) {
            Stream localStream = findLocalStreamByextensionId(peerID);
            if (localStream == null) {
                callback.callback(2, null);
                return;
            }
        } else {
            Stream remoteStream = findRemoteStreamBextensionId(peerID);
            if (remoteStream == null) {
                callback.callback(2, null);
                return;
            }
        }
        if (peerID.equals(_myself.peerId)) {
            local_stream = findLocalStreamByextensionId(peerID);
        } else {
            local_stream = findRemoteStreamBextensionId(peerID);
        }
        if (local_stream != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("streamId", local_stream.getStreamId());
                msg.put("convert", width);
                // The callback is handed to sendMessage here, so the server's reply reaches the
                // caller.
                signal.sendMessage("startRecordStream", callback, msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  开启回放录制
     * @param recordtype
     *              回放录制形式
     * @param convert
     *              回放文件是否转码
     * @param layout
     *              录制布局
     * @param expiresabs
     *              过期的绝对时间戳，大于0时生效
     * @param expires
     *              过期时间，单位毫秒，大于0时生效
     * @return 0:成功 2:房间状态无效
     */
    public int startServerRecord(int recordtype, int convert, int layout, long expiresabs, long expires){
        TKDataLog.compliance("startRecordStream", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != 6) { return 2; }


        HashMap<String, Object> pubMsg = new HashMap<>();
        pubMsg.put("name", "ClassBegin");
        pubMsg.put("id", "ClassBegin");
        pubMsg.put("toID", "__all");
        HashMap<String, Object> data = new HashMap<>();
        data.put("recordtype", recordtype);
        data.put("convert", convert);
        data.put("layout", layout);
        pubMsg.put("data", data);
        // The expiry fields are added only when positive, so 0 or a negative value leaves them out
        // of the message entirely.
        if (expiresabs > 0) { pubMsg.put("expiresabs", expiresabs); }
        if (expires > 0) { pubMsg.put("expires", expires); }
        JSONObject jsonMsg = new JSONObject(pubMsg);
        TKDataLog.compliance("emit_pubMsg" + jsonMsg.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg",null,jsonMsg);
        return 0;
    }




    public void startShareMedia(String url, boolean isAudio, String toID, Map<String, Object> attrs) {
        TKDataLog.compliance("startShareMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        JSONObject msg = new JSONObject();
        JSONObject atr = new JSONObject();
        try {
            msg.put("state", "url");
            msg.put("audio", true);
            msg.put("video", isAudio);
            // The ":media" suffix on the own peer id forms the extension id that unPlayMedia looks
            // up.
            msg.put("extensionId", _myself.peerId + ":media");

            for (String eachKey : attrs.keySet()) {
                atr.put(eachKey, attrs.get(eachKey));
            }
            // type and toID are written after the caller's attrs, so they override any keys of the
            // same name.
            atr.put("type", "media");
            atr.put("toID", toID);
            msg.put("attributes", atr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        signal.sendMessage("publish", "media", msg, url);
    }

    /**
     * 停止测试网络速度
     */
    public void stopNetworkTest() {
        // Cancelling drops any speed test still waiting on its 3000 ms delay.
        if (testSpeedTimer != null) {
            testSpeedTimer.cancel();
            testSpeedTimer = null;
        }
    }

    public int stopPlayAudioFile(int playId) {
        // An id of -1 stops every player. Timers are cancelled before the players are stopped, so
        // no progress task polls a stopped player.
        if (playId == -1) {
            for (Integer eachTimerId : playerTimers.keySet()) {
                playerTimers.get(eachTimerId).cancel();
            }
            playerTimers.clear();
            for (Integer eachPlayerId : mediaPlayers.keySet()) {
                mediaPlayers.get(eachPlayerId).stop();
            }
            mediaPlayers.clear();

        } else {
            if (mediaPlayers.containsKey(playId) && playerTimers.containsKey(playId)){
                // For a single id, the player is stopped and released and both map entries are
                // removed, so the same id returns -1 on a later call.
                playerTimers.get(playId).cancel();
                mediaPlayers.get(playId).stop();
                mediaPlayers.get(playId).release();

                playerTimers.remove(playId);
                mediaPlayers.remove(playId);
            }else {
                return -1;
            }

        }
        return 0;
    }

    /**
     * 停止录制本地、远程流
     * @param peerID
     * @param callback
     */
    public void stopRecordStream(String peerID,final StreamRecordCallBack callback){
        TKDataLog.compliance("stopRecordStream", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (callback == null) {
            return;
        }
        if (_status != 6) {
            callback.callback(2, "");
            return;
        }
        Stream local_stream = null;
        if (peerID == null || "".equals(peerID) || _myself == null) {
            callback.callback(2, "");
            return;
        }
        if (peerID.equals(_myself.peerId)) {
            Stream localStream = findLocalStreamByextensionId(peerID);
            if (localStream == null) {
                callback.callback(2, "");
                return;
            }
        } else {
            Stream remoteStream = findRemoteStreamBextensionId(peerID);
            if (remoteStream == null) {
                callback.callback(2, "");
                return;
            }
        }
        if (peerID.equals(_myself.peerId)) {
            local_stream = findLocalStreamByextensionId(peerID);
        } else {
            local_stream = findRemoteStreamBextensionId(peerID);
        }
        if (local_stream != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("streamId", local_stream.getStreamId());
                // The callback is only used for the early error paths. The stop request itself is
                // sent without it.
                signal.sendMessage("stopRecordStream", null, msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  停止录制房间
     */
    public int stopServerRecord(){
        if (_status != 6) { return 2; }
        HashMap<String, Object> pubMsg = new HashMap<>();
        pubMsg.put("name", "ClassBegin");
        pubMsg.put("id", "ClassBegin");
        pubMsg.put("toID", "__all");
        pubMsg.put("data", new HashMap<>());
        JSONObject msg = new JSONObject(pubMsg);
        TKDataLog.compliance("delMsg=" + msg.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // This deletes the same "ClassBegin" message that startServerRecord publishes to "__all".
        signal.sendMessage("delMsg", null, msg);

        return 0;
    }

    public boolean stopShareMedia() {
        TKDataLog.compliance("stopShareMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (mediaStreamId == null || mediaStreamId.isEmpty()) {
            return false;
        } else {
            signal.sendMessage("unpublish", "media", mediaStreamId);
            return true;
        }
    }


    /**
     * 切换纯音频房间
     */
    public void switchOnlyAudioRoom(boolean isOnlyAudioRoom) {
        // 1 means audio-only and 2 means not. The field starts at 0 until this is first called.
        isAudioOnlyRoom = isOnlyAudioRoom ? 1 : 2;
        if (isAudioOnlyRoom == 1) {
            pubMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap(), true, null, null);

        } else {
            delMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap<>());
        }
    }



    public void switchService(String serverName) {
        TKDataLog.compliance("switchService", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        // This only acts when signalling is connected, room properties are loaded, the server name
        // actually changes and _host is a host name rather than an IP.
        if (signal != null && signal.connected() && _room_properties != null
                && !serverName.equals(_room_properties.optString("servername")) && isIp(_host) == false) {
            _room_uri = null;
            _myself.properties.put("servername", serverName);
            defaultServerName = serverName;
            //替换主机名的第一段
            _host = serverName + _host.substring(_host.indexOf("."));
            connectTime += 1;
            isReconnect = true;
            step2GetConfig(_host, _port, false, new ClassRoomManagerAsyncHandler() {
                @Override
                public void onComplete(final int ret, Object info) {
                    TKDataLog.compliance("step2GetConfig ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // A successful config fetch while _status is 2 drops the signalling
                    // connection, with isReconnect already set. Any other result is reported as a
                    // "getconfig" error on the UI thread.
                    if (ret == 0 && _status == 2) {
                        signal.disconnect();
                    } else {
                        RunOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (_cbk != null) {
                                    _cbk.onError(ret, "getconfig");
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * 停止播放学生视频
     */
    public int unPlayVideo(String peerID) {
        TKDataLog.compliance("unPlayVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        Stream local_stream;
        if (_status != 6) { return 2; }
        if (TextUtils.isEmpty(peerID)) { return 3; }
        local_stream = findRemoteStreamBextensionId(peerID);

        // 只关闭视频，音频保持原有状态
        if (null != local_stream && !peerID.equals("") &&
                !peerID.equals(_myself.peerId)) {
            muteStream(local_stream, true, local_stream.isMuteAudio());
        }
        if (_media != null) {
            _media.detachRendererFromPeer(peerID);
        }
        return 0;
    }

    public int unPlayFile(String peerID) {
        TKDataLog.compliance("unPlayFile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != 6)
            return 2;
        if (peerID == null || peerID.isEmpty())
            return 3;
        String peerIDStr = peerID + ":file";
        if (findRemoteStreamBextensionId(peerIDStr) == null || _media == null)
            return 7;
        // File, screen and media streams are muted for both audio and video. Code 7 means no such
        // stream or no media engine.
        muteStream(findRemoteStreamBextensionId(peerIDStr), true, true);
        _media.detachRendererFromPeer(peerIDStr);
        return 0;
    }

    public int unPlayScreen(String peerID) {
        TKDataLog.compliance("unPlayScreen", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != 6)
            return 2;
        if (peerID == null || peerID.isEmpty())
            return 3;
        String peerIDStr = peerID + ":screen";
        if (findRemoteStreamBextensionId(peerIDStr) == null || _media == null)
            return 7;

        muteStream(findRemoteStreamBextensionId(peerIDStr), true, true);
        _media.detachRendererFromPeer(peerIDStr);
        return 0;
    }

    public int unPlayMedia(String peerID) {
        TKDataLog.compliance("unPlayMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != 6)
            return 2;
        if (peerID == null || peerID.isEmpty())
            return 3;
        String peerIDStr = peerID + ":media";
        if (findRemoteStreamBextensionId(peerIDStr) == null || _media == null)
            return 7;

        muteStream(findRemoteStreamBextensionId(peerIDStr), true, true);
        _media.detachRendererFromPeer(peerIDStr);
        return 0;
    }

    public int unPlayAudio(String peerID) {
        TKDataLog.compliance("unPlayAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != 6) {
            return 2;
        }
        if (peerID == null || peerID.isEmpty()) {
            return 3;
        }
        // The peer is removed from audioPlaySet before any lookup, so this happens even when the
        // call then returns 7.
        audioPlaySet.remove(peerID);
        Stream local_stream;
        // The local peer has no remote stream, so local audio capture is disabled instead.
        if (peerID.equals(_myself.peerId)) {
            _media.enableLocalAudio(false);
            _media.setFirstAudio(false);
            return 0;
        } else {
            if (findRemoteStreamBextensionId(peerID) == null) {
                return 7;
            }
            local_stream = findRemoteStreamBextensionId(peerID);

            local_stream.setFirstAudio(false);
            muteStream(local_stream, local_stream.isMuteVideo(), true);
        }
        return 0;
    }

    public int unPublishAudio() {
        TKDataLog.compliance("unPublishAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (null == _myself || TextUtils.isEmpty(_myself.peerId)) {
            return 3;
        }
        int audioStatus;
        // Removing audio keeps the video part: state 3 drops to 2, 2 stays 2, and anything else
        // becomes 0. unPublishVideo mirrors this, dropping 3 to 1.
        if(_myself.publishState==3||_myself.publishState==2){
            audioStatus = 2;
        }else {
            audioStatus = 0;
        }
        return changeUserPublish(_myself.peerId, audioStatus);
    }

    protected int unPublishMyStream() {
        if (null == _myself || TextUtils.isEmpty(_myself.peerId)) {
            return 3;
        }
        return changeUserPublish(_myself.peerId, 0);
    }

    public int unPublishVideo() {
        TKDataLog.compliance("unPublishVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (null == _myself || TextUtils.isEmpty(_myself.peerId)) {
            return 3;
        }
        int videoStatus;
        if(_myself.publishState==3||_myself.publishState==1){
            videoStatus = 1;
        }else {
            videoStatus = 0;
        }
        return changeUserPublish(_myself.peerId, videoStatus);
    }

    /**
     * 配置码率
     * @param sdpDescription
     * @param bandwidth
     * @return
     */
    String updateBandwidthRestriction(String sdpDescription, int bandwidth) {
        TKDataLog.compliance("updated bandwidth="+bandwidth, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Only the first "b=AS:" line anywhere in the SDP is rewritten in place, so "b=AS:500\n"
        // with bandwidth 800 becomes "b=AS:800\n". If there is no such line, a new one is inserted
        // right after the "m=video" line. With neither present, the SDP is returned unchanged.
        int index = sdpDescription.indexOf("b=AS:");
        if (index!=-1) {
            int start = sdpDescription.indexOf("\n", index);
            String info = "b=AS:"+bandwidth;
            String str1 = sdpDescription.substring(0, index);
            String str2 = sdpDescription.substring(start+1);
            sdpDescription = str1+info+"\n"+ str2;
        } else {
            index = sdpDescription.indexOf("m=video");
            if (index!=-1) {
                int start = sdpDescription.indexOf("\n", index);
                String info = "b=AS:"+bandwidth;
                String str1 = sdpDescription.substring(0, start+1);
                String str2 = sdpDescription.substring(start+1);
                sdpDescription = str1+info+"\n"+ str2;
            }
        }
        return sdpDescription;
    }



    //true:通过扬声器播放  false:通过听筒播放
    public int useLoudSpeaker(boolean loudSpeakerEnable) {
        TKDataLog.compliance("useLoudSpeaker", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        // The speaker/earpiece choice only applies while _status is 6.
        if (_status != 6) { return 2;}
        _audioManager.setDefaultAudioDevice(loudSpeakerEnable?
                AppRTCAudioManager.AudioDevice.SPEAKER_PHONE:
                AppRTCAudioManager.AudioDevice.EARPIECE);
        return 0;
    }

    private int REQ(int Cmd,String REQStr) {
        return REQ(Cmd,REQStr,null);
    }

}
