package com.velmeren.room;

import android.content.Context;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaConfiguration;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AsyncHttpURLConnection;
import com.velmeren.utils.RoomMediaUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import logging.util.core.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKRoomManagerImpl
        implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener
{
    static volatile Context ApplicationContext;
    private static TKRoomManagerImpl Instance;
    static String TAG = "TKRoomManagerImpl";
    static String _host;
    /**
     * Width and height pairs indexed by dealWithVideoConfig. The index chosen there never goes
     * above 3.
     */
    private static final int[][] VIDEO_DEFINES = { { 80, 60 }, { 176, 144 }, { 320, 240 }, { 640, 480 }, {1280,720},{1920,1080}};
    /**
     * Static, so the local user is shared by every instance of this class.
     */
    static RoomUser _myself = new RoomUser();
    private static boolean tk_user_secure_socket = false;
    static boolean tk_hasWhiteboard = true;
    private SignalConnection signal;
    private TKMediaEngine _media = null;
    private TKRoomManagerObserver _cbk = null;

    private String _room_uri = null;
    String _config_room_uri = null;
    private int connectTime = 0;
    String _room_id = null;
    int _room_type = 0;
    private String _room_ip = null;
    int _room_video_maxbps = 256;

    static JSONObject _room_properties = null;

    int _room_video_width = 320;
    int _room_video_height = 240;
    int _room_video_fps = 15;
    int _video_codec = 0;

    private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap();
    int _status = 0;
    private int _mediastatus = 0;

    private String localStreamId;
    private List<String> remoteUnSubStreams = Collections.synchronizedList(new ArrayList());
    private boolean isPublishing = false;
    private boolean isPublishFinish = true;
    public static String recordfilepath = "";

    public static int version = 3;

    private ArrayList<Service> services = new ArrayList();
    private String defaultServerName = "";
    private String selfIp = "";
    private long connectStartTime;
    private boolean isConnect = false;
    boolean isFirstArrive = false;

