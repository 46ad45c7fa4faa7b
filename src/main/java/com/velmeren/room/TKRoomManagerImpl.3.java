package com.velmeren.room;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AppRTCUtils;
import com.velmeren.utils.AsyncHttpURLConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import o.a.a.a_2;
import o.a.a.g_2;
import o.a.a.l.c_2;
import o.a.a.l.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room session. It receives signaling and media engine events and forwards them to the observer
 * and, when tk_hasWhiteboard is set, to TKNotificationCenter. Static fields are shared by every
 * instance and set by init.
 */
public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener {
   public static String SDKVERSION = "3.1.1";
   static String TAG = TKRoomManagerImpl.class.getSimpleName();
   static String _host;
   private static final Object Lock = new Object();
   static RoomUser _myself = new RoomUser();
   protected static boolean autoSubscribeAV = false;
   static volatile Context ApplicationContext;
   static String localAppId = "";
   public static String autoSubAV = "autoSubscribeAV";
   public static String AudioSource = "AudioSource";
   public static String max_reconnect_count = "tk_max_reconnect_count";
   public static String useSecureSocket = "tk_use_secure_socket";
   public static String encryptMediaData = "encryptMediaData";
   public static String tkHost = "tk_host";
   public static String tkPort = "tk_port";
   public static String hasWhiteboard = "hasWhiteboard";
   private SignalConnection signal;
   private String localStreamId;
   private String mediaStreamId;
   ArrayList<String> serverList = new ArrayList();
   ArrayList<String> backUpServerList = new ArrayList();
   private TKRoomManagerObserver _cbk = null;
   String _config_room_uri = null;
   private boolean _room_msglistok = false;
   /**
    * Null until the first message arrives while _room_msglistok is false.
    */
   private List<Object> _room_earlymsgs = null;
   private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap();
   /**
    * -1 means no limit on reconnect attempts once connected.
    */
   static int tk_max_reconnect_count = -1;
   private static boolean tk_user_secure_socket = false;
   private static boolean tk_encrypt_media_data = false;
   private static String tk_host = "global.talk-cloud.net";
   private static int tk_port = 443;
   static boolean tk_hasWhiteboard = true;
   public long currentMediaStreamFileId = -1L;
   private List<Stream> localStreams = Collections.synchronizedList(new ArrayList());
   private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList());
   private int receiveCount = 0;
   private ArrayList<Service> services = new ArrayList();
   private String defaultServerName = "";
   private boolean serverListRequestIng = false;
   private boolean isReconnect = false;
   int _port;
   boolean isLeaveRoom = false;
   private boolean isConnected = false;
   private int redirectcount = 0;
   private static volatile Handler ApplicationHandler;
   private String VERSION = "20181206";
   private String routename = "";

   /**
    * serverListRequestIng is cleared on both outcomes before the result is posted to the UI
    * thread, where parsing and callbacks run. Parsed entries are appended to services.
    */
   private void getServiceList(final RequestServerListCallback callback) {
      this.serverListRequestIng = true;
      String url = this.getHttpOrHttps() + _host + ":" + this._port + "/ClientAPI/getserverarea";
      AsyncHttpURLConnection http = new AsyncHttpURLConnection("POST", url, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
         public void onHttpError(String errorMessage) {
            TKRoomManagerImpl.this.serverListRequestIng = false;
            TKRoomManagerImpl.RunOnUIThread(new Runnable() {
               public void run() {
                  callback.callBack(-1, null);
               }
            });
         }

         public void onHttpComplete(final String response) {
            TKRoomManagerImpl.this.serverListRequestIng = false;
            TKRoomManagerImpl.RunOnUIThread(new Runnable() {
               public void run() {
                  try {
                     JSONObject json = new JSONObject(response);
                     int result = json.getInt("result");
                     if (result == 0) {
                        JSONArray serverarealist = json.optJSONArray("serverarealist");

                        for(int i = 0; i < serverarealist.length(); ++i) {
                           JSONObject obj = serverarealist.optJSONObject(i);
                           Service service = new Service(obj);
                           TKRoomManagerImpl.this.services.add(service);
                        }

                        // On success the callback runs only when a default server name is set,
                        // after switching to that server.
                        if (TKRoomManagerImpl.this.defaultServerName != null && !TKRoomManagerImpl.this.defaultServerName.equals("")) {
                           TKRoomManagerImpl.this.changeDefaultServer(TKRoomManagerImpl.this.defaultServerName);
                           callback.callBack(result, TKRoomManagerImpl.this.services);
                        }
                     } else {
                        callback.callBack(result, null);
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

               }
            });
         }
      });
      http.send();
   }

   /**
    * Returns the sum of the aggregate CPU time counters from the first line of /proc/stat, in the
    * kernel's clock-tick units.
    */
   private static long getTotalCpuTime() {
      String[] cpuInfos = (String[])null;

      try {
         BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
         String load = reader.readLine();
         reader.close();
         cpuInfos = load.split(" ");
      } catch (IOException e) {
         e.printStackTrace();
      }

      // Splitting the first line of /proc/stat on a single space leaves an empty token after the
      // "cpu" label, so the counters start at index 2. Indices 2 to 8 are summed; for "cpu  10 20
      // 30 40 50 60 70" the total is 280.
      return Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
   }

   /**
    * streamId must not be null. An empty list returns false; otherwise the whole list is scanned.
    */
   private boolean hasStream(List<Stream> streams, String streamId) {
      if (streams.size() == 0) {
         return false;
      } else {
         boolean has = false;

         for(int i = 0; i < streams.size(); ++i) {
            if (streamId.equals(((Stream)streams.get(i)).getStreamId())) {
               has = true;
            }
         }

         return has;
      }
   }

   public static boolean isIp(String address) {
      address = trimSpaces(address);
      boolean rs = false;
      if (address.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
         String[] res = address.split("\\.");
         if (Integer.parseInt(res[0]) < 255 && Integer.parseInt(res[1]) < 255 && Integer.parseInt(res[2]) < 255 && Integer.parseInt(res[3]) < 255) {
            rs = true;
         }
      }

      return rs;
   }

   /**
    * An empty logPath falls back to a "tksdk" folder on shared external storage. The current time,
    * formatted with the pattern above, is passed to the file writer.
    */
   private static void initXlog(int level, String logPath) {
      a_2 config = (new a_2.a_3()).a(level).a("[tk-sdk]").b();
      c_2 formatter = c_2.a("yyyy_MM_dd_HH_mm_ss", Locale.US);
      g_2.a(config, new d_2[]{new o.a.a.l.a_2(), (new o.a.a.l.h.a_2.b_2(TextUtils.isEmpty(logPath) ? (new File(Environment.getExternalStorageDirectory(), "tksdk")).getPath() : logPath)).a(new o.a.a.l.h.d.a_2(formatter.a(System.currentTimeMillis()))).a((o.a.a.h.c_2) new o.a.a.h.a_2()).a()});
   }

   /**
    * From API 14 the proxy comes from JVM system properties, where a missing port reads as -1.
    * Older releases ask android.net.Proxy. A proxy counts only when the host is non-empty and the
    * port is not -1.
    */
   private boolean isWifiProxy() {
      boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= 14;
      String proxyAddress;
      int proxyPort;
      if (IS_ICS_OR_LATER) {
         proxyAddress = System.getProperty("http.proxyHost");
         String portStr = System.getProperty("http.proxyPort");
         proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
         System.out.println(proxyAddress + "~");
         System.out.println("port = " + proxyPort);
      } else {
         proxyAddress = Proxy.getHost(ApplicationContext);
         proxyPort = Proxy.getPort(ApplicationContext);
         Log.e("address = ", proxyAddress + "~");
         Log.e("port = ", proxyPort + "~");
      }

      return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
   }

   /**
    * Sets the local mute flags, then sends an updatestream signaling message shaped {"streamId",
    * "msg": {"type", "config": {"muteStream": {"video", "audio"}}}}. Video comes first in the
    * parameters.
    */
   private void muteStream(Stream stream, boolean video, boolean audio) {
      stream.setMuteAudio(audio);
      stream.setMuteVideo(video);
      JSONObject object = new JSONObject();
      JSONObject message = new JSONObject();
      JSONObject config = new JSONObject();
      JSONObject muteStream = new JSONObject();

      try {
         message.put("streamId", stream.getStreamId());
         object.put("type", "updatestream");
         muteStream.put("video", video);
         muteStream.put("audio", audio);
         config.put("muteStream", muteStream);
         object.put("config", config);
         message.put("msg", object);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      g_2.c("emit_signaling_message=" + message.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      this.signal.sendMessage("signaling_message", null, message);
   }

   /**
    * Sets process-wide state shared by every instance: the context, a handler on the main looper
    * and option values. Options of the wrong type are ignored and keep their earlier value.
    */
   public static void init(Context context, String appId, HashMap<String, Object> options) {
      localAppId = appId;
      synchronized(Lock) {
         ApplicationHandler = new Handler(context.getMainLooper());
         ApplicationContext = context;
         if (options != null) {
            if (options.get(autoSubAV) != null && options.get(autoSubAV) instanceof Boolean) {
               autoSubscribeAV = (Boolean)options.get(autoSubAV);
            }

            if (options.get(AudioSource) != null && options.get(AudioSource) instanceof Integer) {
               TKMediaEngine.setAudioSource((Integer)options.get(AudioSource));
            }

            if (options.get(max_reconnect_count) != null && options.get(max_reconnect_count) instanceof Integer) {
               tk_max_reconnect_count = (Integer)options.get(max_reconnect_count);
            }

            if (options.get(useSecureSocket) != null && options.get(useSecureSocket) instanceof Boolean) {
               tk_user_secure_socket = (Boolean)options.get(useSecureSocket);
            }

            if (options.get(encryptMediaData) != null && options.get(encryptMediaData) instanceof Boolean) {
               tk_encrypt_media_data = (Boolean)options.get(encryptMediaData);
            }

            if (options.get(tkHost) != null && options.get(tkHost) instanceof String) {
               tk_host = (String)options.get(tkHost);
            }

            // useSecureSocket is read above, so the default port follows it: 443 when secure, 80
            // otherwise. With null options the port is left unchanged.
            if (options.get(tkPort) != null && options.get(tkPort) instanceof Integer) {
               tk_port = (Integer)options.get(tkPort);
            } else {
               tk_port = tk_user_secure_socket ? 443 : 80;
            }

            if (options.get(hasWhiteboard) != null && options.get(hasWhiteboard) instanceof Boolean) {
               tk_hasWhiteboard = (Boolean)options.get(hasWhiteboard);
            }
         }

         initXlog(Integer.MIN_VALUE, new File(context.getExternalFilesDir(null).getAbsolutePath(), "tksdk").getPath());
         g_2.c("TKRoomManagerImpl: " + SDKVERSION + ", Android SDK: " + Build.VERSION.SDK_INT + ", Release: " + Build.VERSION.RELEASE + ", Brand: " + Build.BRAND + ", Device: " + Build.DEVICE + ", Id: " + Build.ID + ", Hardware: " + Build.HARDWARE + ", Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", Product: " + Build.PRODUCT, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      }
   }

   /**
    * current may be a numeric string or a number; any other type, or absence, gives 0. The
    * observer is told only if it is a TKPlayBackManagerObserver.
    */
   private void onPlayBackUpdateTime(Object[] args) {
      JSONObject result = (JSONObject)args[0];
      Object currectTime = result.opt("current");
      long current = 0L;
      if (currectTime instanceof String) {
         current = Long.valueOf((String)currectTime);
      } else if (currectTime instanceof Number) {
         current = ((Number)currectTime).longValue();
      }

      if (this._cbk != null && this._cbk instanceof TKPlayBackManagerObserver) {
         ((TKPlayBackManagerObserver)this._cbk).onPlayBackUpdateTime(current);
      }

      if (tk_hasWhiteboard) {
         TKNotificationCenter.getInstance().postNotificationName(1015, result);
      }

   }

   private void onPlayBackEnd() {
      if (this._cbk != null && this._cbk instanceof TKPlayBackManagerObserver) {
         ((TKPlayBackManagerObserver)this._cbk).onPlayBackEnd();
      }

      if (tk_hasWhiteboard) {
         TKNotificationCenter.getInstance().postNotificationName(1014);
      }

   }

   private void onPlayBackClearAll() {
      if (this._cbk != null && this._cbk instanceof TKPlayBackManagerObserver) {
         ((TKPlayBackManagerObserver)this._cbk).onPlayBackClearAll();
      }

      if (tk_hasWhiteboard) {
         TKNotificationCenter.getInstance().postNotificationName(1010);
      }

   }

   private void onParticipantPublished(Object[] args) {
      final JSONObject data = (JSONObject)args[0];
      g_2.c("participantJoined=" + Arrays.toString(args), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      final String id = data.optString("id");
      // Events without properties are ignored. Missing property fields fall back to "", false or
      // 0.
      if (data.has("properties")) {
         RunOnUIThread(new Runnable() {
            public void run() {
               JSONObject properties = data.optJSONObject("properties");
               // The user map is updated on the UI thread, reusing an existing entry or creating a
               // new one.
               RoomUser user = (RoomUser)TKRoomManagerImpl.this._users.get(id);
               if (user == null) {
                  user = new RoomUser();
                  user.peerId = id;
               }

               try {
                  user.properties = AppRTCUtils.jsonToMap1(properties);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               user.nickName = properties.optString("nickname");
               user.hasAudio = properties.optBoolean("hasaudio");
               user.hasVideo = properties.optBoolean("hasvideo");
               user.canDraw = properties.optBoolean("candraw");
               user.role = properties.optInt("role");
               user.publishState = properties.optInt("publishstate");
               TKRoomManagerImpl.this._users.put(user.peerId, user);
               if (TKRoomManagerImpl.tk_hasWhiteboard) {
                  TKNotificationCenter.getInstance().postNotificationName(1016, user, data);
               }

            }
         });
      }

   }

   private void onReconnectAttempt(Object[] object) {
      g_2.c("reConnectAttempt=" + Arrays.toString(object), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      int connectCount = (Integer)object[0];
      // The count is taken as absolute, so a negative value counts the same as a positive one.
      connectCount = Math.abs(connectCount);
      if (this.isConnected) {
         // After a connection has succeeded, -1 means retry without limit. Otherwise reaching the
         // limit ends the session. isLeaveRoom is set before leaveRoom runs.
         if (tk_max_reconnect_count != -1 && connectCount >= tk_max_reconnect_count) {
            this.isReconnect = false;
            this.isLeaveRoom = true;
            this.setStatus(0);
            if (this._cbk != null) {
               this._cbk.onError(1502, "reconnect 5 times fail");
            }

            if (tk_hasWhiteboard) {
               TKNotificationCenter.getInstance().postNotificationName(1011);
            }

            this.leaveRoom();
         }
      } else if (connectCount > 3) {
         // Fall back to the next server, then to the backup servers
         if (this.serverList.size() > 0) {
            // The URI must be set before step3Connect so the new attempt uses it. The entry is
            // removed afterwards, so each server is tried at most once.
            this._config_room_uri = (String)this.serverList.get(0);
            this.signal.disconnect();
            this.step3Connect();
            this.serverList.remove(0);
            ++this.redirectcount;
            this.routename = this._config_room_uri;
         } else {
            if (this.backUpServerList.size() <= 0) {
               return;
            }

            this._config_room_uri = (String)this.backUpServerList.get(0);
            this.signal.disconnect();
            this.step3Connect();
            this.backUpServerList.remove(0);
            ++this.redirectcount;
            this.routename = this._config_room_uri;
         }
      }

   }

   private void onMessagereceive(Object[] args) {
      JSONObject jsonObject = (JSONObject)args[0];
      final String peerid = jsonObject.optString("fromID");
      String message = jsonObject.optString("message");

      try {
         // The "message" field is itself a JSON string and is parsed a second time. If it does not
         // parse, the message is dropped and receiveCount is not incremented.
         JSONObject jsmsg = new JSONObject(message);
         int type = jsmsg.optInt("type");
         String msg = jsmsg.optString("msg");
         final String msgType = jsmsg.optString("msgtype");
         final String nickname = jsonObject.optString("nickname");
         final int userrole = jsonObject.optInt("role");
         // ts may arrive as a number or a string, and both go through toString. An absent ts gives
         // 0.
         final long ts = jsonObject.has("ts") ? Long.valueOf(jsonObject.opt("ts").toString()) : 0L;
         ++this.receiveCount;
         g_2.c("onMessagereceive" + this.receiveCount, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
         final JSONObject jsmsg1 = jsmsg;
         RunOnUIThread(new Runnable() {
            public void run() {
               // An unknown sender gets a temporary RoomUser built from the envelope. It is not
               // stored in _users.
               RoomUser user = (RoomUser)TKRoomManagerImpl.this._users.get(peerid);
               if (user == null) {
                  user = new RoomUser();
                  user.peerId = peerid;
                  user.nickName = nickname;
                  user.role = userrole;
               }

               // Only messages without a msgtype reach the observer.
               if (TKRoomManagerImpl.this._cbk != null && TextUtils.isEmpty(msgType)) {
                  TKRoomManagerImpl.this._cbk.onMessageReceived(user, jsmsg1, ts);
               }

            }
         });
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   private void onDelMsg(Object[] args) {
      JSONObject msgbody = (JSONObject)args[0];
      g_2.c("onDelMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

      try {
         // Deletions go through onRemoteMessage with the first flag false. Publications pass true.
         this.onRemoteMessage(false, false, AppRTCUtils.jsonToMap(msgbody), msgbody);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   private void onPubMsg(Object[] args) {
      JSONObject msgbody = (JSONObject)args[0];
      Map dstmap = null;

      try {
         dstmap = AppRTCUtils.jsonToMap(msgbody);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Messages arriving before the room message list is ready are queued
      if (!this._room_msglistok) {
         if (this._room_earlymsgs == null) {
            this._room_earlymsgs = new ArrayList();
         }

         ((List)this._room_earlymsgs).add(dstmap);
      } else {
         try {
            this.onRemoteMessage(true, false, AppRTCUtils.jsonToMap(msgbody), msgbody);
         } catch (JSONException e) {
            e.printStackTrace();
         }

      }
   }

   private void onAddStream(Object[] args) {
      g_2.c("onAddStream = " + Arrays.toString(args), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      JSONObject jsonObject = (JSONObject)args[0];
      // The id is read as a number and turned into a string, so 12345 and "12345" both become
      // "12345", and a missing id becomes "0".
      String streamId = "" + jsonObject.optLong("id");
      // A stream whose id matches localStreamId is this client's own publication and goes to
      // localStreams instead.
      if (!streamId.equals(this.localStreamId)) {
         if (!this.hasStream(this.remoteStreams, streamId)) {
            Stream s = new Stream(jsonObject, false);
            // A remote stream already known under the same extension id is reused and given the
            // new id instead of a new object.
            if (this.findRemoteStreamBextensionId(s.getExtensionId()) != null) {
               s = this.findRemoteStreamBextensionId(s.getExtensionId());
               s.setStreamId(streamId);
            }

            try {
               if (jsonObject.getJSONObject("attributes").getString("type").equals("media")) {
                  this.mediaStreamId = streamId;
                  this.currentMediaStreamFileId = jsonObject.getJSONObject("attributes").optLong("fileid");
               }

               // Only streams addressed to everyone (empty toID or "__all") or to this user are
               // kept. A missing attributes object throws, and the stream is skipped.
               if (TextUtils.isEmpty(jsonObject.getJSONObject("attributes").optString("toID")) || jsonObject.getJSONObject("attributes").optString("toID").equals("__all") || jsonObject.getJSONObject("attributes").optString("toID") != null && jsonObject.getJSONObject("attributes").optString("toID").equals(_myself.peerId)) {
                  this.remoteStreams.add(s);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // Subscription applies the same address filter, but it also runs when the stream was
         // already known.
         try {
            if (TextUtils.isEmpty(jsonObject.getJSONObject("attributes").optString("toID")) || jsonObject.getJSONObject("attributes").optString("toID").equals("__all") || jsonObject.getJSONObject("attributes").optString("toID") != null && jsonObject.getJSONObject("attributes").optString("toID").equals(_myself.peerId)) {
               this.subscribeFromPeer(jsonObject);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         Stream stream = new Stream(jsonObject, true);

         if (!this.hasStream(this.localStreams, streamId)) {
            this.localStreams.add(stream);
         }
      }

   }

   /**
    * Records the state without touching devices or publishing.
    */
   private void onChangeMyPublishStateOnly(int publishstate) {
      if (_myself.publishState != publishstate) {
         _myself.publishState = publishstate;
      }

   }

   /**
    * Publish states map to devices: 1 is audio only, 2 is video only, 3 is both, and 4 or more is
    * neither. Zero or below stops publishing.
    */
   private void onChangeMyPublishState(int publishState) {
      g_2.c("onChangeMyPublishState " + _myself.publishState + " to " + publishState, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      if (publishState > 0) {
         if (!TextUtils.isEmpty(this.localStreamId) && this.localStreams.size() != 0) {
            // Video is switched on only for states 2 and 3, and only when a local stream already
            // exists. Every other positive state turns it off.
            if (publishState > 1 && publishState < 4) {
               if (!_myself.hasVideo) {
                  this.enableLocalVideo(true);
               } else {
                  this.enableLocalVideo(true);
               }
            } else {
               this.enableLocalVideo(false);
            }
         }

         // With no local stream yet, both devices are switched on first. The audio step below can
         // still turn audio back off.
         if (TextUtils.isEmpty(this.localStreamId) && this.localStreams.size() == 0) {
            this.enableLocalVideo(true);
            this.enableLocalAudio(true);
         }

         // Audio follows _myself.hasAudio for states 1 and 3. State 2 and anything from 4 up force
         // it off.
         if (publishState != 2 && publishState < 4) {
            if (_myself.hasAudio) {
               this.enableLocalAudio(true);
            } else {
               this.enableLocalAudio(false);
            }
         } else {
            this.enableLocalAudio(false);
         }

         this.publishStream();
      } else {
         this.checkDevice(publishState);
         this.unpublishVideo();
      }

      // Stored last, so everything called above still sees the previous state in _myself.
      _myself.publishState = publishState;
   }

   /**
    * Both ends use the same string-or-number handling, and a missing value gives 0.
    */
   private void onDuration(Object[] args) {
      JSONObject result = (JSONObject)args[0];
      Object startTime = result.opt("startTime");
      Object endTime = result.opt("endTime");
      long start = 0L;
      long end = 0L;
      if (startTime instanceof String) {
         start = Long.valueOf((String)startTime);
      } else if (startTime instanceof Number) {
         start = ((Number)startTime).longValue();
      }

      if (endTime instanceof String) {
         end = Long.valueOf((String)endTime);
      } else if (endTime instanceof Number) {
         end = ((Number)endTime).longValue();
      }

      if (this._cbk != null && this._cbk instanceof TKPlayBackManagerObserver) {
         ((TKPlayBackManagerObserver)this._cbk).onPlayBackDuration(start, end);
      }

      if (tk_hasWhiteboard) {
         TKNotificationCenter.getInstance().postNotificationName(1013, result);
      }

   }

   /**
    * Does nothing while not connected. Otherwise it disconnects and marks the drop as a reconnect.
    */
   private void onForceReconnect() {
      if (this.signal.connected()) {
         this.signal.disconnect();
         this.isReconnect = true;
      }

   }
}
