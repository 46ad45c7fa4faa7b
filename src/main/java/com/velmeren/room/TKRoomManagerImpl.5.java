package com.velmeren.room;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AsyncHttpURLConnection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import logging.common.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener {

  private String VERSION = "20181206";
  public static String SDKVERSION = "3.1.1"; //版本号
  static String TAG = "TKRoomManagerImpl";

  private TKMediaEngine _media = null;//tkmediaengine
  private TKRoomManagerObserver _cbk = null;//房间回调
  String _room_id = null;
  int _room_type = 0;
  String _room_name = null;
  private String _room_ip = null;
  private Object _room_filelist = null;//房间文件列表
  int _video_codec = 0;
  private AppRTCAudioManager _audioManager = null;
  static JSONObject _room_properties = null;//房间属性
  private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap<String, RoomUser>(); //房间成员
  /**
   * Static, so every instance shares the same self user.
   */
  static RoomUser _myself = new RoomUser();

  int _status = 0;
  private int _mediastatus = 0;

  public static String recordfilepath = "";//本地文件录制地址
  public long currentMediaStreamFileId = -1;//当前音视频文件Id

  private List<Stream> localStreams = Collections.synchronizedList(new ArrayList<Stream>());//本地流数组
  private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList<Stream>());//远端流数组
  private List<String> remoteUnSubStreams = Collections.synchronizedList(new ArrayList<String>());//取消订阅流数组

  int _port;
  private static boolean _ut;
  static String _host;

  static int tk_max_reconnect_count = -1;

  private boolean isPublishing = false;
  private boolean isPublishFinish = true; //判断发布是否完成
  private int publishCount = 0;//发布次数

  private String selfIp = "";
  String country = "";
  String region = "";
  String city = "";
  String isp = "";

  private long connectStartTime; //连接开始时间
  private long connectEndTime;//连接结束时间

  private String localStreamId; //本地流的Id
  private String mediaStreamId; //媒体流的id

  private boolean isReconnect = false;//是否断线重连
  private int isAudioOnlyRoom = 0;
  private Map<String, Object> attributes = new HashMap<String, Object>();//发布流的属性


  private int sendFrameBadCount = 60;
  static boolean tk_hasWhiteboard = true;//是否初始化白板
  private HashSet<String> audioPlaySet = new HashSet<>();

  private SignalConnection signal;
  boolean isLeaveRoom = false;//是否离开房间（返回state为8是用）

  String ckHost = "";
  String figHost = "";


  Map<String, Object> params;
  ClassRoomManagerAsyncHandler ckOnComplete;
  ClassRoomManagerAsyncHandler figOnComplete;
  int ckPort;
  int figPort;
  boolean isTestSpeed;


  private int publishTime = 1;//重新发布的延时（秒），每次翻倍，最多4秒

  private int reconnectCount = 0;//断线重连计数
  private int redirectcount = 0;
  private String routename = "";//路由名称

  /**
   * Keys are peer ids; the counts are uploaded by sendFrameBadCount().
   */
  ConcurrentHashMap<String, Integer> frameRateBadCountMap = new ConcurrentHashMap<>();//各用户帧率异常次数

  HashMap<Integer, MediaPlayer> mediaPlayers = new HashMap<>();
  HashMap<Integer, Timer> playerTimers = new HashMap<>();


  interface ClassRoomManagerAsyncHandler {
    void onComplete(int errcode, Object data);
  }//异步加载接口

  /**
   * args[0] is the peer id. Audio is reported off for audio-only or both, and video for video-only
   * or both.
   */
  private void onUserLeft(Object[] args) {//离开房间的处理
    String peerId = (String) args[0];

    LogUtil.debug("participantLeft " + peerId, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    if (_users.containsKey(peerId) == false)//判断成员是否存在
      return;
    RoomUser ru = _users.get(peerId);
    if (ru != null) {
      for (String key : ru.properties.keySet()) {
        if (key.startsWith("publishstate") && _cbk != null) {
          // Every publishstate value must be an Integer, or the cast throws.
          int value = (Integer) ru.properties.get(key);
          if (value == RoomUser.PUBLISH_STATE_AUDIOONLY || value == RoomUser.PUBLISH_STATE_BOTH)
            _cbk.onUserAudioStatus(ru.peerId, 0);//判断是否有音频
          if (key.indexOf(":") != -1) {//判断是否有视频
            // A key such as "publishstate:cam2" reports video off for device "cam2"; only the text
            // after the first colon is used.
            String uid = key.split(":")[1];
            if (value == RoomUser.PUBLISH_STATE_VIDEOONLY || value == RoomUser.PUBLISH_STATE_BOTH)
              _cbk.onUserVideoStatus(ru.peerId, 0, uid);
          } else {
            if (value == RoomUser.PUBLISH_STATE_VIDEOONLY || value == RoomUser.PUBLISH_STATE_BOTH)
              _cbk.onUserVideoStatus(ru.peerId, 0);
          }

        }
      }
    }
    if (tk_hasWhiteboard) {
      TKNotificationCenter.getInstance().postNotificationName(1007, ru, peerId);
      //发送更改白板成员通知
    }
    // While a local recording path is set, the leaving user stays in _users.
    if (TextUtils.isEmpty(recordfilepath)) {
      _users.remove(peerId);
    }
    if (_cbk != null) {
      _cbk.onUserLeft(ru);
    }

  }


  /**
   * Returns false when the key is missing or its value is not a Boolean.
   */
  private boolean optBoolean(Map<String, Object> attributeMap, String key) {
    if (attributeMap.containsKey(key) && attributeMap.get(key) instanceof Boolean)
      return (boolean) attributeMap.get(key);
    return false;
  }

  /**
   * Only an absent key falls back to 0; a present value must be non-null and parse as an int, so
   * "15" or 15 both give 15.
   */
  private int optInt(Map<String, Object> attributeMap, String key) {
    if (attributeMap.containsKey(key)){
      return Integer.parseInt(attributeMap.get(key).toString());
    }
    return 0;
  }

  /**
   * A present value is returned through toString(), so 3 gives "3".
   */
  private String optString(Map<String, Object> attributeMap, String key) {

    if (attributeMap.containsKey(key)){
      return attributeMap.get(key).toString();
    }
    return "";
  }

  /**
   * Returns 2 when status is not 6, 6 when a publish is in flight or a local stream already
   * exists, and 0 once the publish message is sent.
   */
  private int publishStream() {//开启视频流
    if (_status != 6) {
      return 2;
    }
    JSONObject msgObj = new JSONObject();
    JSONObject attributes = new JSONObject();
    try {

      // A room height of 720 or more forces codec 2; at 480 the configured _video_codec is used.
      msgObj.put("vcodec", get_room_video_height() >= 720 ? 2 : _video_codec);
      msgObj.put("state", "ms");
      msgObj.put("data", false);
      msgObj.put("audio", _myself.hasAudio);
      msgObj.put("video", _myself.hasVideo);
      msgObj.put("minVideoBW", 0);
      msgObj.put("extensionId", _myself.peerId);
      // "type" is written first, so a "type" key in the attributes field overrides "video".
      attributes.put("type", "video");
      for (String key : this.attributes.keySet()) {
        attributes.put(key, this.attributes.get(key));
      }
      msgObj.put("attributes", attributes);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (isPublishing || !isPublishFinish || (localStreamId != null && !localStreamId.isEmpty()) || localStreams.size() > 0) {
      return 6;
    }
    // Both flags are set before sending, so a second call returns 6 until they are reset by
    // rePublish or status 8.
    isPublishing = true;
    isPublishFinish = false;
    LogUtil.info("publish=" + msgObj.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    signal.sendMessage("publish", "video", msgObj, null);
    return 0;
  }

  private void rePublish() {
    // -1 disables the limit; otherwise once publishCount exceeds tk_max_reconnect_count, error
    // 1504 is reported and no retry is scheduled.
    if (publishCount > tk_max_reconnect_count && tk_max_reconnect_count != -1) {
      if (_cbk != null) {
        _cbk.onError(1504, "connectionId = " + _myself.peerId);
      }
    } else {
      // The retry waits publishTime seconds, which doubles after each run and stops at 4: 1s, 2s,
      // 4s, 4s.
      final Timer t = new Timer();
      t.schedule(new TimerTask() {
        @Override
        public void run() {
          // The task runs on the Timer thread, and only the onError(31) callback is posted to the
          // UI thread.
          isPublishFinish = true;
          unpublishVideo();
          if (hasStream(localStreams, localStreamId)) {
            removeLocalStreamByStreamId(localStreamId);
          }
          // Clearing localStreamId, isPublishing, isPublishFinish and localStreams is what lets
          // the guard in publishStream accept the new publish.
          localStreamId = "";
          isPublishing = false;
          isPublishFinish = true;
          localStreams.clear();
          LogUtil.debug("before_rePublish" + _myself.publishState, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
          if (_myself.publishState > 0) {
            publishStream();
            checkDevice(_myself.publishState);
            RunOnUIThread(new Runnable() {
              @Override
              public void run() {
                if (_cbk != null) {
                  _cbk.onError(31, "connectionId = " + _myself.peerId);
                }

              }
            });
          }
          if (publishTime < 4) {
            publishTime = publishTime * 2;
          }
          // Cancelling from inside its own task ends the Timer thread after this one run.
          t.cancel();
        }
      }, publishTime * 1000);

    }
  }

  /**
   * The stream is unsubscribed at once and subscribed again after its own subTime seconds, which
   * doubles per retry up to 4; error 41 is reported before the retry runs.
   */
  private void reSubscribe(Object[] args) {
    String streamId = ((JSONObject) args[0]).optString("streamId");
    if (findRemoteStreamByStreamId(streamId) != null) {
      final Stream stream = findRemoteStreamByStreamId(streamId);
      final Timer t = new Timer();
      unsubscribe(streamId);
      t.schedule(new TimerTask() {
        @Override
        public void run() {
          subscribe(streamId);
          if (stream.subTime < 4) {
            stream.subTime = stream.subTime * 2;
          }
          t.cancel();
        }
      }, stream.subTime * 1000);
      if (_cbk != null) {
        _cbk.onError(41, "subscribe failed reconnecting connectid = " + stream.getExtensionId());
      }
    }
  }

  /**
   * If several streams share the id, only the last match is removed.
   */
  private void removeLocalStreamByStreamId(String streamId) {
    int position = -1;
    for (int i = 0; i < localStreams.size(); i++) {
      if (localStreams.get(i).getStreamId().equals(streamId)) {
        position = i;
      }
    }
    if (position != -1) {
      localStreams.remove(position);
    }
  }

  private void removeRemoteStreamByStreamId(String streamId) {
    int position = -1;
    for (int i = 0; i < remoteStreams.size(); i++) {
      if (remoteStreams.get(i).getStreamId().equals(streamId)) {
        position = i;
      }
    }
    if (position != -1) {
      remoteStreams.remove(position);
    }
  }

  private void sendDeviceDisable() {
    JSONObject msg = new JSONObject();
    JSONObject config = new JSONObject();
    JSONObject muteStream = new JSONObject();
    JSONObject msgObj = new JSONObject();
    try {
      msgObj.put("streamId", localStreamId);
      msg.put("type", "updatestream");
      muteStream.put("video", _myself.disablevideo);
      muteStream.put("audio", _myself.disableaudio);
      config.put("muteStream", muteStream);
      msg.put("config", config);
      msgObj.put("msg", msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    LogUtil.debug("emit_signaling_message=" + msgObj.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    signal.sendMessage("signaling_message", null, msgObj);
  }

  private void sendDeviceInfo(String companyId, String serial) {
    String serverUrl = this.getHttpOrHttps() + _host + ":" + _port + "/ClientAPI/equipment";
    String deviceName = getDeviceType();
    String params = "";
    Map<String, String> devicemap = new HashMap<String, String>();
    devicemap.put("serial", serial);
    devicemap.put("companyid", companyId);
    devicemap.put("peerid", _myself.peerId);
    devicemap.put("peername", _myself.nickName);
    devicemap.put("peerrole", _myself.role + "");
    devicemap.put("ip", selfIp);
    devicemap.put("country", country);
    devicemap.put("region", region);
    devicemap.put("city", city);
    devicemap.put("osversion", Build.VERSION.RELEASE);
    devicemap.put("devicemodel", deviceName);
    devicemap.put("cpuarchitecture", Build.CPU_ABI);
    devicemap.put("sdkversion", SDKVERSION);
    devicemap.put("sdkdate", VERSION);
    // Reports the elapsed connect time in whatever unit the two timestamps hold.
    devicemap.put("connecttime", (connectEndTime - connectStartTime) + "");
    devicemap.put("reconnectcount", reconnectCount + "");
    devicemap.put("isp", isp);
    devicemap.put("redirectcount", redirectcount + "");
    devicemap.put("routename", routename);
    String str = "";
    boolean firstParam = true;
    // Pairs follow HashMap order, not insertion order, and are joined as key=value with "&".
    for (String key : devicemap.keySet()) {
      if (firstParam == true) {
        firstParam = false;
      } else {
        str += "&";
      }
      str += key + "=" + devicemap.get(key);
    }
    params = str;
    new AsyncHttpURLConnection("POST", serverUrl, params, new AsyncHttpURLConnection.AsyncHttpEvents() {
      @Override
      public void onHttpComplete(final String response) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject json = new JSONObject(response);
              int result = json.getInt("result");

            } catch (JSONException e) {
              e.printStackTrace();

            }
          }
        });
      }

      @Override
      public void onHttpError(String errorMessage) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
          }
        });

      }
    }).send();


  }


  /**
   * Posts one peerid/count entry per peer as JSON in the "param" field; _room_properties must be
   * set before this runs.
   */
  private void sendFrameBadCount() {
    String serverUrl = this.getHttpOrHttps() + _host + ":" + _port + "/ClientAPI/networkequipmentcount";

    JSONObject advice = new JSONObject();
    JSONArray list = new JSONArray();

    try {
      for (String key : frameRateBadCountMap.keySet()) {
        JSONObject object = new JSONObject();
        object.put("peerid", key);
        object.put("count", frameRateBadCountMap.get(key));
        list.put(object);
      }
      advice.put("serial", _room_id);
      advice.put("peerid", _myself.peerId);
      advice.put("type", 1);
      advice.put("companyid", _room_properties.optString("companyid"));
      advice.put("statistics", list);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String params = "param=" + advice.toString();
    new AsyncHttpURLConnection("POST", serverUrl, params, new AsyncHttpURLConnection.AsyncHttpEvents() {
      @Override
      public void onHttpComplete(final String response) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject json = new JSONObject(response);
              int result = json.getInt("result");
              if (result == 0) {
                LogUtil.info("counter upload success", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }

      @Override
      public void onHttpError(String errorMessage) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            LogUtil.info("counter upload failed", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
          }
        });

      }
    }).send();
  }

  public static void setLoggerInfo(int level, String path) {
    initXlog(level, path);//设置xlog日志级别与路径
  }

  private void setMediaStatus(int mediaStatus) {
    LogUtil.debug("setMediaStatus " + mediaStatus, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    // Setting the same value again changes nothing.
    if (_mediastatus == mediaStatus)
      return;
    _mediastatus = mediaStatus;
  }

  private void setStatus(int status) {
    LogUtil.debug("setStatus " + status, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    _status = status;
    if (_status == 6) {
      // Entering status 6 adds self to the member map and republishes when self was publishing.
      _users.put(_myself.peerId, _myself);
      if (_myself.publishState > 0) {
        publishStream();
        checkDevice(_myself.publishState);
      }

    } else if (_status == 8) {
      if (_media != null) {
        _media.closeAllConnection();

        // When leaving, setStatus(0) runs from here, so onRoomLeaved and the 1009 notification
        // fire before the stream lists, users and players below are cleared, and the branch then
        // finishes with _status already 0.
        if (isLeaveRoom) {
          setMediaStatus(3);
          _media.stopLocalAudioTrack();
          _media.stopLocalMedia();
          _media.close();
          _media = null;
          // -1 means no limit on republish attempts, so a later room starts unlimited.
          tk_max_reconnect_count = -1;
          setStatus(0);
        } else if (isReconnect) {
          step3Connect();
        }
      }
      localStreamId = "";
      mediaStreamId = "";
      currentMediaStreamFileId = -1;
      isPublishing = false;
      isPublishFinish = true;
      isAudioOnlyRoom = 0;
      remoteStreams.clear();
      localStreams.clear();
      remoteUnSubStreams.clear();
      audioPlaySet.clear();
      publishCount = 0;
      isReconnect = false;
      if (_users != null) {
        _users.clear();
      }

      // Timers are cancelled before players are stopped, and both maps are emptied so a new
      // session starts with none.
      Set<Integer> keys = playerTimers.keySet();
      Iterator<Integer> it = keys.iterator();
      while (it.hasNext()) {
        int temp = (int) it.next();
        Timer timer = playerTimers.get(temp);
        timer.cancel();
      }
      playerTimers.clear();

      Set<Integer> mediaKeys = mediaPlayers.keySet();
      Iterator<Integer> mediaIt = mediaKeys.iterator();
      while (mediaIt.hasNext()) {
        int temp = (int) mediaIt.next();
        MediaPlayer mediaPlayer = mediaPlayers.get(temp);
        mediaPlayer.stop();
      }
      mediaPlayers.clear();

      // Self is marked unpublished so the next join starts with nothing published.
      _myself.publishState = RoomUser.PUBLISH_STATE_NONE;
      _myself.properties.put("publishstate", _myself.publishState);
      _myself.properties.put("videoPublished", 0);
      _myself.properties.put("audioPublished", 0);

      checkCurrentStatus();

      if (_cbk != null && !isLeaveRoom) {
        _cbk.onConnectionLost();
      }

    } else if (_status == 0) {
      if (_myself != null) {
        _myself.publishState = RoomUser.PUBLISH_STATE_NONE;
        _myself.properties.put("publishstate", _myself.publishState);
        _myself.canDraw = false;
      }
      // The audio manager is stopped and onRoomLeaved is reported only outside unit-test mode and
      // only with a callback set.
      if (_ut == false && _cbk != null) {
        if (_audioManager != null) {
          _audioManager.stop();
          _audioManager = null;
        }
        _cbk.onRoomLeaved();

      }
      if (tk_hasWhiteboard) {
        TKNotificationCenter.getInstance().postNotificationName(1009);
        //房间离开的通知，白板组件使用
      }


    }
  }

  /**
   * Sends one packet with a 0.2 s interval and a 1 s wait; it is true only on exit code 0, and the
   * process is always destroyed.
   */
  private boolean startPing(String ping) {
    Runtime runtime = Runtime.getRuntime();
    Process process = null;
    try {
      process = runtime.exec("ping -c 1 -i 0.2 -W 1 " + ping);
      int status = process.waitFor();
      if (status == 0) {
        return true;
      } else {
        return false;
      }
    } catch (IOException e) {
      return false;
    } catch (InterruptedException e) {
      return false;
    } finally {
      if (process != null) {
        process.destroy();
      }
    }
  }


  final void step1Checkroom(String checkHost,
                            int checkPort,
                            Map<String, Object> params,
                            ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete) {

    setStatus(1);
    String serverUrl = this.getHttpOrHttps() + checkHost + ":" + checkPort + "/ClientAPI/checkroom";
    this.ckHost = checkHost;
    this.ckPort = checkPort;
    this.params = params;
    this.ckOnComplete = TKRoomManagerCallbackBlock_onComplete;
    // Unit-test mode completes at once with fixed room values and makes no request.
    if (_ut == true) {
      _room_id = "androidut";
      _room_name = "androidut";
      _room_type = 0;
      _myself.role = 0;
      _myself.peerId = "123";
      TKRoomManagerCallbackBlock_onComplete.onComplete(0, null);

      return;
    }
    String str = "";
    boolean firstParam = true;
    for (String key : params.keySet()) {
      if (firstParam == true) {
        firstParam = false;
      } else {
        str += "&";
      }
      str += key + "=" + params.get(key);
    }
    new AsyncHttpURLConnection("POST", serverUrl, str, new AsyncHttpURLConnection.AsyncHttpEvents() {
      @Override
      public void onHttpComplete(final String response) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject json = new JSONObject(response);
              int result = json.getInt("result");

              if (result == 0) {
                _room_id = json.optString("serial");
                _room_name = json.optString("name");
                _room_type = json.getInt("type");
                boolean available = json.optBoolean("support");
                // A room that exists but is not supported is reported as ROOM_ERR_NOT_FOUND.
                if (!available) {
                  result = TKRoom.ROOM_ERR_NOT_FOUND;
                }
                TKRoomManagerCallbackBlock_onComplete.onComplete(result, null);
                return;
              } else if (result == 1) {
                // Result 1 with a host redirects: the same params go to the new host,
                // redirectcount grows and the name is appended, so redirects "a" then "b" give
                // routename "ab" and count 2.
                if (json.has("host")) {
                  String host = json.getString("host");
                  String port = json.getString("nport");
                  String redirectName = json.getString("name");
                  redirectcount++;
                  routename += redirectName;
                  step1Checkroom(host, Integer.parseInt(port), params, TKRoomManagerCallbackBlock_onComplete);
                  return;
                }
              }
              // Result 1 without a host and any other nonzero result are passed through unchanged.
              TKRoomManagerCallbackBlock_onComplete.onComplete(result, null);
            } catch (JSONException e) {
              e.printStackTrace();
              TKRoomManagerCallbackBlock_onComplete.onComplete(-1, null);
            }
          }
        });

      }

      // A network failure resets status to 0 and reports 11; a malformed response reports -1.
      public void onHttpError(String errorMessage) {
        setStatus(0);
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            TKRoomManagerCallbackBlock_onComplete.onComplete(11, null);
          }
        });

      }
    }).

            send();
  }

  final void step2GetConfig(String otherHost,
                            int otherport,
                            boolean testSpeed,
                            ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete) {
    setStatus(2);
    this.figHost = otherHost;

    this.figPort = otherport;
    this.isTestSpeed = testSpeed;

    this.figOnComplete = TKRoomManagerCallbackBlock_onComplete;
    // Step 1 must have set _room_id first; otherwise this completes with 11.
    if (_room_id == null) {
      TKRoomManagerCallbackBlock_onComplete.onComplete(11, null);
      return;
    }
    if (_ut == true) {
      _room_ip = "123.456.789.012";

      TKRoomManagerCallbackBlock_onComplete.onComplete(0, null);
      return;
    }

    String serverUrl = this.getHttpOrHttps() + otherHost + ":" + otherport + "/ClientAPI/getconfig";

    String params = "serial=" + _room_id + "&selfip=" + selfIp;
    LogUtil.debug("step2GetConfig url+***+serial=" + serverUrl + "***" + _room_id, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

    final ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete1 = TKRoomManagerCallbackBlock_onComplete;
    new AsyncHttpURLConnection("POST", serverUrl, params, new AsyncHttpURLConnection.AsyncHttpEvents() {
      @Override
      public void onHttpComplete(final String response) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject json = new JSONObject(response);
              int result = json.getInt("result");

              if (result == 0) {
                // _host and _port set here are the base for the equipment and counter uploads.
                _host = json.getString("host");
                _port = json.getInt("ctocport");
                LogUtil.debug("MCU IP:" + _host + " Port:" + _port,
                        TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                TKRoomManagerCallbackBlock_onComplete1.onComplete(result, null);
              } else {
                TKRoomManagerCallbackBlock_onComplete1.onComplete(result, null);
              }

            } catch (JSONException e) {
              e.printStackTrace();
              TKRoomManagerCallbackBlock_onComplete1.onComplete(-1, null);
            }
          }
        });
      }

      @Override
      public void onHttpError(String errorMessage) {
        setStatus(0);
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            TKRoomManagerCallbackBlock_onComplete1.onComplete(11, null);
          }
        });

      }
    }).send();
  }

  private void step2GetFileList(String host, int port, final ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete) {
    // With no room id or in unit-test mode this returns without ever calling the handler.
    if (_room_id == null) {
      return;
    }
    _room_filelist = null;
    if (_ut == true) {
      return;
    }
    String serverUrl = this.getHttpOrHttps() + host + ":" + port + "/ClientAPI/getroomfile";
    _room_ip = null;
    String params = "serial=" + _room_id;
    new AsyncHttpURLConnection("POST", serverUrl, params, new AsyncHttpURLConnection.AsyncHttpEvents() {
      @Override
      public void onHttpComplete(final String response) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            try {
              JSONObject json = new JSONObject(response);
              int result = json.getInt("result");
              if (result == 0) {
                Object roomFile = null;
                if (json.has("roomfile")) {
                  roomFile = json.get("roomfile");
                }
                // data is the raw roomfile value, or null when the response has none.
                TKRoomManagerCallbackBlock_onComplete.onComplete(result, roomFile);
              } else {
                TKRoomManagerCallbackBlock_onComplete.onComplete(result, null);
              }

            } catch (JSONException e) {
              e.printStackTrace();
              TKRoomManagerCallbackBlock_onComplete.onComplete(-1, null);
            }
          }
        });
      }

      @Override
      public void onHttpError(String errorMessage) {
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            // Unlike the other steps, a network failure passes the error text as data and leaves
            // the status unchanged.
            TKRoomManagerCallbackBlock_onComplete.onComplete(11, errorMessage);
          }
        });

      }
    }).send();


  }


}