    private void step2InitMedia(boolean newServer)
    {
        Logger.debug("step2InitMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        setMediaStatus(1);
        // The engine is built once and reused, so its video format keeps the room size and fps
        // from the first call. Later calls only re-run initialize.
        if (this._media == null) {
            TKMediaConfiguration.NBMVideoFormat format = new TKMediaConfiguration.NBMVideoFormat(get_room_video_width(), get_room_video_height(), 17, this._room_video_fps);
            TKMediaConfiguration conf = new TKMediaConfiguration(TKMediaConfiguration.NBMAudioCodec.OPUS, 0, TKMediaConfiguration.NBMVideoCodec.VP8, 0, format, TKMediaConfiguration.NBMCameraPosition.FRONT);
            this._media = new TKMediaEngine(conf, ApplicationContext, this, _myself.peerId, this);

        }

        this._room_ip = null;
        this._media.initialize();
    }

    private void step3Connect()
    {
        Logger.debug("step3Connect", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The early return needs both status 3 or higher and isConnect. While isConnect is false,
        // each call builds and connects a new SignalConnection.
        if ((this._status >= 3)&&(isConnect == true)) {
            return;
        }
        // The room uri is re-read from the config on every connect, so a changed _config_room_uri
        // takes effect on the next attempt.
        this._room_uri = this._config_room_uri;
        setStatus(3);
        signal = new SignalConnection(this._room_uri, this.methods, this, tk_user_secure_socket);
        signal.connect();
        connectStartTime = System.currentTimeMillis();
    }


    private void step4Join()
    {

        // Status only moves forward here: 3 while connecting, 4 once connected, 5 after the join
        // is sent. The public calls below require 6.
        if (this._status >= 5) {
            return;
        }
        setStatus(5);
        // An existing properties map is reused, so keys set earlier, such as servername, survive.
        // The keys below are overwritten on every join.
        ConcurrentHashMap properties = this._myself.properties;
        if (properties == null) {
            properties = new ConcurrentHashMap();
        }
        properties.put("hasaudio", Boolean.valueOf(this._myself.hasAudio));
        properties.put("hasvideo", Boolean.valueOf(this._myself.hasVideo));
        properties.put("role", Integer.valueOf(this._myself.role));
        properties.put("nickname", this._myself.nickName);
        properties.put("publishstate", Integer.valueOf(this._myself.publishState));
        properties.put("disablevideo", Boolean.valueOf(this._myself.disablevideo));
        properties.put("disableaudio", Boolean.valueOf(this._myself.disableaudio));
        properties.put("roomtype", Integer.valueOf(this._room_type));
        // Roles 0 and 1 may draw. The flag is recomputed from role on each join.
        this._myself.canDraw = (this._myself.role < 2);
        properties.put("candraw", Boolean.valueOf(this._myself.canDraw));
        properties.put("tk_ip", this.selfIp);
        properties.put("udpstate", Integer.valueOf(1));
        this._myself.properties = properties;

        HashMap joinroom_data = new HashMap();
        joinroom_data.put("userId", _myself.peerId);
        joinroom_data.put("roomId", _room_id);
        joinroom_data.put("version", version);
        // Only the _room_properties put can throw here. On failure the join is still sent with
        // whatever fields were already added.
        try {
            // optInt returns 0 for a missing key, so a missing maxvideo, a 0 maxvideo or null room
            // properties all send maxVideo 7.
            if ((_room_properties != null) && (_room_properties.optInt("maxvideo") != 0)) {

				joinroom_data.put("maxVideo",_room_properties.optInt("maxvideo"));
            } else {
				joinroom_data.put("maxVideo",7);
            }
			joinroom_data.put("videofps",_room_video_fps);
			joinroom_data.put("videowidth",get_room_video_width());
			joinroom_data.put("videoheight",get_room_video_height());
            if ((null != recordfilepath) && (!recordfilepath.isEmpty())) {
				joinroom_data.put("recordfilepath",recordfilepath);
            }
			joinroom_data.put("vcodec",_video_codec);
            if ((_room_properties != null) && (_myself.properties != null) && (_myself.properties.containsKey("servername"))) {
				_room_properties.put("servername",_myself.properties.get("servername"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        joinroom_data.put("properties", properties);
        JSONObject emit_joinroomJson = new JSONObject(joinroom_data);
		Logger.info("emit_joinroom=" + emit_joinroomJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("joinRoom", emit_joinroomJson, emit_joinroomJson);
    }


    /**
     * Returns 0 when sent, 2 when not in the room, 3 for an unknown stream and 4 for an unknown
     * user.
     */
    private int subscribe(String streamId)
    {

        if (this._status != 6)
        {
            return 2;
        }
        Stream stream = findRemoteStreamByStreamId(streamId);
        if (stream == null) {
            return 3;

        }

        String peerId = stream.getExtensionId();
        // Only the ":media" suffix is stripped here. Screen or file ids miss the user lookup and
        // return 4.
        if (peerId.endsWith(":media")) {
            peerId = peerId.replace(":media", "");
        }

        RoomUser user = (RoomUser)this._users.get(peerId);

        if (user == null)
        {
            return 4;
        }

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("streamId", streamId);
            jsondata.put("browser", "chrome-stable");
            jsondata.put("video", stream.isVideo());
            jsondata.put("audio", stream.isAudio());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("subscribe=" + jsondata.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        Logger.debug("subscribeFromPeer steamId = " + streamId + "time = " + System.currentTimeMillis(),TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("subscribe", streamId, jsondata, null);
        return 0;
    }

    private int subscribeFromPeer(JSONObject data)
    {

        if (this._status != 6)
        {
            return 2;
        }
        String extensionId = data.optString("extensionId");
        // The id is read as a number. A missing id becomes "0", and that value is still looked up
        // and sent.
        String streamId = "" + data.optLong("id");
        String peerId =extensionId;
        if (peerId.endsWith(":media")) {
            peerId = peerId.replace(":media", "");
        }
        if (peerId.endsWith(":screen")) {
            peerId = peerId.replace(":screen", "");
        }
        if (peerId.endsWith(":file")) {
            peerId = peerId.replace(":file", "");
        }
        // Once the known suffixes are stripped, everything from the first colon on is dropped, so
        // "u1:x:2" maps to user "u1".
        if (peerId.indexOf(":") != -1) {
            peerId = peerId.substring(0, peerId.indexOf(":"));
        }
        RoomUser user = (RoomUser)this._users.get(peerId);

        if (user == null)
        {
            return 4;
        }
        // Because indexOf(":") == -1, the suffix checks after it always hold. A plain peer id
        // whose user is already watched returns 2 without sending a subscribe.
        if ((user.watchStatus > 0) && (data.optString("extensionId").indexOf(":") == -1) &&( !data.optString("extensionId").endsWith(":media"))&&(!data.optString("extensionId").endsWith(":screen"))&&(!data.optString("extensionId").endsWith(":file")))
        {
            return 2;
        }


        // No extension id ends with all three suffixes, so at least two of these checks are true.
        // watchStatus therefore ends as 1 for every stream that gets this far.
        if(!data.optString("extensionId").endsWith(":media")) {
            user.watchStatus = 1;
        }

        if(!data.optString("extensionId").endsWith(":screen")) {
            user.watchStatus = 1;
        }

        if(!data.optString("extensionId").endsWith(":file")) {
            user.watchStatus = 1;
        }

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("streamId", streamId);
            jsondata.put("browser", "chrome-stable");
            jsondata.put("video", data.optBoolean("video"));
            jsondata.put("audio", data.optBoolean("audio"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("subscribe=" + jsondata.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        Logger.debug("subscribeFromPeer steamId = " + streamId + "time = " + System.currentTimeMillis(),TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("subscribe", streamId, jsondata, null);
        return 0;
    }


    final void testSpeed(final String sighost, final JSONObject js, final ClassRoomManagerAsyncHandler onComplete) {
        String host = js.has("webaddr") ? js.optString("webaddr") : _host;
        // The current time in the path makes each request URL unique.
        String url = "http://" + host + ":80/speed.php/ts/" +System.currentTimeMillis() + "/data/" + testSpeedData ;
        new AsyncHttpURLConnection("GET", url, null, new AsyncHttpURLConnection.AsyncHttpEvents()
        {
            @Override
            public void onHttpComplete(String response)
            {
                RunOnUIThread(new Runnable()
                {
                    @Override
                    public void run() {
                        // dealWithConfig runs only for the first successful response, until
                        // isFirstArrive is cleared.
                        if (!isFirstArrive) {
                            isFirstArrive = true;
                            dealWithConfig(sighost,js,onComplete);
                        }
                    }
                });
            }

            @Override
            public void onHttpError(String errorMessage) {
                // The error callback is called directly on the HTTP callback's thread, not through
                // RunOnUIThread.
                onComplete.onComplete(-1, null);
            }
        }).send();
    }

    /**
     * Accepts Integer, a numeric String or Long. Any other type throws ClassCastException, null
     * throws NullPointerException, and a non-numeric string throws NumberFormatException.
     */
    public static long toLong(Object obj) {
        if (obj instanceof Integer) {
            return Long.valueOf((Integer) obj).longValue();
        }
        if (obj instanceof String) {
            return Long.valueOf((String) obj).longValue();
        }
        return ((Long) obj).longValue();
    }

    public static String trimSpaces(String IPaddress) {
        while (IPaddress.startsWith(" ")) {
            IPaddress = IPaddress.substring(1, IPaddress.length()).trim();
        }
        while (IPaddress.endsWith(" ")) {
            IPaddress = IPaddress.substring(0, IPaddress.length() - 1).trim();
        }
        return IPaddress;
    }


    private int unpublishVideo()
    {
        if (this._status != 6) {
            return 2;
        }

        // Returns 6 while a publish is running, when no local stream exists or when the last
        // publish has not finished.
        if ((isPublishing)||(localStreamId==null)||(localStreamId.isEmpty())||(!isPublishFinish)) {
            return 6;
        }

         this._media.closeConnection(this._myself.peerId);
         Logger.debug("unpublish=" + this.localStreamId, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
         this.signal.sendMessage("unpublish", "video", this.localStreamId);


        return 0;

    }

    private int unsubscribe(String streamid) {
        if (this._status != 6) {
            return 2;
        }

        // The stream must be known. A null lookup result throws before any state changes.
        String peerId = findRemoteStreamByStreamId(streamid).getExtensionId();
        Stream stream = findRemoteStreamByStreamId(streamid);
        // The connection is closed and the id is recorded before the user checks, so this happens
        // even when a later check returns 0 or 2.
        this._media.closeConnection(peerId);
        // Each unsubscribed stream id is recorded at most once.
        if (!this.remoteUnSubStreams.contains(streamid)) {
            this.remoteUnSubStreams.add(streamid);
        }

        if (peerId.endsWith(":media")) {
            peerId = peerId.replace(":media", "");
        }

        if (peerId.endsWith(":screen")) {
            peerId = peerId.replace(":screen", "");
        }
        if (peerId.endsWith(":file")) {
            peerId = peerId.replace(":file", "");
        }

        RoomUser user = (RoomUser)this._users.get(peerId);

        if (user == null) {
            return 0;
        }

        if ((user.watchStatus == 0)&&(!stream.getExtensionId().endsWith(":media"))) {
            return 2;
        }
        String sender = user.peerId + "_webcam";
        Logger.debug("unsubscribe=" + streamid, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("unsubscribe", streamid,streamid);

        user.watchStatus = 0;



        return 0;
    }

    private int unsubscribeFromPeer(JSONObject data)
    {
        if (_status != 6) {
            return 2;
        }

        String streamid = data.optString("id");

        // The id is read as a string here, while subscribeFromPeer reads it as a number.
        String peerId = findRemoteStreamByStreamId(streamid).getExtensionId();
        Stream stream = findRemoteStreamByStreamId(streamid);
        // A local copy is used, so a null engine skips only the close step.
        TKMediaEngine localTKMediaEngine = this._media;
        if (localTKMediaEngine != null) {
            localTKMediaEngine.closeConnection(peerId);
        }

        if (!this.remoteUnSubStreams.contains(streamid)) {
            this.remoteUnSubStreams.add(streamid);
        }

        if (peerId.endsWith(":media")) {
            peerId = peerId.replace(":media", "");
        }

        if (peerId.endsWith(":screen")) {
            peerId = peerId.replace(":screen", "");
        }
        if (peerId.endsWith(":file")) {
            peerId = peerId.replace(":file", "");
        }

        RoomUser user = (RoomUser)this._users.get(peerId);

        if (user == null) {
            return 0;
        }

        if ((user.watchStatus == 0)&&(!stream.getExtensionId().endsWith(":media"))&&(!stream.getExtensionId().endsWith(":screen"))&&(!stream.getExtensionId().endsWith(":file"))) {
            return 2;
        }
        String sender = user.peerId + "_webcam";
        HashMap senderMap = new HashMap();
        senderMap.put("sender", sender);

        JSONObject jsonObject = new JSONObject(senderMap);
        Logger.debug("unsubscribe=" + jsonObject.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("unsubscribe", streamid,streamid);
        // State 0 is reported to the observer only for media, screen and file streams. The
        // whiteboard notification is posted only for media and only when tk_hasWhiteboard is set.
        if (this._cbk != null) {
            if (stream.getExtensionId().endsWith(":media")) {
                if (stream != null) {
                    this._cbk.onShareMediaState(getPeerIdBygetExtensionId(stream.getExtensionId()), 0, stream.attrMap);
                    if(tk_hasWhiteboard) {
                        TKNotificationCenter.getInstance().postNotificationName(1018, getPeerIdBygetExtensionId(stream.getExtensionId()), 0, stream.attrMap);
                    }
                }
            }else if (stream.getExtensionId().endsWith(":screen")){
                if (stream != null) {
                    this._cbk.onShareScreenState(getPeerIdBygetExtensionId(stream.getExtensionId()), 0);
                }
            }else if (stream.getExtensionId().endsWith(":file")){
                if (stream != null) {
                    this._cbk.onShareFileState(getPeerIdBygetExtensionId(stream.getExtensionId()), 0);
                }
            }
        }
        user.watchStatus = 0;


        return 0;
    }


    @Override
    public void CameraLost(final String errMsg){
        if(_cbk != null){
            // The error is posted on the UI thread. It is dropped when no observer is set.
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    _cbk.onError(23,"cameralost = " + errMsg);
                }
            });
        }
    }


    public int batchChangeUserProperty(int[] changeRange, String toId, HashMap<String, Object> properties) {
        Logger.debug("batchChangeUserProperty", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if ((properties == null) || (properties.size() == 0)) {
            return 3;
        }

        HashMap idObject = new HashMap();
        JSONArray jsonArraychangeRange = new JSONArray();
        // Example: changeRange {1, 2} is sent as "id": {"ids": [1, 2]}. A null array throws.
        for(int i=0;i<changeRange.length;i++){
            jsonArraychangeRange.put(changeRange[i]);
        }
        idObject.put("ids", jsonArraychangeRange);
        JSONObject ids = new JSONObject(idObject);

        HashMap eventdata = new HashMap();
        eventdata.put("id", ids);
        eventdata.put("toID", toId);
        eventdata.put("properties", properties);

        JSONObject emit_setProperty = new JSONObject(eventdata);
        Logger.debug("emit_setProperty=" + emit_setProperty.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        this.signal.sendMessage("setProperty", null, emit_setProperty);

        return 0;
    }

    public void changeDefaultServer(String default_server) {
        this.defaultServerName = default_server;
        // Exactly the services whose name equals default_server are marked default. With no match,
        // none is.
        for (int i = 0; i < this.services.size(); i++) {
            ((Service)this.services.get(i)).setDefault(((Service)this.services.get(i)).getServiceName().equals(default_server));
        }
    }

    public int changeUserProperty(String peerId, String toId, String key, Object value)
    {
        Logger.debug("changeUserProperty", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        // A null value is rejected along with a null or empty key. peerId and toId are not
        // checked.
        if ((key == null) || (key.isEmpty()) || (value == null)) {
            return 3;
        }


        HashMap map1 = new HashMap();
        map1.put(key, value);
        HashMap keyvalue = new HashMap();
        keyvalue.put("id", peerId);
        keyvalue.put("toID", toId);
        keyvalue.put("properties", map1);

        JSONObject jsonObject = new JSONObject(keyvalue);

        Logger.debug("emit_setProperty=" + jsonObject.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("setProperty", null, jsonObject);

        return 0;
    }


    public int changeUserPropertyByRole(int[] changeRoleRange, String toId, HashMap<String, Object> properties)
    {
        Logger.debug("changeUserPropertyByRole", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if ((properties == null) || (properties.size() == 0)) {
            return 3;
        }

        HashMap roleObject = new HashMap();
        JSONArray jsonArraychangeRoleRange = new JSONArray();
        for(int i=0;i<changeRoleRange.length;i++){
            jsonArraychangeRoleRange.put(changeRoleRange[i]);
        }
        // Example: roles {0, 2} is sent as "id": {"roles": [0, 2]}.
        roleObject.put("roles", jsonArraychangeRoleRange);
        JSONObject roles = new JSONObject(roleObject);


        HashMap eventdata = new HashMap();
        eventdata.put("id", roles);
        eventdata.put("toID", toId);
        eventdata.put("properties", properties);

        JSONObject emit_setProperty = new JSONObject(eventdata);
        Logger.info("emit_setProperty=" + emit_setProperty.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        this.signal.sendMessage("setProperty", null, emit_setProperty);

        return 0;
    }

    public void connected() {
        RunOnUIThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Media status 2 means the engine is already initialized. Only then are
                // permissions re-read and local media started. Otherwise the engine is initialized
                // and the attempt is counted.
                if (_mediastatus == 2)
                {
                    if ((_media != null)) {

                        // Audio needs both the OS permission and the engine's own authorization.
                        // Video is false whenever the camera is not usable, whatever the engine
                        // reports.
                        _myself.hasAudio = RoomMediaUtils.checkAudioPermission(ApplicationContext) && _media.audioAuthorized();
                        _myself.hasVideo = (!RoomMediaUtils.isCameraUseable(ApplicationContext)) ? false : (_media.videoAuthorized());
                        Logger.info("connected---hasvideo"+_myself.hasVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        _media.enableLocalAudio(_myself.hasAudio);
                        _media.enableLocalVideo(_myself.hasVideo);

                        // Local capture is not started while recordfilepath is non-empty.
                        if (TextUtils.isEmpty(recordfilepath)) {
                            _media.startLocalMedia();
                        }

                    }
                    setStatus(4);
                    checkCurrentStatus();
                    return;
                }
                step2InitMedia(true);


                setStatus(4);
                connectTime += 1;


            }
        });
    }


    void dealWithVideoConfig(int width, int height, int maxbps, int fps) {
        // index into VIDEO_DEFINES
        int tar = 1 + Math.min(2, maxbps);

        if ((width > 0) && (height >= 2)) {

            // _room_properties must already be set whenever width is above 0 and height is 2 or
            // more. optInt reads a missing maxvideo as 0, so that case takes the "at most 7"
            // branch.
            if(_room_properties.optInt("maxvideo") <=7) {
                tar--;
                tar = Math.max(1, Math.min(2, tar));
            }else{
                tar--;
                tar = Math.max(0, Math.min(2, tar));
            }
        }

        _room_video_width = VIDEO_DEFINES[tar][0];
        _room_video_height = VIDEO_DEFINES[tar][1];
        // Fps is clamped to 10..30, so 5 becomes 10 and 60 becomes 30. maxbps is recomputed from
        // the chosen pixel count, not from the maxbps argument.
        _room_video_fps = (fps < 10) ? 10 : (fps > 30) ? 30 : fps;
        _room_video_maxbps = getMaxBPS(_room_video_width * _room_video_height, _room_video_fps);


        Logger.debug(new StringBuilder().append("video config: ").append(_room_video_width).append(" * ").append(_room_video_height).append(", ").append(_room_video_fps).append(", ").append(_room_video_maxbps).toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }




    public int delMsg(String name, String id, String toId, Object data) {
        Logger.debug("delMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        HashMap eventdata = new HashMap();
        eventdata.put("name", name);
        eventdata.put("id", id);
        eventdata.put("toID", toId);
        eventdata.put("data", data);

        JSONObject emit_delMsg = new JSONObject(eventdata);
        Logger.debug("delMsg=" + emit_delMsg.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("delMsg", null, emit_delMsg);

        return 0;
    }

    //销毁单例
    public void destory() {
        // Only the static reference is cleared. Fields of the old instance are left as they are.
        Instance=null;
    }

    public int disableLocalAudio(boolean disable)
    {
        Logger.debug("disableLocalAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        // The state is updated before checkDevice so the device check sees the new flag. Nothing
        // is broadcast when the value is unchanged.
        if (this._myself.disableaudio != disable) {
            this._myself.disableaudio = disable;
            checkDevice(this._myself.publishState);
            changeUserProperty(this._myself.peerId, "__all", "disableaudio", Boolean.valueOf(disable));
            sendDeviceDisable();
        }

        return 0;
    }

    public int disableLocalVideo(boolean disable) {
        Logger.debug("disableLocalVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != 6) {
            return 2;
        }
        if (this._myself.disablevideo != disable) {
            this._myself.disablevideo = disable;
            checkDevice(this._myself.publishState);
            changeUserProperty(this._myself.peerId, "__all", "disablevideo", Boolean.valueOf(disable));
            sendDeviceDisable();
        }

        return 0;
    }

    public int enableLocalAudio(boolean enabled)
    {
        if ((this._status != 6) || (this._media == null)) {
            return 2;
        }
        // This affects only the local engine. No property is broadcast, unlike disableLocalAudio.
        this._media.enableLocalAudio(enabled);
        return 0;
    }

    public int enableLocalVideo(boolean enabled)
    {
        if ((this._status != 6) || (this._media == null)) {
            return 2;
        }
        this._media.enableLocalVideo(enabled);
        return 0;
    }

    interface ClassRoomManagerAsyncHandler {
        void onComplete(int code, Object result);
    }

}
