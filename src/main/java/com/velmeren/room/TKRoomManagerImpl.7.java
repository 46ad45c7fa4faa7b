package com.velmeren.room;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AsyncHttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import sdk.util.log.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback,
        NetBroadcastReceiver.NetEvevt, RoomListener {

    private String VERSION = "20181206";

    static volatile Context ApplicationContext;       // APP的context
    private SignalConnection signal = null;
    private TKMediaEngine _media = null;
    private TKRoomManagerObserver _cbk = null;

    interface ClassRoomManagerAsyncHandler {
        void onComplete(int retCode, Object cls);
    }

    private String _room_uri = null;

    String _config_room_uri = null;

    String ClassDocServerAddr = null; // 文档服务器地址
    String ClassDocServerAddrBackup = null; // 备份文档服务器地址
    ArrayList<String> DocServerAddrBackupList = new ArrayList<>();

    private int connectTime = 0;
    static String _host = null;     // 服务地址
    int _port = 0;                  // 服务端口
    String _room_id = null;         // 房间ID
    int _room_type = 0;       // 房间类型
    String _room_name = null;       // 房间名称
    static JSONObject _room_properties = null; // 房间属性
    private Object _room_filelist = null; // 房间文件列表

    int _room_video_width = 320;     // 获取房间视频分辨率宽
    int _room_video_height = 240;    // 获取房间视频分辨率高
    int resultW = 0;
    int resultH = 0;
    int _room_video_fps = 15;      // 获取房间视频帧率
    int _room_video_maxbps = 256;     // 获取房间视频最大码率
    /**
     * Static fields such as _myself, _host and _room_properties are shared by all instances, and
     * each join replaces them.
     */
    static RoomUser _myself = new RoomUser();                 // 自己的用户信息
    private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap<String, RoomUser>();
    static String TAG = "TKRoomManagerImpl";
    private String localStreamId;
    private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList<Stream>());
    private boolean isMuteAllStream = false;

    public static String recordfilepath = "";

    private static boolean _ut;
    static String localAppId = "";
    private static String tk_host = "global.classroom.example";
    private static int tk_port = 443;
    static boolean tk_hasWhiteboard = true;

    private String defaultServerName = "";
    // 是否正在请求默认服务器
    private boolean defaultServerRequestIng = false;

    private boolean isInBackGround = false;
    private String deviceType = "AndroidPhone";
    private int isAudioOnlyRoom = 0;//0:音视频模式,1:音频模式
    boolean isLeaveRoom = false;
    private boolean isCheckRoomBack = false;
    private boolean isWhereBack = false;

    /**
     * Status 1 and 2 are also used during joinRoom: 1 after checkroom, 2 after getconfig.
     */
    int _status = 0; // 房间状态：0 未加入，6 已连接房间

    public boolean isLocalVideoEnabled() {
        // _status is checked first, so _media is only asked once the room is connected.
        return _status == 6 && _media.localVideoEnabled();
    }

    public void enableOtherAudio(boolean enabled) {
        // One updatestream message is sent per remote stream, with "video" always false and
        // "audio" set to enabled.
        for (int i = 0; i < remoteStreams.size(); i++) {
            JSONObject emit = new JSONObject();
            JSONObject msg = new JSONObject();
            JSONObject hallConfig = new JSONObject();
            JSONObject muteStream = new JSONObject();
            try {
                emit.put("streamId", remoteStreams.get(i).getStreamId());
                msg.put("type", "updatestream");
                muteStream.put("video", false);
                muteStream.put("audio", enabled);
                hallConfig.put("muteStream", muteStream);
                msg.put("config", hallConfig);
                emit.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SdkLog.info("emit_signaling_message=" + emit.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("signaling_message", null, emit);
        }
    }

    public void enableSendMyVoice(boolean enabled) {
        enableLocalAudio(enabled);
    }

    public int evictUser(String remoteUserId) {
        SdkLog.info("evictUser", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Returns 2 when not connected. 0 only means the request was sent, not that the user left.
        if (_status != 6)
            return 2;

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", remoteUserId);

        JSONObject emit = new JSONObject(data);
        SdkLog.info("emit_evictParticipant" + emit.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("evictParticipant", null, emit);
        return 0;
    }

    public String getClassDocServerAddr() {
        return ClassDocServerAddr;
    }

    public String getClassDocServerAddrBackup() {
        return ClassDocServerAddrBackup;
    }

    public String getDefaultServerName() {
        return defaultServerName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public ArrayList<String> getDocServerAddrBackupList() {
        return DocServerAddrBackupList;
    }

    public String getLocalStreamId() {
        return localStreamId;
    }

    /**
     * 获取自己信息
     */
    public final RoomUser getMySelf() {
        return _myself;
    }

    /**
     * 获取回放房间信息
     */
    public void getPlayBackRoomJson(String serviceUrl) {
        new AsyncHttpURLConnection("GET", serviceUrl, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(final String response) {
                // The flag is cleared on the network thread, before the UI work runs.
                defaultServerRequestIng = false;
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int result = obj.optInt("result");
                            if (result == 0) {
                                JSONObject data = obj.optJSONObject("room");
                                _room_properties = data;
                                _room_name = data.optString("roomname");
                                _room_type = data.optInt("roomtype");
                                // Video config is applied only when width, height and frame rate
                                // are all nonzero.
                                if (data.optInt("videowidth") != 0 &&
                                        data.optInt("videoheight") != 0 &&
                                        data.optInt("videoframerate") != 0) {
                                    dealWithVideoConfig(data.optInt("videowidth"),
                                            data.optInt("videoheight"), data.optInt("videoframerate"));
                                }
                            }
                            // Only a TKPlayBackManagerObserver is told, and only for result 0.
                            // Notification 1001 also needs tk_hasWhiteboard.
                            if (_cbk != null && result == 0) {
                                if (_cbk instanceof TKPlayBackManagerObserver) {
                                    ((TKPlayBackManagerObserver) _cbk).onPlayBackRoomJson(result, response);
                                    if (tk_hasWhiteboard)
                                        TKNotificationCenter.getInstance().postNotificationName(1001, result, response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onHttpError(final String errorMessage) {
                defaultServerRequestIng = false;
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_cbk != null) {
                            if (_cbk instanceof TKPlayBackManagerObserver) {
                                ((TKPlayBackManagerObserver) _cbk).onPlayBackRoomJson(1, errorMessage);
                                if (tk_hasWhiteboard)
                                    TKNotificationCenter.getInstance().postNotificationName(1001, 1, errorMessage);
                            }
                        }
                    }
                });
            }
        }).send();
    }

    /* *****************获取房间基本信息************************ */
    public final String getRoomName() {
        return _room_name;
    }

    /**
     * 获取房间属性JSONObject
     */
    public final JSONObject getRoomProperties() {
        return _room_properties;
    }

    /**
     * 获取当前房间状态
     */
    public int getRoomStatus() {
        return _status;
    }

    /**
     * 获取当前房间类型
     */
    public int getRoomType() {
        return _room_type;
    }

    public void getRoomUserNum(int[] roleArr, String search) {
        String url = getHttpOrHttps() + _host + ":" + _port + "/ClientAPI/getroomusernum";
        JSONObject jsonObj = new JSONObject();
        String companyId;
        // Without room properties no companyid is known, so this returns without a request or
        // callback.
        if (_room_properties == null) return;
        companyId = _room_properties.optString("companyid");
        try {
            jsonObj.put("companyid", companyId);
            jsonObj.put("serial", _room_id);
            jsonObj.put("search", (TextUtils.isEmpty(search) ? "" : search));
            JSONArray roleJsonArray = new JSONArray();
            for (int i = 0; i < roleArr.length; i++) {
                roleJsonArray.put(roleArr[i]);
            }
            jsonObj.put("role", roleJsonArray);
            // The body is a form string of key=value pairs joined by "&" in jsonObj.keys() order,
            // with arrays in JSON text, e.g. "companyid=10&serial=123&search=&role=[0,2]".
            Iterator<String> iterator = jsonObj.keys();
            String key = null;
            String value = null;
            String jsonString = "";
            boolean isFirst = true;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (isFirst) {
                    isFirst = false;
                } else {
                    jsonString = jsonString + "&";
                }
                value = jsonObj.get(key) + "";
                jsonString = jsonString + key + "=" + value;
            }
            new AsyncHttpURLConnection("POST", url, jsonString, new AsyncHttpURLConnection.AsyncHttpEvents() {
                @Override
                public void onHttpComplete(final String response) {
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            int result = 0;
                            int userNum = 0;
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                result = obj.optInt("result");
                                if (result == 0)
                                    userNum = obj.optInt("num");
                                // The callback fires for any parsed result; userNum stays 0 unless
                                // result is 0. HTTP errors are only logged.
                                if (_cbk != null)
                                    _cbk.onGetRoomUserNumBack(result, userNum);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                @Override
                public void onHttpError(String errorMessage) {
                    SdkLog.error(errorMessage, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取房间在线用户列表
     * [roleArray 需要获取列表的用户角色数组][start 起始位置（用于分页）][max 获取的最大个数]
     * [search 用户昵称搜索条件][orderDic 排序字典，为空时按 ts 升序]
     */
    public void getRoomUsers(int[] roleArray, final int start, final int max, String search, HashMap<String, Object> orderDic) {
        String url = getHttpOrHttps() + _host + ":" + _port + "/ClientAPI/getroomusers";
        JSONObject jsonObj = new JSONObject();
        String companyId;
        // Without room properties no companyid is known, so this returns without a request or
        // callback.
        if (_room_properties == null) return;
        companyId = _room_properties.optString("companyid");
        try {
            jsonObj.put("companyid", companyId);
            jsonObj.put("serial", _room_id);
            jsonObj.put("start", start);
            jsonObj.put("max", max);
            jsonObj.put("search", (TextUtils.isEmpty(search) ? "" : search));
            // 角色数组
            JSONArray roleJsonArray = new JSONArray();
            for (int j = 0; j < roleArray.length; j++) {
                roleJsonArray.put(roleArray[j]);
            }
            jsonObj.put("role", roleJsonArray);
            // json字典数组
            JSONArray orderDicArray = new JSONArray();
            JSONObject orderDicJson;
            // Each order entry becomes its own one-key object, e.g. {a:1,b:2} gives
            // [{"a":1},{"b":2}]. When orderDic is null or empty, [{"ts":"asc"}] is used.
            if (orderDic != null && orderDic.size() > 0) {
                // 迭代器
                Iterator<?> it = orderDic.keySet().iterator();

                while (it.hasNext()) {
                    // json字典
                    orderDicJson = new JSONObject();
                    String key = (String) it.next();
                    Object value = orderDic.get(key);
                    orderDicJson.put(key, value);
                    orderDicArray.put(orderDicJson);
                }

            } else {
                // json字典
                orderDicJson = new JSONObject();
                orderDicJson.put("ts", "asc");
                orderDicArray.put(orderDicJson);
            }
            jsonObj.put("order", orderDicArray);

            Iterator<String> iterator = jsonObj.keys();
            String key = null;
            String value = null;
            String jsonString = "";
            boolean isFirst = true;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (isFirst) {
                    isFirst = false;
                } else {
                    jsonString = jsonString + "&";
                }
                value = jsonObj.get(key) + "";
                jsonString = jsonString + key + "=" + value;
            }
            new AsyncHttpURLConnection("POST", url, jsonString, new AsyncHttpURLConnection.AsyncHttpEvents() {
                @Override
                public void onHttpComplete(final String response) {
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            int result = 0;
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                result = obj.optInt("result");
                                // The callback fires only for result 0 with a userlist. Other
                                // results, parse failures and HTTP errors give no callback.
                                if (result == 0 && obj.optJSONArray("userlist") != null) {
                                    ArrayList<RoomUser> userArr = new ArrayList<RoomUser>();
                                    for (int i = 0; i < obj.optJSONArray("userlist").length(); i++) {
                                        JSONObject js = obj.optJSONArray("userlist").optJSONObject(i);
                                        RoomUser roomUser = new RoomUser(js);
                                        SdkLog.info(js.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                                        userArr.add(roomUser);
                                    }
                                    if (_cbk != null)
                                        _cbk.onGetRoomUsersBack(result, userArr);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    });
                }

                @Override
                public void onHttpError(String errorMessage) {
                }

            }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户消息区
     */

    public final RoomUser getUser(String id) {
        // ConcurrentHashMap.get throws on a null key, so null is handled here.
        if (id == null)
            return null;

        return _users.get(id);
    }

    public final Map<String, RoomUser> getUsers() {
        // Callers get a copy of the map, so changing it leaves _users as it was; the RoomUser
        // objects are shared.
        Map<String, RoomUser> retUsers = new HashMap<String, RoomUser>();
        retUsers.putAll(_users);
        return retUsers;
    }

    /**
     * 获取应用版本名
     */
    public String getVersion() {
        String appVersionName = "";
        try {
            // Any failure, including a null ApplicationContext, is caught and gives "".
            PackageInfo packageInfo = ApplicationContext.getPackageManager()
                    .getPackageInfo(ApplicationContext.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /* *****************当前加入房间信息******************* */
    public String get_host() {
        return _host;
    }

    public int get_port() {
        return _port;
    }

    /* *****************房间配置信息******************* */
    public int get_room_video_height() {
        // A nonzero resultH overrides the configured height; joinRoom resets it to 0.
        if (this.resultH == 0)
            return _room_video_height;
        else
            return this.resultH;
    }

    public int get_room_video_width() {
        // A nonzero resultW overrides the configured width; joinRoom resets it to 0.
        if (this.resultW == 0)
            return _room_video_width;
        else
            return this.resultW;
    }

    public boolean isAudioOnlyRoom() {
        if (isAudioOnlyRoom == 1)
            return true;
        else return false;
    }

    public boolean isInBackGround() {
        return isInBackGround;
    }

    public boolean isLocalAudioEnabled() {
        // _status is checked first, so _media is only asked once the room is connected.
        return _status == 6 && _media.localAudioEnabled();
    }

    /**
     * 检查移动网络连接
     */
    public boolean isMobileConnected(Context context) {
        // Returns false for a null context or when no mobile network info exists. It checks
        // availability, not connection.
        if (context != null) {
            //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            //判断NetworkInfo对象是否为空
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 是否已静音所有流
     */
    public boolean isMuteAllStream() {
        return isMuteAllStream;
    }

    /**
     * @param context
     * @return 检查网络连接， 返回 true 则连接， false 则反之
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // 判断NetworkInfo对象是否为空
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 检查 Wifi 连接
     */
    public boolean isWifiConnected(Context context) {
        // Returns false for a null context or when no Wi-Fi network info exists.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对 Wi-Fi,net 等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取 NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 判断NetworkInfo对象是否为空
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 加入回放房间
     */
    public int joinPlayBackRoom(String host, int port, String nickname, Map<String, Object> parameter, Map<String, Object> properties) {
        // When _ut is true, joining goes ahead without ApplicationContext.
        if ((ApplicationContext == null) && !_ut)
            return 1;

        if (_cbk == null)
            return 1;

        // Returns 2 when a join is already in progress or done; returns 1 when there is no context
        // or observer.
        if (_status != 0)
            return 2;

        // A proxy only triggers warning 112; the join goes on.
        if (isWifiProxy()) {
            if (_cbk != null) {
                _cbk.onError(112, "The HTTP agent in the network will cause UDP to be out of the mobile terminal.");
            }
        }

        isLeaveRoom = false;
        _room_uri = null;
        _config_room_uri = null;

        _host = host;
        _port = port;

        connectTime = 0;

        if (_room_properties != null) {
            _room_type = _room_properties.optInt("roomtype");
            try {
                _room_name = _room_properties.optString("roomname");
                _room_id = _room_properties.optString("serial");
                SdkLog.info("roomId_01==" + _room_id, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // "type" overrides the "roomtype" read above, and both are then overwritten from
                // parameter.
                _room_type = _room_properties.optInt("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        _room_id = (String) parameter.get("serial");
        // A missing path becomes "", then it is percent-decoded.
        recordfilepath = (String) (parameter.get("path") == null ? "" : parameter.get("path"));
        recordfilepath = Uri.decode(recordfilepath);

        _myself = new RoomUser();
        _myself.peerId = (String) parameter.get("userid");
        // The value under "type" is cast and unboxed, so parameter must hold an Integer there; a
        // missing key throws NullPointerException and another type throws ClassCastException.
        _room_type = (int) parameter.get("type");

        if (_myself.peerId == null || _myself.peerId.isEmpty()) {
            _myself.peerId = UUID.randomUUID().toString();
        }
        // Playback identities are kept apart from live ones: userid "u1" with serial "123" gives
        // peerId "u1:playback" and _room_id "123u1:playback".
        _myself.peerId += ":playback";
        _room_id += _myself.peerId;

        _myself.nickName = nickname;
        _myself.publishState = 0;
        // Playback keeps properties null when none are given; joinRoom always builds a map.
        _myself.properties = (properties == null ? null : new ConcurrentHashMap<String, Object>(properties));

        // Playback runs no checkroom step, so the flag is set before the default-service request
        // instead of after a checkroom reply.
        isCheckRoomBack = true;
        //本方法只用于回放
        getDefaultService(host);

        return 0;
    }

    public int joinRoom(String host, int port, String nickname, Map<String, Object> parameter, Map<String, Object> properties) {
        SdkLog.info("joinRoom", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if ((ApplicationContext == null) && !_ut)
            return 1;

        if (_cbk == null)
            return 1;

        // Host must contain a dot, because the servername handling cuts it at the first ".".
        if (host.indexOf(".") == -1)
            return 1;

        if (_status != 0)
            return 2;

        // A proxy only triggers warning 112; the join goes on.
        if (isWifiProxy()) {
            if (_cbk != null) {
                _cbk.onError(112, "The HTTP agent in the network will cause UDP to be out of the mobile terminal.");
            }
        }

        // 停止网络测试
        stopNetworkTest();

        _room_uri = null;
        _config_room_uri = null;

        /**
         * 重新加入房间时重置确认是否收到checkroom和wherever返回标志
         */
        isCheckRoomBack = false;
        isWhereBack = false;
        isLeaveRoom = false;

        _port = port;

        connectTime = 0;

        _room_id = null;     // 房间ID
        _room_type = 0;   // 房间类型
        _room_name = null;    // 房间名称
        _room_properties = null;
        _room_video_width = 320; // 获取房间视频分辨率宽
        _room_video_height = 320; // 获取房间视频分辨率高
        resultW = 0;
        resultH = 0;
        _room_video_fps = 15;    // 获取房间视频帧率
        _room_video_maxbps = 256;   // 获取房间视频最大码率
        _myself = new RoomUser();
        _myself.peerId = "";
        _myself.nickName = nickname;
        _myself.publishState = 0;
        // Unlike playback, a live join always has a properties map, because the device fields are
        // added next. ConcurrentHashMap rejects null values, so a null value in properties, or a
        // null "volume" or "servername" below, throws.
        _myself.properties = (properties == null ? new ConcurrentHashMap<String, Object>() : new ConcurrentHashMap<String, Object>(properties));
        String device_type = getDeviceType();
        _myself.properties.put("devicetype", device_type);
        _myself.properties.put("systemversion", Build.VERSION.SDK_INT + "");
        _myself.properties.put("version", getVersion());
        _myself.properties.put("appType", "mobileApp");

        if (parameter.containsKey("servername")) {
            if (!isIp(host)) {
                // A domain host has its first label replaced by servername, e.g. servername "abc"
                // with "global.classroom.example" gives "abc.classroom.example". An IP host keeps
                // its address, and servername is only recorded.
                host = parameter.get("servername") + host.substring(host.indexOf("."));
            }
            _myself.properties.put("servername", parameter.get("servername"));
            defaultServerName = (String) parameter.get("servername");
        } else {
            // With no servername, the first label of host is the default, e.g. "global" for
            // "global.classroom.example".
            _myself.properties.put("servername", host.substring(0, host.indexOf(".")));
            defaultServerName = host.substring(0, host.indexOf("."));
        }

        if (parameter.containsKey("volume")) {
            _myself.properties.put("volume", parameter.get("volume"));
        }

        if (parameter.containsKey("serial")) {
            _room_id = (String) parameter.get("serial");
        }
        // This writes into the caller's map.
        parameter.put("nickname", nickname);
        _host = host;
        getDefaultService(host);
        /*
         * 流程一：check房间步骤
         */
        step1Checkroom(host, port, parameter, new ClassRoomManagerAsyncHandler() {
            @Override
            public void onComplete(int result, Object o) {

                // The checkroom result goes through onError for every outcome, including 0.
                if (_cbk != null)
                    _cbk.onError(result, "checkroom");
                SdkLog.info("step1Checkroom ret=" + result, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                if (result == 0 && _status == 1) {
                    // 流程2-流程文件列表
                    step2GetFileList(_host, _port, new ClassRoomManagerAsyncHandler() {
                        @Override
                        public void onComplete(int ret, Object o) {

                            SdkLog.info("step2GetFileList ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                            if (o != null)
                                _room_filelist = o;
                            else
                                _room_filelist = new JSONObject();

                            if (tk_hasWhiteboard)
                                TKNotificationCenter.getInstance().postNotificationName(1003, _room_filelist);
                        }
                    });

                    /*
                     * 流程二：获取配置
                     */
                    //未收到where返回时不获取配置
                    //对checkroom返回状态值设置为true
                    Log.e("trace", "beforeGetConfig  ts = " + System.currentTimeMillis());
                    isCheckRoomBack = true;
                    // Config is requested here only if the where reply is already in.
                    // isCheckRoomBack is set first so the flag records that checkroom has returned
                    // even when this branch is skipped.
                    if (isWhereBack) {
                        // The first label of _host is swapped for defaultServerName, e.g.
                        // "global.classroom.example" with "abc" becomes "abc.classroom.example".
                        _host = defaultServerName + _host.substring(_host.indexOf("."));
                        step2GetConfig(_host, _port, true, new ClassRoomManagerAsyncHandler() {

                            @Override
                            public void onComplete(final int ret, final Object o) {
                                SdkLog.info("step2GetConfig ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                                // Connecting needs both a zero result and _status 2; any other
                                // outcome is reported as "getconfig" on the UI thread.
                                if (ret == 0 && _status == 2) {
                                    /*
                                     * 流程三：testCpu,Connect
                                     */
                                    step3Connect();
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
                } else {
                    // Resetting to 0 lets joinRoom be called again, since it returns 2 for any
                    // other status.
                    _status = 0;

                }
            }
        });

        return 0;
    }

    /**
     * @param roomId      第三方房间号
     * @param nickName    用户昵称
     * @param userId      用户第三方ID
     * @param usetInfoMap 用户扩展信息
     * @return 0为调用成功 成功与否结果以TKRoomManager的一系列回调结果为准
     */
    public int joinRoomEx(String roomId, String nickName, String userId, Map<String, Object> usetInfoMap) {
        // This adds keys to the caller's map, so it must be non-null and mutable. Key, thirdroomid
        // and userid are added only when non-empty; instflag is always 1.
        if (!TextUtils.isEmpty(localAppId))
            usetInfoMap.put("key", localAppId);
        if (!TextUtils.isEmpty(roomId))
            usetInfoMap.put("thirdroomid", roomId);
        if (!TextUtils.isEmpty(userId))
            usetInfoMap.put("userid", userId);
        usetInfoMap.put("instflag", 1);
        // Joins via the fixed tk_host and tk_port with no extra user properties.
        return joinRoom(tk_host, tk_port, nickName, usetInfoMap, null);
    }

    /**
     * 离开房间
     */
    public int leaveRoom() {
        return leaveRoom(false);
    }
}
