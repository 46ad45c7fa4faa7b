package com.velmeren.room;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AppRTCUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import org.logging.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKRoomManagerImpl implements  TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener{
    private static volatile Handler ApplicationHandler;
	private static final Object Lock = new Object();
	static volatile Context ApplicationContext;

	
	/*返回以及错误标示*/
	public static final int ERR_OK = 0;
	public static final int ERR_NOT_INITIALIZED = 1;
	public static final int ERR_INVALID_STATUS = 2;
	public static final int ERR_BAD_PARAMETERS = 3;
	public static final int ERR_NO_THIS_USER = 4;
	public static final int ERR_USER_NOT_PUBLISHING = 6;
	public static final int ERR_USER_NOT_PLAYING = 7;
	public static final int ERR_HTTP_REQUEST_FAILED = 11;
	public static final int ERR_INTERNAL_EXCEPTION = -1;
    private static final int ERR_INVALID_VIDEO_EDV_ID = 22;
    private static final int ERR_INVALID_MIC_DEV_ID = 26;
    private static final int ERR_INVALID_SPEAKER_DEV_ID = 27;

    private static final int ERR_OPENCAMERA_FAILED = 21;
    private static final int ERR_CAMERA_LOST = 23;

    private static final int ERR_PUBLISH_FAILED = 31;
    private static final int ERR_PUBLISH_TIMEOUT = 32;
    private static final int ERR_PUBLISH_ROOMMAXVIDEOLIMITED =33;

    private static final int ERR_SUBSCRIBE_FAILED = 41;
    private static final int ERR_SUBSCRIBE_TIMEOUT = 42;
    private static final int ERR_SUBSCRIBE_STREAM_NOTFOUND = 43;

    private static final int ERR_SWITCH_SERVER_FAILED = 51;
	private static final int ERR_NETWORK_HASPROXY = 112;
	private static final int RECONNECTATTEMPTFAILD = 1502;
	
	private static final int MEDIASATUS_IDLE					= 0;
	private static final int MEDIASATUS_INITIALIZING 			= 1;
	private static final int MEDIASATUS_RUNNING					= 2;
	private static final int MEDIASATUS_CLOSING					= 3;
	private static final int STATUS_IDLE 			= 0;
	private static final int STATUS_CHECKING		= 1;
	private static final int STATUS_GETTINGCFG 		= 2;
	private static final int STATUS_CONNECTING 	= 3;
	private static final int STATUS_CONNECTED 		= 4;
	private static final int STATUS_JOINING 		= 5;
	private static final int STATUS_ALLREADY 		= 6;
	private static final int STATUS_DISCONNECTING = 7;
	private static final int STATUS_DISCONNECTED = 8;

	private static final int REQUEST_TYPE_JION 		= 1;
	private static final int REQUEST_TYPE_LEAVE 	= 2;
	private static final int REQUEST_TYPE_PUB 	= 3;
	private static final int REQUEST_TYPE_SUB 	= 4;
	private static final int REQUEST_TYPE_ICE 	= 5;
	private static final int REQUEST_TYPE_UNPUB 	= 6;
	private static final int REQUEST_TYPE_UNSUB 	= 7;

	private static final int REQUEST_ID_UNIVERSAL 	= 99;

	// Define webfunction
	private static final String WEBFUNC_GETCONFIG 			= "/ClientAPI/getconfig";
	public static final String WEBFUNC_ANALYSISLOG 			= "/ClientAPI/androidlog";
	private static final String WEBFUNC_GETSERVERAREA 		= "/ClientAPI/getserverarea";
	private static final String WEBFUNC_EQUIPMENT 			= "/ClientAPI/equipment";
	private static final String WEBFUNC_NETWORK				= "/ClientAPI/networkequipment";
	private static final String WEBFUNC_NETWORKQUIPMENTCOUNT= "/ClientAPI/networkequipmentcount";

	private static final String WEBFUNC_GETFILELIST 	= "/ClientAPI/getroomfile";
	private static final String WEBFUNC_CHECKroom 	= "/ClientAPI/checkroom";
	private static final String WEBFUNC_GETROOMUSERNUM 	= "/ClientAPI/getroomusernum";
	private static final String WEBFUNC_GETROOMUSERS 	= "/ClientAPI/getroomusers";

	// Define supported video resolution
	private static final int VIDEO_DEFINES[][] = {{80,60},{176,144},{320,240},{640,480},{1280,720},{1920,1080}};

	
	private static final String HTTPS = "https://";
	private static final String HTTP = "http://";
    private static final int INFO_PUBLISH_SECUESS = 1504;
    private static final int INFO_SDK_CHANGE_PUBLISH_STATE = 1503;
    private static final int INFO_SUBSCRIBE_SECUESS = 1505;

    public static String SDKVERSION="3.1.1";
	public static int version=3;
	public static NetEvevt evevt;
	
	private static TKRoomManagerImpl Instance;
	private static boolean _ut;
	static float totalCpuTime1;
	private static boolean tk_multistream;
	
	static String TAG = "TKRoomManagerImpl";
    private String VERSION="20181206";

	String ClassDocServerAddr = null;
	String ClassDocServerAddrBackup = null;
	ArrayList<String> DocServerAddrBackupList = new ArrayList<String>();
	ArrayList<String> serverList = new ArrayList<String>();
	ArrayList<String> backUpServerList = new ArrayList<String>();

	static String _host ;
	int _port;
	private TKMediaEngine _media = null;
	private TKRoomManagerObserver _cbk = null;
	private TKMediaFrameObserver _mfo = null;
	private SignalConnection signal;

	private String _room_uri = null;
	String _config_room_uri = null;
	private int connectTime=0;
	private long connectStartTime;
	private long connectEndTime;

	String _room_id = null;
    private String temp_room_id = null;
	int _room_type = 0;
	String _room_name = null;
	private String _room_ip = null;
	private Object _room_filelist = null;
	int _room_video_width = 320;
	int _room_video_height = 240;
	int resultW=0;
	int resultH=0;
	int resultFps=0;
	int _room_video_fps = 15;
	int _room_video_maxbps = 256;
	int _video_codec = 0;
	private boolean _room_msglistok = false;
	private List<Object> _room_earlymsgs = null;
	String _test_ip = null;
	int _test_port = 0;
	private AppRTCAudioManager _audioManager = null;

	static RoomUser _myself = new RoomUser();
	static JSONObject _room_properties = null;
	Map<String, Object> params;

	/**
	 * Keyed by peerId; concurrent because it is filled on the UI thread by the join handler.
	 */
	private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap<>();

	interface ClassRoomManagerAsyncHandler {
		void onComplete(int result, Object data);
	}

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
	private HashMap<Integer,ClassRoomManagerAsyncHandler> _callBackHandlers = new HashMap<>();
	int _status = 0;
	private int _mediastatus = 0;
	/**
	 * Request sequence numbers start at 100, one above REQUEST_ID_UNIVERSAL.
	 */
	private int _req_seq = 100;
	/**
	 * -1 means no shared media file; it is set from the "media" stream on join.
	 */
	public long currentMediaStreamFileId = -1;

	/**
	 * Synchronized lists still need a manual lock on the list while iterating.
	 */
	private List<Stream> localStreams = Collections.synchronizedList(new ArrayList<Stream>());
	private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList<Stream>());
	private List<String> remoteUnSubStreams = Collections.synchronizedList(new ArrayList<String>());
	private String localStreamId;
	private String mediaStreamId;
	private int sendCount=0;
	private int receiveCount=0;
	private boolean isPublishing=false;
	private boolean isPublishFinish=true;
	private boolean isControlMedia=false;
	private boolean isMuteAllStream=false;
	private int publishCount=0;
	private ArrayList<Service> services = new ArrayList<Service>();
	private String defaultServerName ="";
	private String selfIp="";

	String country="";
	String region="";
	String city="";
	String isp="";

	private boolean serverListRequestIng = false;
	private boolean defaultServerRequestIng = false;
	private boolean isReconnect = false;
	private boolean isInBackGround = false;

	private String deviceType = "AndroidPhone";
	private int isAudioOnlyRoom = 0;
	private Map<String, Object> attributes = new HashMap<>();

	private boolean isBigRoom=false;//类型是否是大班课
	private int sendNetTime=60;
	private int sendEmitTime=5;
	private int sendFrameBadCount=60;


    private boolean needWaitPublished = false;
    private HashSet<String> audioPlaySet = new HashSet<>();
	boolean isLeaveRoom = false;
	private boolean isCheckRoomBack = false;
	private boolean isWhereBack = false;
	private boolean isConnect = false;
	private boolean isConnected = false;
    private String testSpeedData="bstaanoeduyhjmwxgosojyxsfvvruztlwttlrlrextorsmerxiohvxfukqcbmxhqikspjtdlacmnqsvxyjbjygfvjlzqxswhnfiqadyiyjomytpwtaatdufbzhngtkamhmqhcudoaxeevhgrlfvvspqdjpiqfxdixewvqhjigavrahgxbpgpbrqkvetajgtblnspfubhyoyuneeeyespqoeamvrrnkgbcjqdjvqggvfyfhylfihmnumskccinkxfiokgsxqevyycddwmbrgjbsmsmugxffflnggcyjmuqxvtxmtxixurvtuglhiahiyreocdfjmtedqicblixamyrqjghlwfhtrridrnjlbxzzqwrzmgwiiqaowjwfdgcimghrfzseqjkybvipobpgcsjyijscbfdryczwqiezaomgrymlbztucsfikvadgozfelhvfmxlcpdqznvkdrlvykjwytyknklzklumtikfsjcbchbvgianvnvxjffqckgaaq";
	boolean isFirstArrive = false;
	String ckHost="";
	String figHost="";
	private static String stats="Hi3798CV200,nb6797_6c_m";
	private String[] methods={"connect","disconnect","connect_error","connect_timeout","error",
			"sendMessage","participantJoined","participantLeft","pubMsg","delMsg","setProperty",
			"participantEvicted","signaling_message_mediaserver","onAddStream","onRemoveStream",
			"onUpdateAttributeStream","playback_clearAll","duration","playbackEnd","playback_updatetime",
			"reconnect_attempt","forceReconnect","publish_failed","participantPublished","subscribe_failed"};
	private int publishTime = 1;
	/* 是否是自动订阅 */
	protected static boolean autoSubscribeAV = false;

	Timer testSpeedTimer = new Timer();
	boolean isStartTestingNetSpeed = false;
	private HashMap<String, Object> _renders = new HashMap<>();
	private HashMap<Integer, Request> _requests = new HashMap<>();

    static int logLevel = 2;

    //音频IDs
    int audioID;
    static String localAppId = "";
    public static boolean isMediaPublishing=false;


    private Runnable whereRunnable;
    private int whereDelay;
    Handler whereHandler = new Handler();
    Runnable checkRoomRunnable;
    int checkRoomDelay;
    int getConfigDelay;
    Runnable getConfigRunnable;
    Handler checkRoomHandler = new Handler();
    Handler getConfigHandler = new Handler();
    int audiobitrate;
    boolean isTestSpeed;


    private final Object _requestsLock = new Object();
    int Counter=0;
	int emitCounter = 0;
    int frameBadCounter = 0;
    boolean isHurrySend = false;
    int HurrySendCounter = 0;
    ClassRoomManagerAsyncHandler figOnComplete;
    ClassRoomManagerAsyncHandler ckOnComplete;

    public static String recordfilepath="";
    ConcurrentHashMap<String,TKWBStatsReport> statsMap = new ConcurrentHashMap<>();
    ConcurrentHashMap<String,Integer> frameRateBadCountMap = new ConcurrentHashMap<>();
    HashMap<Integer,MediaPlayer> mediaPlayers = new HashMap<>();
    HashMap<Integer,Timer> playerTimers = new HashMap<>();
	int lastNetState;
    int ckPort;
    int figPort;
    public static String AudioSource="AudioSource";
    public static String autoSubAV="autoSubscribeAV";
	public static String max_reconnect_count="tk_max_reconnect_count";
    public static String  useSecureSocket="tk_use_secure_socket";
    public static String encryptMediaData="encryptMediaData";
    public static String  tkHost="tk_host";
    public static String  tkPort="tk_port";
    public static String hasWhiteboard = "hasWhiteboard";

	static int tk_max_reconnect_count = -1;
    private static boolean tk_user_secure_socket = false;
    private static boolean tk_encrypt_media_data = false;
    private static String tk_host = "global.classroom.example";
    private static int tk_port = 443;
    static boolean tk_hasWhiteboard = true;
    private boolean isDisconnect=false;
	private int reconnectCount=0;


	private int redirectcount = 0;
	private String routename="";
    /**
     * Shorthand for a request with no parameters.
     */
    private int REQ(int reqType) {
    	return REQ(reqType, null, null);
    }

    /**
     * Posts to the main looper only when a handler is set and the caller is off the main thread.
     * On the main thread, or before a handler exists, the runnable runs right away on the calling
     * thread, so callers must not rely on it always reaching the UI thread.
     */
    static void RunOnUIThread(Runnable runnable) {
		if (ApplicationHandler != null && Thread.currentThread() != Looper.getMainLooper().getThread()) {
			synchronized (TKRoomManagerImpl.Lock) {
				// Checked again under Lock so that a handler cleared between the outer check and
				// the post is not used.
				if (ApplicationHandler != null) {
					ApplicationHandler.post(runnable);
				}
			}
		} else {
			runnable.run();
		}
	}

	/**
	 * args[0] is the result code. On failure args[1] is the error text; on success it is the join
	 * reply holding userlist, roominfo.streams and msglist.
	 */
	private void ackJoinRoom(Object[] args)
	{
		Logger.info("joinRoom_Ack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

		final Object[] fargs = args;

		if ( (int) fargs[0] != ERR_OK ) {
			Logger.error((String) fargs[1], TAG,  Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		Logger.info("Successfully connected to the room!", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

		final JSONObject jsobj = (JSONObject) fargs[1];
		// The message-list flag and early buffer are reset before the UI runnable is queued.
		// Anything stored in _room_earlymsgs before the runnable runs is merged with msglist
		// below.
		_room_msglistok = false;
		_room_earlymsgs = null;
		RunOnUIThread(new Runnable() {
			@Override
			public void run() {
				// The audio manager is created and started only when _ut is false.
				if (!_ut) {
					_audioManager = AppRTCAudioManager.create(ApplicationContext);
					Logger.info( "Starting the audio manager...", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					_audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
						@Override
						public void onAudioDeviceChanged(
								AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
							Logger.info( "onAudioManagerDevicesChanged: " + availableAudioDevices + ", "
									+ "selected: " + audioDevice, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
						}
					});
				}
				// Status is set before users and streams are replayed, so listener callbacks
				// already see the room as ready.
				setStatus(STATUS_ALLREADY);
				JSONArray jsarray = jsobj.optJSONArray("userlist");
				for  (int i = 00 ; i < jsarray.length() ; i++ ) {
					JSONObject jsuitem = jsarray.optJSONObject(i);
					RoomUser user = new RoomUser(jsuitem);
					Logger.info(jsuitem.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					// Users are keyed by peerId; a duplicate peerId in the list replaces the
					// earlier entry but still fires onUserJoined.
					_users.put(user.peerId, user);
					if ( _cbk != null ) {
						_cbk.onUserJoined(user, true);
					}
				}


				JSONObject roominfo = jsobj.optJSONObject("roominfo");
				JSONArray streams = roominfo.optJSONArray("streams");

				for (int i = 0; i < streams.length(); i++) {
					JSONObject optJSONObject = streams.optJSONObject(i);
					Stream stream = new Stream(optJSONObject, false);
					try {
						// A stream whose attributes.type is "media" becomes the current shared
						// media stream. optLong gives 0 when fileid is absent. A stream without
						// attributes throws here, is logged, and is still added and subscribed.
						if (optJSONObject.getJSONObject("attributes").getString("type").equals("media")) {
							mediaStreamId = stream.getStreamId();
							currentMediaStreamFileId = optJSONObject.getJSONObject("attributes").optLong("fileid");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					remoteStreams.add(stream);
					if(optJSONObject!=null){
						subscribeFromPeer(optJSONObject);
					}
				}


				Logger.info("msgList", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

				JSONObject msgList = jsobj.optJSONObject("msglist");
				Logger.info("msglist="+msgList.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				// Early messages go first and msglist entries are appended, then the whole list is
				// sorted by seq.
				List<Object> newmsglist = (_room_earlymsgs != null) ? _room_earlymsgs : new ArrayList<Object>();
				// Set before replay, so messages arriving from here on are no longer buffered as
				// early messages.
				_room_msglistok = true;
				_room_earlymsgs = null;
				Iterator<String> it = msgList.keys();
				while (it.hasNext())
				{
					String next = it.next();
					JSONObject childmsg = msgList.optJSONObject(next);
					try {
						// An entry that fails to convert is logged and left out; the rest of the
						// list is still delivered.
						Map<String, Object> map = AppRTCUtils.jsonToMap(childmsg);
						newmsglist.add(map);
                        Logger.info("msgList map" + next + map.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
                Logger.info("msgList count = "+ newmsglist.size(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				// Ascending seq order, e.g. seq 7, 3, 5 replay as 3, 5, 7, so later changes to the
				// same message win.
				Collections.sort(newmsglist, new Comparator() {
					public int compare(Object o1, Object o2) {
						return ((Integer) optInt((Map<String, Object>) o1, "seq")).compareTo( ( optInt((Map<String, Object>) o2, "seq")));
					}
				});
                Logger.info("onRemoteMsgList", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				// Whiteboard listeners get the user list, the sorted messages and the raw reply
				// only when tk_hasWhiteboard is true.
				if (tk_hasWhiteboard) {
                    TKNotificationCenter.getInstance().postNotificationName(1005, jsobj.optJSONArray("userlist"), newmsglist, jsobj);
                }
				sendDeviceInfo(_room_properties.optString("companyid"), _room_id);
				if (_cbk != null) {
                    changeUserProperty(_myself.peerId, "__all", "servername", defaultServerName);
                    // isAudioOnlyRoom 1 publishes OnlyAudioRoom only if the room does not already
                    // hold it. 2 removes it. Any other value leaves it alone.
                    if (!msgList.has("OnlyAudioRoom") && isAudioOnlyRoom == 1) {
						pubMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap(), true, null, null);
					} else if (isAudioOnlyRoom == 2) {
						delMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap());
					}
                    // onRoomJoined fires before the stored messages are replayed, so the observer
                    // is set up before it sees any of them.
                    _cbk.onRoomJoined();
                }
				// Only Map entries are replayed, and each is flagged as coming from the message
				// list.
				for(Object obj:newmsglist){
					if(obj instanceof Map){
						onRemoteMessage(true,true,(Map)obj,null);
					}
				}
		    }
		 });
	}

	/**
	 * fargs[0] is the result code. On success fargs[1] is the new stream id as a Long; on failure
	 * it is the error text.
	 */
	private void ackMediaShare(Object fargs[])
	{
		Logger.info("publish_Ack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		// Cleared for both outcomes so that another publish can be started.
		isPublishing=false;
		int mediastatus = (int) fargs[0];
		if (mediastatus != ERR_OK) {
			isMediaPublishing = false;
			String errmsg = (String)fargs[1];
			if (_cbk != null) {
				// The observer gets the server's error code with the "publishvideo" context.
				_cbk.onError(mediastatus, "publishvideo");
			}
			Logger.error(errmsg, TAG,  Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		// A successful share removes the VideoWhiteboard message for everyone.
		delMsg("VideoWhiteboard", "VideoWhiteboard", "__all", null);
		// Stored as a decimal string so it can be compared with the ids of remote streams.
		mediaStreamId=((Long) fargs[1])+"";
	}

	/**
	 * fargs[1] is Boolean true only when the stopped stream was the shared media stream. Other
	 * values only mean the unpublish succeeded.
	 */
	private void ackMediaStop(Object[] fargs) {
		Logger.info("unpublish_Ack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		final int fmediastatus = (int) fargs[0];
		if (fmediastatus != ERR_OK) {
			String errmsg = (String) fargs[1];
			Logger.error(errmsg, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		Object isShare = fargs[1];
		if(isShare instanceof Boolean){
			boolean isShareBool = (boolean) isShare;
			if(isShareBool){
				// The connection is closed only if the current media stream is still among the
				// remote streams; otherwise the ids stay as they are.
				if(hasStream(remoteStreams,mediaStreamId)){
					Stream stream = findRemoteStreamByStreamId(mediaStreamId);
					_media.closeConnection(stream.getExtensionId());
					mediaStreamId = "";
					// -1 marks that no media file is being shared, the same as the initial value.
					currentMediaStreamFileId = -1;
				}
			}
		}
	}
}
