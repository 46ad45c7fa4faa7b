/*
 * Runs one room session on Android, from the HTTP setup steps through the signaling socket to the
 * WebRTC media engine. joinRoom starts where.html and checkroom side by side; getconfig runs once
 * both have answered, then step3Connect opens the socket, and step4Join sends joinRoom after the
 * socket is connected and media has reported initialized. Socket events arrive through the
 * RoomListener callbacks and are mostly reposted to the main thread by RunOnUIThread. They are
 * then dispatched by name to handlers that update _users, the local and remote stream lists and
 * the publish flags. Results go to the registered TKRoomManagerObserver and, when tk_hasWhiteboard
 * is set, to TKNotificationCenter under numeric codes. Media engine callbacks (SDP offers, ICE
 * candidates and states, stats, frames) are turned back into signaling messages keyed by stream
 * id, and failed publish or subscribe connections are retried after a growing delay; setStatus
 * carries most lifecycle side effects.
 */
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
import com.velmeren.utils.TKLogger;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import com.velmeren.utils.AsyncHttpURLConnection;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import android.net.Proxy;
import android.os.Environment;
import android.util.Log;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import com.velmeren.media.entity.TKIceCandidate;
import java.util.regex.Pattern;
import org.tkwebrtc.SessionDescription;
import java.util.TimerTask;
import com.velmeren.media.TKMediaConfiguration;
import com.velmeren.utils.RoomMediaUtils;
import android.content.pm.PackageInfo;
import android.net.Uri;
import java.util.UUID;
import com.velmeren.media.entity.IceState;
import org.tkwebrtc.VideoRenderer;
import org.tkwebrtc.RendererCommon;
import android.content.res.AssetFileDescriptor;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Room session. It receives signaling and media engine events and forwards them to the observer
 * and, when tk_hasWhiteboard is set, to TKNotificationCenter. Static fields are shared by every
 * instance and set by init.
 *
 * Listens to the room signaling channel and turns its events (messages, stream add and remove,
 * property changes, SDP and ICE exchange, kick-out) into media engine calls, _cbk callbacks and,
 * when tk_hasWhiteboard is set, TKNotificationCenter posts.
 *
 * Receives callbacks from the media engine, the frame source, the network receiver and the
 * signaling connection. Most signaling callbacks are reposted through RunOnUIThread, so room state
 * is changed from that one thread rather than from the signaling thread.
 *
 * Bridges media-engine callbacks, network events and signaling events to the registered observers.
 * Most public calls return ErrorCode values as plain ints, and the room-level actions refuse to
 * run unless _status is 6.
 */
public class TKRoomManagerImpl implements  TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener{
    /**
     * Main-looper handler created by init. RunOnUIThread posts to it from background threads;
     * while it is still null, every runnable runs directly on whatever thread called
     * RunOnUIThread.
     */
    private static volatile Handler ApplicationHandler;
	/**
	 * Monitor taken by init while it assigns the handler and context, and by RunOnUIThread around
	 * its post, so a post only sees a handler that init has finished storing.
	 */
	private static final Object Lock = new Object();
	/**
	 * Context stored by init and used for permission and camera checks, the audio manager, proxy
	 * lookup, package info and raw-resource players. joinRoom and joinPlayBackRoom refuse with
	 * ERR_NOT_INITIALIZED while it is null, unless the _ut test switch is set.
	 */
	static volatile Context ApplicationContext;

	
	/*返回以及错误标示*/
	public static final int ERR_OK = 0;
	/**
	 * Plain int return codes of the public API. The same numbers appear in the ErrorCode enum near
	 * the end, whose getCode is used by the newer overloads, so both styles return identical
	 * values.
	 */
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

    /**
     * Publish error codes. ERR_PUBLISH_FAILED goes out with the delayed republish paths, 32 when
     * an ICE failure hits our own stream, and ERR_PUBLISH_ROOMMAXVIDEOLIMITED when ackPublishVideo
     * finds publishCount past tk_max_reconnect_count.
     */
    private static final int ERR_PUBLISH_FAILED = 31;
    private static final int ERR_PUBLISH_TIMEOUT = 32;
    private static final int ERR_PUBLISH_ROOMMAXVIDEOLIMITED =33;

    /**
     * ERR_SUBSCRIBE_FAILED is sent to the observer with each subscription retry started by
     * reSubscribe or by an ICE failure in onIceStatusChanged; the message names the extension id
     * being retried.
     */
    private static final int ERR_SUBSCRIBE_FAILED = 41;
    private static final int ERR_SUBSCRIBE_TIMEOUT = 42;
    private static final int ERR_SUBSCRIBE_STREAM_NOTFOUND = 43;

    private static final int ERR_SWITCH_SERVER_FAILED = 51;
	/**
	 * Reported by joinRoom and joinPlayBackRoom when isWifiProxy finds a proxy. The join still
	 * continues after the report, so the app gets both this error and the normal join callbacks.
	 */
	private static final int ERR_NETWORK_HASPROXY = 112;
	/**
	 * Sent from onReconnectAttempt when the attempt count reaches tk_max_reconnect_count after the
	 * room had been connected at least once; the session is then left.
	 */
	private static final int RECONNECTATTEMPTFAILD = 1502;
	
	/**
	 * Media engine lifecycle held in _mediastatus. step2InitMedia sets INITIALIZING, onInitialize
	 * sets RUNNING, a leave through setStatus(8) sets CLOSING, and onClose returns to IDLE;
	 * checkCurrentStatus combines it with _status to decide when to join or go idle.
	 */
	private static final int MEDIASATUS_IDLE					= 0;
	private static final int MEDIASATUS_INITIALIZING 			= 1;
	private static final int MEDIASATUS_RUNNING					= 2;
	private static final int MEDIASATUS_CLOSING					= 3;
	/**
	 * Room lifecycle values held in _status. The code compares them numerically, so their order
	 * matters: step3Connect and step4Join skip when already at or past CONNECTING or JOINING, and
	 * leaveRoom treats values below 3 as not yet connected. Room actions are accepted only at 6.
	 */
	private static final int STATUS_IDLE 			= 0;
	private static final int STATUS_CHECKING		= 1;
	private static final int STATUS_GETTINGCFG 		= 2;
	private static final int STATUS_CONNECTING 	= 3;
	private static final int STATUS_CONNECTED 		= 4;
	private static final int STATUS_JOINING 		= 5;
	private static final int STATUS_ALLREADY 		= 6;
	private static final int STATUS_DISCONNECTING = 7;
	private static final int STATUS_DISCONNECTED = 8;

	/**
	 * Request type tags that REQ stores together with a sequence number in _requests.
	 */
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
	/**
	 * Paths of the web client API. The request methods below build the same paths inline after the
	 * scheme from getHttpOrHttps, the host and the port, for example getHttpOrHttps() + _host +
	 * ":" + _port + "/ClientAPI/getroomusers".
	 */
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

	
	/**
	 * Scheme prefixes; getHttpOrHttps chooses between the same two strings by
	 * tk_user_secure_socket.
	 */
	private static final String HTTPS = "https://";
	private static final String HTTP = "http://";
    /**
     * Codes passed to onInfo: 1503 when the SDK itself changes our publish state, 1504 when our
     * publish connection reports ready, 1505 when a subscription reports ready. The call sites use
     * the literal numbers.
     */
    private static final int INFO_PUBLISH_SECUESS = 1504;
    private static final int INFO_SDK_CHANGE_PUBLISH_STATE = 1503;
    private static final int INFO_SUBSCRIBE_SECUESS = 1505;

    /**
     * SDK version written to the init log line and sent as sdkversion in the device info POST.
     */
    public static String SDKVERSION="3.1.1";
	/**
	 * Protocol version sent as the "version" field of the joinRoom payload built in step4Join.
	 */
	public static int version=3;
	/**
	 * Set to the singleton on every getInstance call, so readers of this static get the current
	 * instance as their network event listener.
	 */
	public static NetBroadcastReceiver.NetEvevt evevt;
	
	/**
	 * Singleton created lazily by getInstance under a class lock and cleared by destory.
	 */
	private static TKRoomManagerImpl Instance;
	/**
	 * Test switch. When true, step1Checkroom and step2GetConfig complete at once with canned
	 * values, step2GetFileList returns without a request, and the audio manager is neither started
	 * in ackJoinRoom nor stopped in setStatus.
	 */
	private static boolean _ut;
	/**
	 * Previous /proc/stat total kept by getProcessCpuRate between calls; getRate declares a local
	 * with the same name that hides it.
	 */
	static float totalCpuTime1;
	private static boolean tk_multistream;
	
	static String TAG = "TKRoomManagerImpl";
    /**
     * Date string sent as sdkdate in the device info POST.
     */
    private String VERSION="20181206";

	/**
	 * Document server addresses handed to TKNotificationCenter code 1017 by dealWithConfig;
	 * docaddr entries of the config reply are appended to DocServerAddrBackupList and never
	 * removed here.
	 */
	String ClassDocServerAddr = null;
	String ClassDocServerAddrBackup = null;
	ArrayList<String> DocServerAddrBackupList = new ArrayList<String>();
	/**
	 * Signaling URIs tried in order by onReconnectAttempt when attempts pass three before the room
	 * was ever connected: serverList first, then backUpServerList. onRoomConnected clears both
	 * lists.
	 */
	ArrayList<String> serverList = new ArrayList<String>();
	ArrayList<String> backUpServerList = new ArrayList<String>();

	/**
	 * Web API host, static so it is shared by instances. joinRoom sets it, getDefaultService and
	 * switchService replace its first label with the chosen server name, getconfig replaces it
	 * with the reply's host, and dealWithConfig may replace it with webaddr.
	 */
	static String _host ;
	/**
	 * Web API port; joinRoom sets it and a successful getconfig replaces it with the reply's
	 * ctocport.
	 */
	int _port;
	/**
	 * Media engine, created lazily by step2InitMedia and closed and set to null by setStatus(8)
	 * when the room is being left.
	 */
	private TKMediaEngine _media = null;
	/**
	 * Application observer set by registerRoomObserver; joinRoom and joinPlayBackRoom refuse to
	 * start without one, and the callback sites check it for null before use.
	 */
	private TKRoomManagerObserver _cbk = null;
	/**
	 * Receiver of raw captured and rendered audio and video frames; frames are only wrapped and
	 * delivered while it is set.
	 */
	private TKMediaFrameObserver _mfo = null;
	/**
	 * Signaling connection. Each step3Connect creates a new SignalConnection and connects it; the
	 * previous object is replaced, not reused.
	 */
	private SignalConnection signal;

	/**
	 * _config_room_uri is built by dealWithConfig or taken from the fallback server lists;
	 * step3Connect copies it into _room_uri and connects to that address.
	 */
	private String _room_uri = null;
	String _config_room_uri = null;
	/**
	 * Connection counter: 0 means the next connect is the first, so onRoomConnected treats later
	 * connects as reconnects and refetches the file list. connected and switchService increment
	 * it, and both joins and leaveRoom reset it to 0.
	 */
	private int connectTime=0;
	/**
	 * Set when step3Connect opens the socket and paired with connectEndTime from onRoomConnected;
	 * their difference in milliseconds is reported as connecttime with the device info.
	 */
	private long connectStartTime;
	private long connectEndTime;

	/**
	 * Room serial: from the join parameters, replaced by the checkroom reply, and sent with
	 * joinRoom, getconfig, file list, user queries and statistics uploads. Without it
	 * step2GetConfig fails with 11 and step2GetFileList does nothing.
	 */
	String _room_id = null;
    /**
     * Playback serial kept without the peer suffix, so a playback reconnect in onRoomConnected can
     * rebuild _room_id with a freshly generated peer id.
     */
    private String temp_room_id = null;
	int _room_type = 0;
	String _room_name = null;
	/**
	 * Address from the config reply's change field. When non-empty, every dotted IPv4 address in
	 * incoming ICE candidates and SDP answers is replaced by it. step2InitMedia and
	 * step2GetFileList reset it to null.
	 */
	private String _room_ip = null;
	private Object _room_filelist = null;
	/**
	 * Room video defaults: 320x240 at 15 fps and 256 kbps. joinRoom restores them, and both
	 * dealWithVideoConfig overloads overwrite them from room configuration.
	 */
	int _room_video_width = 320;
	int _room_video_height = 240;
	/**
	 * Size chosen by setVideoProfile; a non-zero value overrides the room size returned by
	 * get_room_video_width and get_room_video_height. joinRoom resets both to 0.
	 */
	int resultW=0;
	int resultH=0;
	int resultFps=0;
	int _room_video_fps = 15;
	/**
	 * Maximum video bitrate in kbps, written into the b=AS line of every outgoing offer and
	 * incoming answer by updateBandwidthRestriction.
	 */
	int _room_video_maxbps = 256;
	/**
	 * Codec number sent as vcodec with joinRoom and publish; publishStream sends 2 instead when
	 * the video height is 720 or more.
	 */
	int _video_codec = 0;
	/**
	 * False from the start of ackJoinRoom until its message list is processed. While false,
	 * onPubMsg queues incoming messages in _room_earlymsgs, and ackJoinRoom then merges the queue
	 * with the stored list and sorts everything by seq.
	 */
	private boolean _room_msglistok = false;
	private List<Object> _room_earlymsgs = null;
	/**
	 * Test server address and port stored by setTestServer.
	 */
	String _test_ip = null;
	int _test_port = 0;
	/**
	 * Created and started by ackJoinRoom unless _ut, stopped and released when setStatus reaches
	 * idle, and used by useLoudSpeaker to route audio.
	 */
	private AppRTCAudioManager _audioManager = null;

	/**
	 * Local user, static and replaced on each join. step4Join copies its fields into the join
	 * properties, setStatus(6) registers it in _users, and its publishState decides whether the
	 * client publishes after joins and retries.
	 */
	static RoomUser _myself = new RoomUser();
	/**
	 * Room properties: the checkroom reply, or the playback room JSON. companyid, maxvideo,
	 * chairmancontrol and servername are read from it, and several statistics calls return early
	 * while it is null.
	 */
	static JSONObject _room_properties = null;
	/**
	 * Checkroom form parameters, kept so onNetChange can repeat step1Checkroom with the same
	 * arguments.
	 */
	Map<String, Object> params;

	/**
	 * Known users keyed by peer id. Filled from the join user list and join events, pruned when
	 * users leave, and cleared on disconnect; engine callback threads also read it.
	 */
	private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap<>();

	/**
	 * Completion callback of the HTTP steps. Result 0 means success; other values are server
	 * result codes, ERR_HTTP_REQUEST_FAILED (11) on transport errors, or -1 when the reply cannot
	 * be parsed.
	 */
	interface ClassRoomManagerAsyncHandler {
		void onComplete(int result, Object data);
	}

	/**
	 * Record kept by REQ in _requests under its sequence number, with the request type and
	 * optional parameters.
	 */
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
	/**
	 * Current room state, one of the STATUS_ values. Changes normally go through setStatus for its
	 * side effects; the checkroom failure branch in joinRoom assigns it directly and so skips
	 * them.
	 */
	int _status = STATUS_IDLE;
	private int _mediastatus = MEDIASATUS_IDLE;
	/**
	 * Next sequence number issued by REQ, starting at 100.
	 */
	private int _req_seq = 100;
	/**
	 * fileid of the current shared media stream, -1 when no media stream is known.
	 */
	public long currentMediaStreamFileId = -1;

	/**
	 * Streams published by this client, added when onAddStream reports our own stream id. Timer
	 * threads in rePublish and onIceStatusChanged change them as well as the main thread, hence
	 * the synchronized wrappers.
	 */
	private List<Stream> localStreams = Collections.synchronizedList(new ArrayList<Stream>());
	private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList<Stream>());
	/**
	 * Ids of remote streams whose connection was closed by an unsubscribe. The playFile, playMedia
	 * and playScreen calls refuse streams listed here, and a ready message for the stream removes
	 * its id again.
	 */
	private List<String> remoteUnSubStreams = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Server id of our published camera stream, set by the publish ack. Empty or null means
	 * nothing is published, and several checks (unpublishVideo, onAudioData, onAudioVolume,
	 * publishStream) use that emptiness as the publish flag.
	 */
	private String localStreamId;
	/**
	 * Id of the stream of type media in the room, whether shared by this client or by another
	 * user; cleared when that stream is removed or its unpublish ack arrives.
	 */
	private String mediaStreamId;
	private int sendCount=0;
	private int receiveCount=0;
	/**
	 * isPublishing is true from a publish request until its ack; isPublishFinish is false from the
	 * request until the ready message. publishStream refuses to send while either blocks, and
	 * unpublishVideo refuses too, so publish and unpublish cannot overlap.
	 */
	private boolean isPublishing=false;
	private boolean isPublishFinish=true;
	/**
	 * Set by playMedia(boolean) and cleared when an attribute update for a stream arrives, so only
	 * one pause or resume command is outstanding at a time.
	 */
	private boolean isControlMedia=false;
	/**
	 * Mute-all setting reapplied to every remote stream by ackSubscribe when autoSubscribeAV is
	 * on.
	 */
	private boolean isMuteAllStream=false;
	/**
	 * Failed publish attempts since our last ready message, compared with tk_max_reconnect_count
	 * before each retry and reset to 0 by ready and by disconnect.
	 */
	private int publishCount=0;
	/**
	 * Server areas parsed from the getserverarea reply; requestServerList returns this cached list
	 * when it is non-empty and a default server name is known.
	 */
	private ArrayList<Service> services = new ArrayList<Service>();
	/**
	 * First host label of the chosen server, from the where.html reply, the join parameters or
	 * switchService; it is also sent as our servername property after joining.
	 */
	private String defaultServerName ="";
	/**
	 * Client address reported by where.html; sent with getconfig, in the device info POST and as
	 * the tk_ip join property.
	 */
	private String selfIp="";

	/**
	 * Location and carrier fields sent in the device info POST.
	 */
	String country="";
	String region="";
	String city="";
	String isp="";

	/**
	 * Busy flags for the server list and where.html requests; requestServerList answers -2 without
	 * a request while either is set.
	 */
	private boolean serverListRequestIng = false;
	private boolean defaultServerRequestIng = false;
	/**
	 * When set, setStatus(8) reconnects through step3Connect instead of waiting. onForceReconnect
	 * and switchService set it before dropping the socket, and the disconnect cleanup clears it.
	 */
	private boolean isReconnect = false;
	private boolean isInBackGround = false;

	/**
	 * Device type sent as the devicetype join property and as devicemodel in the device info;
	 * setDeviceType changes it.
	 */
	private String deviceType = "AndroidPhone";
	/**
	 * Audio-only state: 0 unknown, 1 audio-only (from an OnlyAudioRoom message or
	 * switchOnlyAudioRoom), 2 explicitly switched off. In state 1 checkDevice keeps video off,
	 * changeUserPublish rejects states above 1, and our offers are generated without video.
	 */
	private int isAudioOnlyRoom = 0;
	private Map<String, Object> attributes = new HashMap<>();

	/**
	 * Toggled by BigRoom messages. While set, onRemoveStream also removes users whose role is not
	 * 0 or 1 and who are not publishing, once their stream goes away.
	 */
	private boolean isBigRoom=false;//类型是否是大班课
	/**
	 * Tick periods for onSendNetState: stream stats go out every 5 ticks (first on the 6th), net
	 * state every 60 ticks (first on the 61st), and low frame rate counts every 60 ticks.
	 */
	private int sendNetTime=60;
	private int sendEmitTime=5;
	private int sendFrameBadCount=60;


    private boolean needWaitPublished = false;
    /**
     * Extension ids whose audio the app asked to play. Only these get audio frames passed to _mfo,
     * and playAudio uses membership to decide whether to re-arm the first-audio callback.
     */
    private HashSet<String> audioPlaySet = new HashSet<>();
	/**
	 * Set by leaveRoom and after too many reconnect attempts. It makes where.html replies and
	 * retries stop, and makes setStatus(8) close the media engine instead of reconnecting.
	 */
	boolean isLeaveRoom = false;
	/**
	 * Rendezvous flags between the where.html and checkroom replies: getconfig runs only once both
	 * are in, and whichever reply arrives second starts it.
	 */
	private boolean isCheckRoomBack = false;
	private boolean isWhereBack = false;
	/**
	 * isConnect blocks a second step3Connect while a socket is connected; isConnected records that
	 * the room was connected since the last leave, which switches onReconnectAttempt from server
	 * fallback to giving up after the limit.
	 */
	private boolean isConnect = false;
	private boolean isConnected = false;
    /**
     * Fixed payload appended to speed-test URLs to give the request a body of known size.
     */
    private String testSpeedData="bstaanoeduyhjmwxgosojyxsfvvruztlwttlrlrextorsmerxiohvxfukqcbmxhqikspjtdlacmnqsvxyjbjygfvjlzqxswhnfiqadyiyjomytpwtaatdufbzhngtkamhmqhcudoaxeevhgrlfvvspqdjpiqfxdixewvqhjigavrahgxbpgpbrqkvetajgtblnspfubhyoyuneeeyespqoeamvrrnkgbcjqdjvqggvfyfhylfihmnumskccinkxfiokgsxqevyycddwmbrgjbsmsmugxffflnggcyjmuqxvtxmtxixurvtuglhiahiyreocdfjmtedqicblixamyrqjghlwfhtrridrnjlbxzzqwrzmgwiiqaowjwfdgcimghrfzseqjkybvipobpgcsjyijscbfdryczwqiezaomgrymlbztucsfikvadgozfelhvfmxlcpdqznvkdrlvykjwytyknklzklumtikfsjcbchbvgianvnvxjffqckgaaq";
	/**
	 * Makes testSpeed apply the config only for its first reply; onRoomDisconnected resets it.
	 */
	boolean isFirstArrive = false;
	String ckHost="";
	String figHost="";
	private static String stats="Hi3798CV200,nb6797_6c_m";
	/**
	 * Event names handed to SignalConnection at connect time; onRoomNotification dispatches most
	 * of them under the same names.
	 */
	private String[] methods={"connect","disconnect","connect_error","connect_timeout","error",
			"sendMessage","participantJoined","participantLeft","pubMsg","delMsg","setProperty",
			"participantEvicted","signaling_message_mediaserver","onAddStream","onRemoveStream",
			"onUpdateAttributeStream","playback_clearAll","duration","playbackEnd","playback_updatetime",
			"reconnect_attempt","forceReconnect","publish_failed","participantPublished","subscribe_failed"};
	/**
	 * Republish delay in seconds: 1, then 2, then 4, staying at 4. Our stream's ready message
	 * resets it to 1.
	 */
	private int publishTime = 1;
	/* 是否是自动订阅 */
	protected static boolean autoSubscribeAV = false;

	/**
	 * Timer for the delayed speed test of startNetworkTest; stopNetworkTest cancels it and sets it
	 * to null, and startNetworkTest creates a new one when needed.
	 */
	Timer testSpeedTimer = new Timer();
	boolean isStartTestingNetSpeed = false;
	private HashMap<String, Object> _renders = new HashMap<>();
	/**
	 * Requests recorded by REQ, keyed by sequence number and guarded by _requestsLock.
	 */
	private HashMap<Integer, Request> _requests = new HashMap<>();

    static int logLevel = 2;

    //音频IDs
    int audioID;
    /**
     * App id stored by init; joinRoomEx adds it to the join parameters as key when it is
     * non-empty.
     */
    static String localAppId = "";
    /**
     * Public flag cleared when a media share publish is rejected in ackMediaShare.
     */
    public static boolean isMediaPublishing=false;


    /**
     * Retry state of getDefaultService: whereDelay counts consecutive failures and gives the next
     * delay in seconds, and whereRunnable is the pending retry, so onNetChange can rerun it at
     * once and leaveRoom can cancel it.
     */
    private Runnable whereRunnable;
    private int whereDelay;
    Handler whereHandler = new Handler();
    /**
     * Retry slots for checkroom and getconfig. onNetChange reruns them at once when their delay
     * counters are positive, and leaveRoom cancels and zeroes them.
     */
    Runnable checkRoomRunnable;
    int checkRoomDelay;
    int getConfigDelay;
    Runnable getConfigRunnable;
    Handler checkRoomHandler = new Handler();
    Handler getConfigHandler = new Handler();
    /**
     * Opus target in kbps used when chairmancontrol bit 91 is set; onSignalingMessage multiplies
     * this field by 1000 on each answer it rewrites.
     */
    int audiobitrate;
    /**
     * Kept with figHost, figPort and figOnComplete so onNetChange can rerun step2GetConfig with
     * the arguments of the last call.
     */
    boolean isTestSpeed;


    /**
     * Guards _req_seq and _requests inside REQ.
     */
    private final Object _requestsLock = new Object();
    /**
     * Tick counters advanced at the end of each onSendNetState call and reset to 0 when their
     * period is reached.
     */
    int Counter=0;
	int emitCounter = 0;
    int frameBadCounter = 0;
    /**
     * Set when a stats report shows an audio or video net level of 4 or more. onSendNetState then
     * sends the net state at once, at most once until the next 60-tick send clears the flag and
     * HurrySendCounter.
     */
    boolean isHurrySend = false;
    int HurrySendCounter = 0;
    /**
     * Last callbacks, hosts and ports given to step2GetConfig and step1Checkroom, kept for the
     * reruns in onNetChange.
     */
    ClassRoomManagerAsyncHandler figOnComplete;
    ClassRoomManagerAsyncHandler ckOnComplete;

    /**
     * Playback recording path. While non-empty the client is in playback mode: local capture is
     * not started, users who leave stay in _users, joinRoom sends the path, and reconnects take a
     * new random peer id. leaveRoom clears it.
     */
    public static String recordfilepath="";
    /**
     * Latest combined stats per extension id, filled by onComplete. emitStreamStatus reads the
     * entry for our peer id, and each net state send clears the map.
     */
    ConcurrentHashMap<String,TKWBStatsReport> statsMap = new ConcurrentHashMap<>();
    /**
     * Per extension id, how many video reports showed under 5 fps on an unmuted remote stream;
     * uploaded by sendFrameBadCount and cleared every 60 ticks.
     */
    ConcurrentHashMap<String,Integer> frameRateBadCountMap = new ConcurrentHashMap<>();
    /**
     * Audio file players and their progress timers, both keyed by the play id returned from
     * startPlayAudioFile. pause, resume and volume calls need the id present in both maps, and the
     * disconnect cleanup stops and empties both.
     */
    HashMap<Integer,MediaPlayer> mediaPlayers = new HashMap<>();
    HashMap<Integer,Timer> playerTimers = new HashMap<>();
	/**
	 * Previous network state reported to onNetChange; a change from -1 to a valid value reruns
	 * pending HTTP retries.
	 */
	int lastNetState;
    int ckPort;
    int figPort;
    /**
     * Option keys read by init from its options map; each option is applied only when its value
     * has the expected type, otherwise the earlier static value stays.
     */
    public static String AudioSource="AudioSource";
    public static String autoSubAV="autoSubscribeAV";
	public static String max_reconnect_count="tk_max_reconnect_count";
    public static String  useSecureSocket="tk_use_secure_socket";
    public static String encryptMediaData="encryptMediaData";
    public static String  tkHost="tk_host";
    public static String  tkPort="tk_port";
    public static String hasWhiteboard = "hasWhiteboard";

	/**
	 * Retry limit from options, -1 meaning unlimited. It bounds publish retries, where.html
	 * retries and reconnect attempts, and is reset to -1 when the engine is closed on leaving.
	 */
	static int tk_max_reconnect_count = -1;
    /**
     * Selects https and the secure signaling socket. It also picks the where.html port (8080 or
     * 81), whether the signal port gets +1, and the default web port (443 or 80).
     */
    private static boolean tk_user_secure_socket = false;
    private static boolean tk_encrypt_media_data = false;
    /**
     * Default host and port used by joinRoomEx. init replaces them from options; without a port
     * option the port follows the secure-socket setting.
     */
    private static String tk_host = "global.classroom.example";
    private static int tk_port = 443;
    /**
     * When true, room events are also posted to TKNotificationCenter under numeric codes such as
     * 1004 for messages and 1009 for leaving.
     */
    static boolean tk_hasWhiteboard = true;
    /**
     * Set on the first disconnect so later connects increase reconnectCount; leaveRoom clears it
     * and the counter.
     */
    private boolean isDisconnect=false;
	private int reconnectCount=0;


	/**
	 * Checkroom redirects and server fallbacks taken, with routename holding the names or URIs
	 * followed. Both are sent with the device info and reset by leaveRoom.
	 */
	private int redirectcount = 0;
	private String routename="";
    /**
     * Shorthand that records a request with no parameters.
     */
    private int REQ(int reqType) {
    	return REQ(reqType, null, null);
    }

    /**
     * Posts the runnable to the main looper when called from another thread after init; on the
     * main thread, or before init has created the handler, it runs inline. An inline run finishes
     * before the caller continues, while a posted one runs later.
     */
    static void RunOnUIThread(Runnable runnable) {
		if (ApplicationHandler != null && Thread.currentThread() != Looper.getMainLooper().getThread()) {
			synchronized (TKRoomManagerImpl.Lock) {
				if (ApplicationHandler != null) {
					ApplicationHandler.post(runnable);
				}
			}
		} else {
			runnable.run();
		}
	}

	/**
	 * Handles the joinRoom reply: args[0] is the result code and args[1] the room JSON. On success
	 * it moves to state 6, loads the user list and streams, subscribing to each, merges the stored
	 * message list with messages queued early, sorts them by seq, reports the join, and replays
	 * the messages as history. On error it only logs.
	 */
	private void ackJoinRoom(Object[] args)
	{
		TKLogger.info("joinRoom_Ack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

		final Object[] fargs = args;

		// A non-zero result carries an error text in args[1] instead of the room JSON.
		if ( (int) fargs[0] != ERR_OK ) {
			TKLogger.error((String) fargs[1], TAG,  Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		TKLogger.info("Successfully connected to the room!", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

		final JSONObject jsobj = (JSONObject) fargs[1];
		// Restarts the early-message queue; pubMsg events handled before the runnable below runs
		// are collected afresh and merged with the stored list there.
		_room_msglistok = false;
		_room_earlymsgs = null;
		RunOnUIThread(new Runnable() {
			@Override
			public void run() {
				// The audio manager is started before state 6, so useLoudSpeaker has one to route
				// through once the room is ready.
				if (!_ut) {
					_audioManager = AppRTCAudioManager.create(ApplicationContext);
					TKLogger.info( "Starting the audio manager...", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					_audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
						@Override
						public void onAudioDeviceChanged(
								AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
							TKLogger.info( "onAudioManagerDevicesChanged: " + availableAudioDevices + ", "
									+ "selected: " + audioDevice, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
						}
					});
				}
				// Must precede the loops below: setStatus(6) registers _myself and may republish,
				// and subscribeFromPeer refuses to subscribe unless the status is 6.
				setStatus(STATUS_ALLREADY);
				JSONArray jsarray = jsobj.optJSONArray("userlist");
				for  (int i = 00 ; i < jsarray.length() ; i++ ) {
					JSONObject jsuitem = jsarray.optJSONObject(i);
					RoomUser user = new RoomUser(jsuitem);
					TKLogger.info(jsuitem.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					// Users are keyed by peer id, so a repeated id in the list replaces the
					// earlier entry.
					_users.put(user.peerId, user);
					if ( _cbk != null ) {
						_cbk.onUserJoined(user, true);
					}
				}


				JSONObject roominfo = jsobj.optJSONObject("roominfo");
				JSONArray streams = roominfo.optJSONArray("streams");

				for (int i = 0; i < streams.length(); i++) {
					JSONObject optJSONObject = streams.optJSONObject(i);
					// A stream whose attributes have type media becomes the current shared media,
					// so later seek, pause and stop calls address it by mediaStreamId.
					Stream stream = new Stream(optJSONObject, false);
					try {
						if (optJSONObject.getJSONObject("attributes").getString("type").equals("media")) {
							mediaStreamId = stream.getStreamId();
							currentMediaStreamFileId = optJSONObject.getJSONObject("attributes").optLong("fileid");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					remoteStreams.add(stream);
					if(optJSONObject!=null){
						// Each listed stream is subscribed at once; subscribeFromPeer returns
						// early when the owner is unknown or the owner's plain camera stream is
						// already watched.
						subscribeFromPeer(optJSONObject);
					}
				}


				TKLogger.info("msgList", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

				JSONObject msgList = jsobj.optJSONObject("msglist");
				TKLogger.info("msglist="+msgList.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				// Messages queued by onPubMsg before this point join the stored list; setting the
				// flag makes later pubMsg events go straight to onRemoteMessage instead of the
				// queue.
				List<Object> newmsglist = (_room_earlymsgs != null) ? _room_earlymsgs : new ArrayList<Object>();
				_room_msglistok = true;
				_room_earlymsgs = null;
				Iterator<String> it = msgList.keys();
				while (it.hasNext())
				{
					String next = it.next();
					JSONObject childmsg = msgList.optJSONObject(next);
					try {
						Map<String, Object> map = AppRTCUtils.jsonToMap(childmsg);
						newmsglist.add(map);
                        TKLogger.info("msgList map" + next + map.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
                TKLogger.info("msgList count = "+ newmsglist.size(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				// Sorts by seq so history replays in server order; a message without seq sorts as
				// 0. Example: seqs 7, 3 and 5 replay as 3, 5, 7.
				Collections.sort(newmsglist, new Comparator() {
					public int compare(Object o1, Object o2) {
						return ((Integer) optInt((Map<String, Object>) o1, "seq")).compareTo( ( optInt((Map<String, Object>) o2, "seq")));
					}
				});
                TKLogger.info("onRemoteMsgList", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				if (tk_hasWhiteboard) {
                    TKNotificationCenter.getInstance().postNotificationName(1005, jsobj.optJSONArray("userlist"), newmsglist, jsobj);
                }
				// Reports device, location and connection details for this join to the web API.
				sendDeviceInfo(_room_properties.optString("companyid"), _room_id);
				if (_cbk != null) {
                    // Announces this client's server name to everyone as a property once the room
                    // is ready.
                    changeUserProperty(_myself.peerId, "__all", "servername", defaultServerName);
                    // The first joiner of an audio-only room publishes the OnlyAudioRoom message
                    // if the stored list lacks it; a client that explicitly switched audio-only
                    // off (2) deletes it.
                    if (!msgList.has("OnlyAudioRoom") && isAudioOnlyRoom == 1) {
						pubMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap(), true, null, null);
					} else if (isAudioOnlyRoom == 2) {
						delMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap());
					}
                    _cbk.onRoomJoined();
                }
				// Replays messages as history (isAdd and isHistory true) after onRoomJoined, so
				// observers already know about the room when they see them.
				for(Object obj:newmsglist){
					if(obj instanceof Map){
						onRemoteMessage(true,true,(Map)obj,null);
					}
				}
		    }
		 });
	}

	/**
	 * Handles the publish reply for a media share. On error it clears isMediaPublishing and
	 * reports the code to the observer under publishvideo; on success it deletes the
	 * VideoWhiteboard message and records the new stream id from args[1].
	 */
	private void ackMediaShare(Object fargs[])
	{
		TKLogger.info("publish_Ack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		isPublishing=false;
		int mediastatus = (int) fargs[0];
		if (mediastatus != ERR_OK) {
			isMediaPublishing = false;
			String errmsg = (String)fargs[1];
			if (_cbk != null) {
				_cbk.onError(mediastatus, "publishvideo");
			}
			TKLogger.error(errmsg, TAG,  Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		delMsg("VideoWhiteboard", "VideoWhiteboard", "__all", null);
		mediaStreamId=((Long) fargs[1])+"";
	}

	/**
	 * Handles the unpublish reply for a media share. When args[1] is true and the media stream is
	 * still listed, its peer connection is closed and the media stream id and fileid are reset.
	 */
	private void ackMediaStop(Object[] fargs) {
		TKLogger.info("unpublish_Ack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		final int fmediastatus = (int) fargs[0];
		if (fmediastatus != ERR_OK) {
			String errmsg = (String) fargs[1];
			TKLogger.error(errmsg, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		Object isShare = fargs[1];
		if(isShare instanceof Boolean){
			boolean isShareBool = (boolean) isShare;
			if(isShareBool){
				if(hasStream(remoteStreams,mediaStreamId)){
					Stream stream = findRemoteStreamByStreamId(mediaStreamId);
					_media.closeConnection(stream.getExtensionId());
					mediaStreamId = "";
					currentMediaStreamFileId = -1;
				}
			}
		}
	}

	/**
	 * Joins once both the socket is connected (4) and media is running, and settles to idle after
	 * a disconnect once the engine is idle. It is called from connected, onInitialize, onClose and
	 * setStatus(8), so whichever of the two readiness events comes last starts the join.
	 */
	private void checkCurrentStatus() {
		TKLogger.info("checkCurrentStatus "+_status+" media: "+_mediastatus,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		if (_status == STATUS_CONNECTED &&
				_mediastatus == MEDIASATUS_RUNNING) {
			this.step4Join();
		} else if (_status == STATUS_DISCONNECTED &&
				_mediastatus == MEDIASATUS_IDLE) {
			this.setStatus(STATUS_IDLE);
		}
	}

	/**
	* 获取peerid
	* @param Ext
	*/
	private String getPeerIdBygetExtensionId(String Ext){
		// Strips the last colon suffix: "u1:media" gives "u1". Callers pass ids ending in :media,
		// :screen or :file; the id must contain a colon, since lastIndexOf gives -1 otherwise.
		int index = Ext.lastIndexOf(":");
		String peerId = Ext.substring(0,index);
		return peerId;
	}

	/**
	 * Handles the reply to our camera publish. On success it stores the stream id, starts local
	 * capture outside playback, and has the engine generate an offer for our peer id. On a failure
	 * other than code 2 it counts the attempt, stops with ERR_PUBLISH_ROOMMAXVIDEOLIMITED past the
	 * limit, and otherwise sets our state to 0 and schedules a republish after publishTime
	 * seconds.
	 */
	private void ackPublishVideo(Object[] args) {
		TKLogger.info("publish_Ack",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		isPublishing = false;
		// Stored before the repost, so the id is already set while the runnable below is pending.
		if (((Integer)args[0]).intValue() == 0) {
			localStreamId = "" + ((Long)args[1]).longValue();
		}
		RunOnUIThread(new Runnable() {
			@Override
			public void run() {
				int code = (Integer)args[0];
				if(code != 0){
					TKLogger.error((String) args[1],TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					// Code 2 is not retried: it falls through to starting local media and
					// generating the offer, like a success.
					if(code != 2){
						publishCount++;
						// A limit of -1 disables the check. Example: with a limit of 3, failures
						// one to three are retried, and the fourth reports the room video limit.
						if(publishCount > tk_max_reconnect_count && tk_max_reconnect_count != -1){
							if (_cbk != null)
								_cbk.onError(ERR_PUBLISH_ROOMMAXVIDEOLIMITED, "Room video has reached the upper limit.");
							return;
						}
						final String finalConnectionId1 = _myself.peerId;
						// Created inside the main-thread runnable, so the delayed retry also runs
						// on the main looper.
						Handler publishDelay = new Handler();
						publishDelay.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Clears the publish flags and the old stream so publishStream can
								// send a fresh request; it republishes only if our state is
								// positive again when the delay ends.
								isPublishFinish = true;
								unpublishVideo();
								if (hasStream(localStreams, localStreamId)) {
									removeLocalStreamByStreamId(localStreamId);
								}
								localStreamId = "";
								isPublishing = false;
								if (_myself.publishState > 0) {
									publishStream();
									checkDevice(_myself.publishState);
									if (_cbk != null)
										_cbk.onError(ERR_PUBLISH_FAILED, "connectionId = " + finalConnectionId1);
								}
							}
						}, publishTime * 1000);
						// Delay sequence for later failures: 1, 2, 4, 4 ... seconds.
						if(publishTime < 4){
							publishTime = publishTime * 2;
						}
						// Sets our publish state to 0 locally and announces it to the room while
						// the retry is pending.
						changeUserPublish(_myself.peerId, 0);
						if (_cbk != null)
							_cbk.onInfo(1503, "sdk change publishstate");
						return;
					}
				}
				// Local capture starts only outside playback mode.
				if(_media!=null&&TextUtils.isEmpty(recordfilepath)){
					_media.startLocalMedia();
				}

				if (!TextUtils.isEmpty(_myself.peerId) && _media != null) {
					// The offer carries video only when the room is not audio-only and we have a
					// usable camera; true marks it as our sending connection.
					_media.generateOffer(_myself.peerId, true, _myself.hasAudio, isAudioOnlyRoom == 1 ? false : _myself.hasVideo);
				}
			}
		});
	}

	/**
	 * Handles a subscribe reply; userData is the stream id. On error it resubscribes at once if
	 * the stream is still listed. A true success body makes the engine generate a receive offer
	 * for the stream's extension id, and a false body drops the stream from the list.
	 */
	private void ackSubscribe(Object[] args, String nativePeerConnectionId) {
		int subscribeError = (Integer)args[0];
		TKLogger.info("subscribeError="+subscribeError,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		if (subscribeError != 0) {
			String msg = (String)args[1];
			Stream findStream = findRemoteStreamByStreamId(nativePeerConnectionId);
			if(findStream != null)
			{
				subscribe(nativePeerConnectionId);
			}

		} else {
			Object body = args[1];
			if(body instanceof Boolean) {
				if((Boolean)body){
					Stream stream = findRemoteStreamByStreamId(nativePeerConnectionId);
					// With automatic subscription, the mute-all setting is sent again for every
					// remote stream each time a subscription succeeds.
					if (autoSubscribeAV) {
						enableOtherAudio(isMuteAllStream);
					}
					if (_media != null) {
						// false marks a receiving connection keyed by the remote extension id,
						// with the stream's own audio and video flags.
						_media.generateOffer(stream.getExtensionId(), false, stream.isAudio(),stream.isVideo());
					}
				} else {
					removeRemoteStreamByStreamId(nativePeerConnectionId);
				}
			}
		}
	}
	/**
	 * Only logs a failed unsubscribe; the connection was already closed and the stream marked
	 * unsubscribed when the request was sent.
	 */
	private void ackUnSubscribe(Object[] args, String nativePeerConnectionId){
		TKLogger.info("unsubscribe_Ack",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		int code = (Integer)args[0];
		if (code != 0) {
			String msg = (String)args[1];
			String log = "unsubscribe=" + msg;
			TKLogger.error(log,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		}
	}
	/**
	 * On a true reply it drops our stream from localStreams and clears localStreamId, which allows
	 * publishStream to send again.
	 */
	private void ackUnpublishVideo(Object[] args) {
		TKLogger.info("unpublish_Ack",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		int code = (Integer)args[0];
		if (code != 0) {
			String msg = (String)args[1];
			TKLogger.error(msg,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		Object body = args[1];
		if(body instanceof Boolean) {
			if((Boolean) body){
				TKLogger.info("before_closeConnection",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				if(hasStream(localStreams, localStreamId)) {
					TKLogger.info("after_closeConnection",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					removeLocalStreamByStreamId(localStreamId);
					localStreamId = "";
				}
			}
		}
	}
	/**
	 * Passes the record reply to the caller's callback: code 0 passes args[1] as the message,
	 * other codes an empty string, and a null message also becomes empty.
	 */
	private void ackStartRecordStream(Object[] args,StreamRecordCallBack cb){
		int code = (Integer)args[0];
		String msg = code == 0?(String)args[1]:"";
		cb.callback(code, msg == null ? "" : msg);

	}
	/**
	 * Same reply handling as ackStartRecordStream, for the stop request.
	 */
	private void ackStopRecordStream(Object[] args,StreamRecordCallBack cb){
		int code = (Integer)args[0];
		String msg = code == 0?(String)args[1]:"";
		cb.callback(code, msg == null ? "" : msg);
	}
	/**
	 * 修改用户的发布状态
	 */
	private int changeUserPublish(String id, int publishState) {
		// Requests a publish state change through setProperty. checkDevice treats the values as:
		// audio on for states below 4 other than 2, video on for 2 and 3; values of 4 or more
		// enable neither device.
		if (_status != STATUS_ALLREADY) {
			return ERR_INVALID_STATUS;
		}
		// In an audio-only room only states 0 and 1 are accepted.
		if (id == null || id.isEmpty() || (isAudioOnlyRoom == 1&&publishState>1)) {
			return ERR_BAD_PARAMETERS;
		}

		boolean publishstate = false;
		// For ourselves the local state is set at once, and setProperty is skipped if the state
		// was already equal. Example: asking 3 while at 3 sends nothing, asking 3 while at 1 sends
		// publishstate 3. For other users it is always sent.
		if ((id.equals(_myself.peerId))) {
			if (_myself.publishState == publishState)
				publishstate = true;
			onChangeMyPublishStateOnly(publishState);
		}else{
			publishstate = false;
		}
		if (!publishstate)
			changeUserProperty(id, "__all", "publishstate", new Integer(publishState));

		return 0;
	}
	/**
	 * Maps a publish state to device switches, each also requiring the device. Example: state 2
	 * gives audio off and video on when hasVideo; state 1 gives audio on and video off; state 0
	 * leaves audio on and video off.
	 */
	private void checkDevice(int publishState){
		enableLocalAudio(publishState != 2 && publishState < 4 && _myself.hasAudio);
		enableLocalVideo(publishState > 1 && publishState < 4 && _myself.hasVideo && isAudioOnlyRoom != 1);
	}

	/**
	 * Sends our own stream's latest stats as setStreamStats: frame size, video and audio delay,
	 * and CPU use on API 25 and below, where getRate sleeps 360 ms on the calling thread. Nothing
	 * is sent until onComplete has stored a report for our peer id.
	 */
	private void emitStreamStatus() {
		if(this.statsMap.containsKey(_myself.peerId)) {
			float cpuPercentUsage = 0;
			if(android.os.Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.N_MR1) {
				cpuPercentUsage = getRate();
			}
		    TKWBStatsReport report = this.statsMap.get(_myself.peerId);
		    long currentVideoDelay = report.videoStatsReport.currentDelay;
		    long videoWidth = report.videoStatsReport.farmeWidth;
		    long videoHeight = report.videoStatsReport.farmeHeight;
		    long currentAudioDelay = report.audioStatsReport.currentDelay;
		    JSONObject videojson = new JSONObject();
			JSONObject audiojson = new JSONObject();
			JSONObject stats = new JSONObject();
			JSONObject streamJson = new JSONObject();
			try {
				videojson.put("videoWidth", videoWidth);
				videojson.put("videoHeight", videoHeight);
				videojson.put("currentDelay", currentVideoDelay);
				audiojson.put("currentDelay", currentAudioDelay);
				stats.put("cpuOccupancy", cpuPercentUsage);
				stats.put("video", videojson);
				stats.put("audio", audiojson);
				streamJson.put("streamId",this.localStreamId);
				streamJson.put("peerId", _myself.peerId);
				streamJson.put("stats", stats);
				this.signal.sendMessage("setStreamStats", null, streamJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}

	    }

	}
	/**
	 * Applies a config reply: builds the signaling URI from signaladdr and signalport, takes the
	 * replacement address, document server addresses and web address, posts 1017, then reports to
	 * the callback. The URI is built by string concatenation and so is never null, which makes the
	 * result 0.
	 */
	final void dealWithConfig(String host, JSONObject data, ClassRoomManagerAsyncHandler aCB) {

		String aAddress = data.optString("signaladdr");
		int aPort = data.optInt("signalport");
		// Example: signalport 8889 stays 8889 with a secure socket and becomes 8890 without one.
		aPort = tk_user_secure_socket? aPort : aPort+1;
		_config_room_uri = this.getHttpOrHttps() + aAddress +":"+ aPort;
		_room_ip = data.optString("change");

		if(data.has("docaddr")){
			ClassDocServerAddrBackup = data.optString("docaddr");
		}

		if(data.has("docaddr")){
			JSONArray docServerAddrBackupArray = new JSONArray();
			docServerAddrBackupArray = data.optJSONArray("docaddr");
			for (int i = 0; i < docServerAddrBackupArray.length(); i++) {
				DocServerAddrBackupList.add(docServerAddrBackupArray.optString(i));
			}
		}
		if(data.has("webaddr")) {
			_host = data.optString("webaddr");
		}
		if (tk_hasWhiteboard){
			TKNotificationCenter.getInstance().postNotificationName(1017, DocServerAddrBackupList, ClassDocServerAddr, ClassDocServerAddrBackup,_host,_port);
		}
		int aResult = _config_room_uri == null ? -1 : 0;
		aCB.onComplete(aResult, null);
	}

	/**
	 * Linear search of localStreams by stream id; the first match wins and null means not found.
	 */
	private Stream findLocalStreamByStreamId(String streamId) {
		if (localStreams.size() == 0) {
			return null;
		}
		for (int i = 0; i < localStreams.size(); i++) {
			if (localStreams.get(i).getStreamId().equals(streamId)) {
				return localStreams.get(i);
			}
		}
		return null;
	}

	/**
	 * Linear search of localStreams by extension id, which is the owner's peer id for our camera
	 * stream.
	 */
	private Stream findLocalStreamByextensionId(String extensionId) {
		if (localStreams.size() == 0) {
			return null;
		}
		for (int i = 0; i < localStreams.size(); i++) {
			if (localStreams.get(i).getExtensionId().equals(extensionId)) {
				return localStreams.get(i);
			}
		}
		return null;
	}

	/**
	 * Linear search of remoteStreams by extension id: peer id for a camera, peer:camera for a
	 * secondary camera, or peer with a :media, :screen or :file suffix.
	 */
	private Stream findRemoteStreamBextensionId(String extensionId) {
		if (remoteStreams.size() == 0) {
			return null;
		}
		for (int i = 0; i < remoteStreams.size(); i++) {
			if (remoteStreams.get(i).getExtensionId().equals(extensionId)) {
				return remoteStreams.get(i);
			}
		}
		return null;
	}

	/**
	 * Linear search of remoteStreams by server stream id; null when absent.
	 */
	private Stream findRemoteStreamByStreamId(String streamId) {
		if (remoteStreams.size() == 0) {
			return null;
		}
		for (int i = 0; i < remoteStreams.size(); i++) {
			if (remoteStreams.get(i).getStreamId().equals(streamId)) {
				return remoteStreams.get(i);
			}
		}
		return null;
	}

	// 请求where.html获取默认服务器名称，失败时按递增的延迟重试
	private void getDefaultService(final String host) {
		// GETs where.html on port 8080 with https or 81 with http to learn the default server name
		// and our address. If the checkroom reply is already in, it replaces _host's first label
		// with that name, runs getconfig, and connects on success. Errors are reported as 11 once
		// whereDelay reaches tk_max_reconnect_count.
		defaultServerRequestIng = true;
		int port;
		if (tk_user_secure_socket){
			port = 8080;
		}else {
			port = 81;
		}
		String urlString = getHttpOrHttps() + host +":"+ port;
		urlString += "/where.html";
		AsyncHttpURLConnection connection = new AsyncHttpURLConnection("GET", urlString, null, new AsyncHttpURLConnection.AsyncHttpEvents() {

			@Override
			public void onHttpComplete(final String response) {
				// Any reply resets the failure counter, even one that arrives after leaving.
				whereDelay = 0;
				// Replies after leaveRoom are dropped before any state changes.
				if (isLeaveRoom){
					return;
				}
				defaultServerRequestIng = false;
				RunOnUIThread(new Runnable(){

					@Override
					public void run() {
						try {
							final JSONObject jo = new JSONObject(response);
							defaultServerName = jo.optString("name");
							selfIp = jo.optString("selfip");
							isWhereBack = true;
							if (isCheckRoomBack){
								// Example: host "a.b.c" with name "us" becomes "us.b.c".
								_host = defaultServerName + _host.substring(_host.indexOf("."));
								step2GetConfig(_host,_port,true,new ClassRoomManagerAsyncHandler(){

									@Override
									public void onComplete(final int ret, Object data) {
										TKLogger.info("step2GetConfig ret="+ret,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
										// Connects only if nothing else changed the status since
										// getconfig set it to 2.
										if ((ret == 0) && (_status == STATUS_GETTINGCFG)) {
											step3Connect();
										} else {
											RunOnUIThread(new Runnable(){

												@Override
												public void run() {
													if (_cbk != null)
														_cbk.onError(ret, "getconfig");
												}
											});
										}
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onHttpError(String errorMessage) {
				defaultServerRequestIng = false;
				if (isLeaveRoom){
					return;
				}
				// With the default limit of -1 this branch is never taken, so retries continue
				// until leaveRoom.
				if (whereDelay >= tk_max_reconnect_count && tk_max_reconnect_count != -1){
					RunOnUIThread(new Runnable() {
						@Override
						public void run() {
							if (_cbk != null)
								_cbk.onError(11, "where");
							whereHandler.removeCallbacks(whereRunnable);
							whereDelay = 0;
						}
					});

				} else {
					whereDelay = whereDelay + 1;
					whereRunnable = new Runnable() {
						@Override
						public void run() {
							getDefaultService(host);
						}
					};
					// The delay grows linearly: 1 s after the first failure, 2 s after the second,
					// and so on.
					whereHandler.postDelayed(whereRunnable, whereDelay * 1000);
				}

			}
		});
		connection.send();
	}

	/**
	 * Scheme chosen by the secure-socket option.
	 */
	final String getHttpOrHttps(){
		return tk_user_secure_socket ? "https://" : "http://";
	}

	/**
	 * Returns the first non-loopback IPv4 address found on any interface, or null when there is
	 * none or enumeration fails.
	 */
	private String getIP(Context context) {
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress address = inetAddresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Type of the active network (a ConnectivityManager TYPE_ value) when one is available,
	 * otherwise -1, including for a null context.
	 */
	public static int getConnectedType(Context context) {
		if (context != null) {
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				return activeNetworkInfo.getType();
			}
		}
		return -1;
	}

	/**
	 * Reads this process's /proc/<pid>/stat and sums fields 13 to 16, which are utime, stime,
	 * cutime and cstime in clock ticks.
	 */
	private static long getAppCpuTime() { // 获取应用占用的CPU时间
		String[] cpuInfos = null;
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader( new FileInputStream("/proc/"+ android.os.Process.myPid() + "/stat")), 1000);
			String load = reader.readLine();
			reader.close();
			cpuInfos = load.split(" ");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
				+ Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
	}
	/**
	 * Parses the aggregate cpu line of /proc/stat. That line starts "cpu" followed by two spaces,
	 * so splitting on single spaces leaves an empty field at index 1 and user lands at index 2.
	 */
	public static Map<String, String> getMap() {
		String[] cpuInfos = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/stat")));
			String load = reader.readLine();
			reader.close();
			cpuInfos = load.split(" ");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("user", cpuInfos[2]);
		map.put("nice", cpuInfos[3]);
		map.put("system", cpuInfos[4]);
		map.put("idle", cpuInfos[5]);
		map.put("iowait", cpuInfos[6]);
		map.put("irq", cpuInfos[7]);
		map.put("softirq", cpuInfos[8]);
		return map;
	}

	/**
	 * Samples /proc/stat twice, 360 ms apart, and returns the busy share of the elapsed jiffies as
	 * a percentage. Example: totals grow by 1000 and idle by 700, giving 100 * 300 / 1000 = 30.
	 * The arithmetic is in long, so the result is a whole number.
	 */
	public static float getRate() {
		Map<String, String> map = getMap();
		long totalCpuTime1 = Long.parseLong(map.get("user"))
				+ Long.parseLong(map.get("nice"))
				+ Long.parseLong(map.get("system"))
				+ Long.parseLong(map.get("idle"))
				+ Long.parseLong(map.get("iowait"))
				+ Long.parseLong(map.get("irq"))
				+ Long.parseLong(map.get("softirq"));
		long idle1 = Long.parseLong(map.get("idle"));
		try {
			Thread.sleep(360);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> map2 = getMap();
		long totalCpuTime2 = Long.parseLong(map2.get("user"))
				+ Long.parseLong(map2.get("nice"))
				+ Long.parseLong(map2.get("system"))
				+ Long.parseLong(map2.get("idle"))
				+ Long.parseLong(map2.get("iowait"))
				+ Long.parseLong(map2.get("irq"))
				+ Long.parseLong(map2.get("softirq"));
		long idle2 = Long.parseLong(map2.get("idle"));
		return (100 * ((totalCpuTime2 - totalCpuTime1) - (idle2 - idle1)) / (totalCpuTime2 - totalCpuTime1));
	}
	private static float getProcessCpuRate() {// 获取系统总CPU时间自上次调用以来的增量

		// Returns the growth in total CPU jiffies since the previous call; the first call returns
		// the whole total, since totalCpuTime1 starts at 0.
		float totalCpuTime2 = getTotalCpuTime();
		float tl = totalCpuTime2 - totalCpuTime1;
		totalCpuTime1 = getTotalCpuTime();
		return tl;
	}
	/**
	 * Reads one flag from chairmancontrol, a string of '0' and '1' characters. Bit 91 is true only
	 * when the string is longer than 91 characters and has '1' at index 91; missing properties or
	 * a short string give false.
	 */
	private boolean getChairmanConfigure(int bitIndex){
		if(_room_properties != null){
			String jo =_room_properties.optString("chairmancontrol");
			if(TextUtils.isEmpty(jo))return false;
			return jo.length() > bitIndex && jo.charAt(bitIndex) == '1';
		}
		return false;
	}
	/**
	 * @return 返回TKRoomManagerImpl实例对象
	 * 单例
	 * */
	public static TKRoomManagerImpl getInstance() {
		// Double-checked creation under the class lock; evevt is refreshed on every call, not only
		// at creation.
		if (Instance == null) {
			synchronized (TKRoomManagerImpl.class) {
				if (Instance == null) {
					Instance = new TKRoomManagerImpl();
				}
			}
		}
		evevt = Instance;
		return Instance;
	}

   /**
    * POSTs getserverarea and appends each listed area to services, then marks the default server
    * and passes the list to the callback. On HTTP errors the callback gets -1, and a non-zero
    * server result is passed through with a null list.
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
    * Sum of the first seven cpu counters in /proc/stat, user through softirq, idle included.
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

      return Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
   }

   /**
    * True when any stream in the list has the given id; streamId must be non-null, since it is the
    * receiver of equals.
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
    * Starts TKLogger at the given level, writing under the given path or, when it is empty, a
    * tksdk folder on external storage.
    */
   private static void initXlog(int level, String logPath) {
      TKLogger.init(level, "[tk-sdk]", TextUtils.isEmpty(logPath) ? (new File(Environment.getExternalStorageDirectory(), "tksdk")).getPath() : logPath);
   }

   /**
    * Detects an HTTP proxy: from the http.proxyHost and http.proxyPort system properties on API 14
    * and later, from android.net.Proxy before that. Both a host and a port other than -1 are
    * required.
    */
   private boolean isWifiProxy() {
      boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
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
    * Records the mute flags on the stream and asks the media server, through an updatestream
    * signaling message, to mute or resume that stream's video and audio; true means muted.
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

      TKLogger.log("emit_signaling_message=" + message.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      this.signal.sendMessage("signaling_message", null, message);
   }

   /**
    * Must run before joining. It stores the app id, main-thread handler and context under Lock,
    * applies each option whose value has the expected type, and starts logging under the app's
    * external files dir. With a null options map the earlier static values stay, including the
    * port.
    */
   public static void init(Context context, String appId, HashMap<String, Object> options) {
      localAppId = appId;
      synchronized(Lock) {
         // RunOnUIThread posts to this handler from other threads.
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

            if (options.get(tkPort) != null && options.get(tkPort) instanceof Integer) {
               tk_port = (Integer)options.get(tkPort);
            } else {
               // Evaluated after the secure-socket option above, so the default port follows the
               // option given in the same map.
               tk_port = tk_user_secure_socket ? 443 : 80;
            }

            if (options.get(hasWhiteboard) != null && options.get(hasWhiteboard) instanceof Boolean) {
               tk_hasWhiteboard = (Boolean)options.get(hasWhiteboard);
            }
         }

         // Starts logging with Integer.MIN_VALUE as its level.
         initXlog(Integer.MIN_VALUE, new File(context.getExternalFilesDir(null).getAbsolutePath(), "tksdk").getPath());
         TKLogger.log("TKRoomManagerImpl: " + SDKVERSION + ", Android SDK: " + Build.VERSION.SDK_INT + ", Release: " + Build.VERSION.RELEASE + ", Brand: " + Build.BRAND + ", Device: " + Build.DEVICE + ", Id: " + Build.ID + ", Hardware: " + Build.HARDWARE + ", Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", Product: " + Build.PRODUCT, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      }
   }

   /**
    * Playback position from args[0].current, accepted as a string or a number and 0 when missing;
    * sent to a playback observer and posted as notification 1015.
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

   /**
    * End of playback, forwarded to a playback observer and posted as notification 1014.
    */
   private void onPlayBackEnd() {
      if (this._cbk != null && this._cbk instanceof TKPlayBackManagerObserver) {
         ((TKPlayBackManagerObserver)this._cbk).onPlayBackEnd();
      }

      if (tk_hasWhiteboard) {
         TKNotificationCenter.getInstance().postNotificationName(1014);
      }

   }

   /**
    * Playback reset, forwarded to a playback observer and posted as notification 1010.
    */
   private void onPlayBackClearAll() {
      if (this._cbk != null && this._cbk instanceof TKPlayBackManagerObserver) {
         ((TKPlayBackManagerObserver)this._cbk).onPlayBackClearAll();
      }

      if (tk_hasWhiteboard) {
         TKNotificationCenter.getInstance().postNotificationName(1010);
      }

   }

   /**
    * Updates or creates the user from the event's properties on the main thread and posts
    * notification 1016; unlike onUserJoin, no observer method is called.
    */
   private void onParticipantPublished(Object[] args) {
      final JSONObject data = (JSONObject)args[0];
      TKLogger.log("participantJoined=" + Arrays.toString(args), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      final String id = data.optString("id");
      if (data.has("properties")) {
         RunOnUIThread(new Runnable() {
            public void run() {
               JSONObject properties = data.optJSONObject("properties");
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

   /**
    * Called with the socket's attempt count, whose sign is dropped. Once the room had been
    * connected, reaching tk_max_reconnect_count ends the session with RECONNECTATTEMPTFAILD and
    * leaves. Before that, past three attempts, it moves on to the next URI in serverList, then in
    * backUpServerList.
    */
   private void onReconnectAttempt(Object[] object) {
      TKLogger.log("reConnectAttempt=" + Arrays.toString(object), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      int connectCount = (Integer)object[0];
      connectCount = Math.abs(connectCount);
      if (this.isConnected) {
         // Example: with a limit of 5 the fifth attempt gives up; with -1 attempts continue.
         if (tk_max_reconnect_count != -1 && connectCount >= tk_max_reconnect_count) {
            this.isReconnect = false;
            this.isLeaveRoom = true;
            this.setStatus(STATUS_IDLE);
            if (this._cbk != null) {
               this._cbk.onError(RECONNECTATTEMPTFAILD, "reconnect 5 times fail");
            }

            if (tk_hasWhiteboard) {
               TKNotificationCenter.getInstance().postNotificationName(1011);
            }

            this.leaveRoom();
         }
      } else if (connectCount > 3) {
         // Fall back to the next server, then to the backup servers
         if (this.serverList.size() > 0) {
            // The next URI becomes the config URI before reconnecting, is removed from the list
            // once used, and is recorded as the route.
            this._config_room_uri = (String)this.serverList.get(0);
            this.signal.disconnect();
            this.step3Connect();
            this.serverList.remove(0);
            ++this.redirectcount;
            this.routename = this._config_room_uri;
         } else {
            // With both lists empty nothing more happens here.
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

   /**
    * Parses a chat event whose message field is itself JSON text, and calls onMessageReceived on
    * the main thread with the message and its ts (0 when missing). An unknown sender gets a
    * temporary RoomUser built from the event's nickname and role, not added to _users. Messages
    * with a msgtype are not passed on.
    */
   private void onMessagereceive(Object[] args) {
      JSONObject jsonObject = (JSONObject)args[0];
      final String peerid = jsonObject.optString("fromID");
      String message = jsonObject.optString("message");

      try {
         JSONObject jsmsg = new JSONObject(message);
         int type = jsmsg.optInt("type");
         String msg = jsmsg.optString("msg");
         final String msgType = jsmsg.optString("msgtype");
         final String nickname = jsonObject.optString("nickname");
         final int userrole = jsonObject.optInt("role");
         final long ts = jsonObject.has("ts") ? Long.valueOf(jsonObject.opt("ts").toString()) : 0L;
         ++this.receiveCount;
         TKLogger.log("onMessagereceive" + this.receiveCount, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
         final JSONObject jsmsg1 = jsmsg;
         RunOnUIThread(new Runnable() {
            public void run() {
               RoomUser user = (RoomUser)TKRoomManagerImpl.this._users.get(peerid);
               if (user == null) {
                  user = new RoomUser();
                  user.peerId = peerid;
                  user.nickName = nickname;
                  user.role = userrole;
               }

               if (TKRoomManagerImpl.this._cbk != null && TextUtils.isEmpty(msgType)) {
                  TKRoomManagerImpl.this._cbk.onMessageReceived(user, jsmsg1, ts);
               }

            }
         });
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Turns a delMsg event into a map and handles it as a live deletion.
    */
   private void onDelMsg(Object[] args) {
      JSONObject msgbody = (JSONObject)args[0];
      TKLogger.log("onDelMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

      try {
         this.onRemoteMessage(false, false, AppRTCUtils.jsonToMap(msgbody), msgbody);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Turns a pubMsg event into a map. It is queued as-is while the join message list is not ready
    * yet, and processed at once as a live addition otherwise.
    */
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

   /**
    * Handles a stream announced by the server. Our own id adds it to localStreams. Other streams
    * addressed to everyone or to us are added to remoteStreams, reusing an existing entry with the
    * same extension id under the new id, and subscribed; a stream of type media also becomes the
    * current shared media.
    */
   private void onAddStream(Object[] args) {
      TKLogger.log("onAddStream = " + Arrays.toString(args), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      JSONObject jsonObject = (JSONObject)args[0];
      String streamId = "" + jsonObject.optLong("id");
      if (!streamId.equals(this.localStreamId)) {
         if (!this.hasStream(this.remoteStreams, streamId)) {
            Stream s = new Stream(jsonObject, false);
            if (this.findRemoteStreamBextensionId(s.getExtensionId()) != null) {
               s = this.findRemoteStreamBextensionId(s.getExtensionId());
               s.setStreamId(streamId);
            }

            try {
               if (jsonObject.getJSONObject("attributes").getString("type").equals("media")) {
                  this.mediaStreamId = streamId;
                  this.currentMediaStreamFileId = jsonObject.getJSONObject("attributes").optLong("fileid");
               }

               // An empty toID or "__all" means everyone; otherwise the stream is listed only when
               // toID is our peer id.
               if (TextUtils.isEmpty(jsonObject.getJSONObject("attributes").optString("toID")) || jsonObject.getJSONObject("attributes").optString("toID").equals("__all") || jsonObject.getJSONObject("attributes").optString("toID") != null && jsonObject.getJSONObject("attributes").optString("toID").equals(_myself.peerId)) {
                  this.remoteStreams.add(s);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         try {
            if (TextUtils.isEmpty(jsonObject.getJSONObject("attributes").optString("toID")) || jsonObject.getJSONObject("attributes").optString("toID").equals("__all") || jsonObject.getJSONObject("attributes").optString("toID") != null && jsonObject.getJSONObject("attributes").optString("toID").equals(_myself.peerId)) {
               this.subscribeFromPeer(jsonObject);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         // Our own stream is recorded once; an id already present is not added twice.
         Stream stream = new Stream(jsonObject, true);

         if (!this.hasStream(this.localStreams, streamId)) {
            this.localStreams.add(stream);
         }
      }

   }

   /**
    * Sets our publish state without touching devices or streams.
    */
   private void onChangeMyPublishStateOnly(int publishstate) {
      if (_myself.publishState != publishstate) {
         _myself.publishState = publishstate;
      }

   }

   /**
    * Applies our own publish state from the server. A positive state sets the device switches and
    * calls publishStream, which does nothing while a publish exists; 0 turns devices per
    * checkDevice and unpublishes. The new state is stored at the end.
    */
   private void onChangeMyPublishState(int publishState) {
      TKLogger.log("onChangeMyPublishState " + _myself.publishState + " to " + publishState, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
      if (publishState > 0) {
         if (!TextUtils.isEmpty(this.localStreamId) && this.localStreams.size() != 0) {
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

         // With nothing published yet both tracks are enabled for the new publish; the audio
         // choice below then narrows audio by state.
         if (TextUtils.isEmpty(this.localStreamId) && this.localStreams.size() == 0) {
            this.enableLocalVideo(true);
            this.enableLocalAudio(true);
         }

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

      _myself.publishState = publishState;
   }

   /**
    * Playback time range from args[0]: startTime and endTime as strings or numbers, 0 when
    * missing; sent to a playback observer and posted as notification 1013.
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
    * Drops a connected socket and sets isReconnect, so setStatus(8) from the disconnect connects
    * again.
    */
   private void onForceReconnect() {
      if (this.signal.connected()) {
         this.signal.disconnect();
         this.isReconnect = true;
      }

   }
    /**
     * Common path for added and deleted room messages, live or history. It extracts id, name, ts,
     * sender and association fields, missing ones becoming empty or 0, copies recordts into the
     * data map, applies the OnlyAudioRoom and BigRoom switches, and forwards to whiteboard and
     * observer.
     */
    private void onRemoteMessage(boolean isAdd, boolean isHistory, Map<String, Object> data, JSONObject jsonObject) {
        TKLogger.log("msg: " + data, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        String idString = "", nameString = "", sendid = "", associatemsgid = "",
                associateuserid = "";
        long millTime = 0;
        if (data.containsKey("id")) idString = data.get("id").toString();
        if (data.containsKey("name")) nameString = data.get("name").toString();
        // recordts may be an int, a long or a numeric string; -1 means absent and leaves the data
        // unchanged.
        long recordTime = toLong(data.containsKey("recordts") ? data.get("recordts") : -1);
        Object pair = data.get("data");
        if (recordTime != -1 && pair != null
                && pair instanceof HashMap<?, ?>) {
            ((HashMap) pair).put("recordts", recordTime);
        }
        Number ts = 0;
        if (data.containsKey("ts") && (data.get("ts") instanceof Number)) {
            ts = (Number) data.get("ts");
        }
        if (data.containsKey("fromID")) sendid = data.get("fromID").toString();
        if (data.containsKey("associatedMsgID")) associatemsgid = data.get("associatedMsgID").toString();
        if (data.containsKey("associatedUserID")) associateuserid = data.get("associatedUserID").toString();
        millTime = ts.longValue();
        if (nameString.equals("OnlyAudioRoom")) {
            if (isAdd) {
                // A live add sets 1; a history add sets 1 only while the state is unknown, so an
                // explicit switch-off (2) survives the history replay at join.
                isAudioOnlyRoom = isAudioOnlyRoom == 0 || !isHistory ? 1 : isAudioOnlyRoom;
                //正在发布时，修改发布状态并通知应用层
                if (_myself.publishState > 0) {
                    // A publishing user drops to audio only and the app is told the SDK changed
                    // its state.
                    changeUserPublish(_myself.peerId, 1);
                    if (_cbk != null) _cbk.onInfo(1503, "sdk change publishstate");
                }
                //停止分享
                if (!TextUtils.isEmpty(mediaStreamId) && hasStream(remoteStreams, mediaStreamId)
                        && findRemoteStreamByStreamId(mediaStreamId).isVideo()) {
                    // A shared media stream with video is stopped, since video is not allowed in
                    // audio-only mode.
                    stopShareMedia();
                }
            } else {
                // Deletion marks the room explicitly not audio-only and moves a publishing user to
                // audio and video.
                isAudioOnlyRoom = 2;
                if (_myself.publishState > 0) {
                    changeUserPublish(_myself.peerId, 3);
                    if (_cbk != null) _cbk.onInfo(1503, "sdk change publishstate");
                }
            }
            if (_cbk != null) _cbk.onAudioRoomSwitch(sendid, isAdd);
        }
        // BigRoom presence toggles isBigRoom; it affects how onRemoveStream prunes users.
        if (nameString.equals("BigRoom")) {
            if (isAdd) isBigRoom = true;
            else isBigRoom = false;
        }
        if (tk_hasWhiteboard) {
            TKNotificationCenter.getInstance().postNotificationName(1004, isAdd, idString,
                    nameString, millTime, pair, isHistory, sendid, associatemsgid, associateuserid, jsonObject);
        }
        if (_cbk != null) {
            if (isAdd) {
                _cbk.onRemotePubMsg(idString, nameString, millTime, pair, isHistory,
                        sendid, associatemsgid, associateuserid);
            } else {
                _cbk.onRemoteDelMsg(idString, nameString, millTime, pair, isHistory,
                        sendid, associatemsgid, associateuserid);
            }
        }
    }

    /**
     * For a remote stream it closes the connection, forgets the stream and its audio play flag,
     * and in big rooms drops the owner when their role is not 0 or 1 and they are not publishing.
     * Our own stream id is ignored.
     */
    private void onRemoveStream(Object[] objects) {
        TKLogger.log("onRemoveStream=" + Arrays.toString(objects),
                TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        JSONObject object = (JSONObject) objects[0];
        String streamId = object.optString("id");

        //不是本地流
        if (!streamId.equals(localStreamId)) {
            if (hasStream(remoteStreams, streamId)) {
                unsubscribeFromPeer(object);
                Stream remoteStream = findRemoteStreamByStreamId(streamId);

                String extensionId = remoteStream.getExtensionId();
                // The owner is the part before the first colon, so "u1:screen" belongs to u1.
                if (remoteStream.getExtensionId().indexOf(":") != -1) {
                    extensionId = remoteStream.getExtensionId().substring(0, remoteStream.getExtensionId().indexOf(":"));
                }
                RoomUser stuUser = _users.get(extensionId);
                removeRemoteStreamByStreamId(streamId);
                audioPlaySet.remove(remoteStream.getExtensionId());
                if (isBigRoom && stuUser != null && stuUser.role != 0 && stuUser.role != 1) {
                    // 角色不是0、1，且不是自己
                    if (!stuUser.peerId.equals(_myself.peerId)) {
                        // 用户没有发布, 从_users里移除
                        if (stuUser.publishState == 0) {
                            _users.remove(extensionId);
                        }
                    }
                }
            }

            if (streamId.equals(mediaStreamId)) {
                mediaStreamId = "";
                currentMediaStreamFileId = -1;
            }
        }
    }

    /**
     * Only logs the connection error.
     */
    private void onRoomConnectError(Object[] objects) {
        TKLogger.log("Error connecting", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Applies a setProperty event to its target, ourselves included. Then, for each publishstate
     * key, it works out whether video and audio status changed and reports onUserVideoStatus and
     * onUserAudioStatus before onUserPropertyChanged. Unknown users are ignored.
     */
    private void onSetProperty(Object[] objects) {
        TKLogger.log("onSetProperty",
                TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        JSONObject obj = (JSONObject) objects[0];
        String userid = obj.optString("id");
        String fromId = obj.optString("fromID");

        if (obj.has("properties")) {
            JSONObject _properties = obj.optJSONObject("properties");
            TKLogger.logDetail("setProperty=" + Arrays.toString(objects),
                    TAG,
                    Thread.currentThread().getStackTrace()[2].getLineNumber());

            RoomUser participant = _users.get(userid);
            if (_myself.peerId.equals(userid)) {
                // Viewer own id
                participant = _myself;
                // 连麦状态是自己的状态
                if (_properties.has("publishstate")) {
                    // Our own publishstate is acted on before any property is copied, so
                    // publishing starts or stops first.
                    onChangeMyPublishState(_properties.optInt("publishstate"));
                }
            }
            if (participant == null) return;

            if (_properties.has("hasaudio")) {
                //有没有音
                participant.hasAudio = _properties.optBoolean("hasaudio");
            }
            if (_properties.has("hasvideo")) {
                participant.hasVideo = _properties.optBoolean("hasvideo"); // 有没有视频
            }
            if (_properties.has("tk_maincamera")) {
                // 先取旧值，然后再替换为新的
                String tmpOld = (String) participant.properties.get("tk_maincamera");
                String tmpNew = _properties.optString("tk_maincamera");

                // When the main camera changes, audio is stopped on the old camera stream and
                // started again, so playAudio resolves the new one. Example: tk_maincamera "c1" to
                // "c2" unplays audio for u1, then playAudio(u1) looks up u1:c2.
                if (!TextUtils.isEmpty(tmpNew)) {
                    Stream _tmpStr = findRemoteStreamBextensionId(participant.peerId + ":" + tmpOld);
                    if (_tmpStr != null && !_tmpStr.isMuteAudio()) {
                        unPlayAudio(participant.peerId);
                    }
                    participant.properties.put("tk_maincamera", tmpNew);
                    if (_tmpStr != null && !_tmpStr.isMuteAudio()) {
                        playAudio(participant.peerId);
                    }
                }

                // 此处一定要去除, 避免被覆盖
                _properties.remove("tk_maincamera");
            }
            if (_properties.has("candraw")) {
                participant.canDraw = _properties.optBoolean("candraw"); // 禁写权限
            }
            //禁用音频
            if (_properties.has("disableaudio")) {
                participant.disableaudio = _properties.optBoolean("disableaudio", false);
            }
            //禁用视频
            if (_properties.has("disablevideo")) {
                participant.disablevideo = _properties.optBoolean("disablevideo", false);
            }
            Iterator<String> iterator = _properties.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                participant.properties.put(next, _properties.opt(next));
            }
            if (_cbk != null) {
                try {
                    Map<String, Object> updateattr = AppRTCUtils.jsonToMap(_properties);
                    if (tk_hasWhiteboard) {
                        TKNotificationCenter.getInstance().postNotificationName(1008, participant, updateattr, fromId, obj);
                    }
                    iterator = _properties.keys();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        // Keys are publishstate or publishstate:<camera id>; the part after the
                        // colon names a secondary camera.
                        if (next.startsWith("publishstate")) {
                            String _classid = "";
                            if (next.indexOf(":") != -1) {
                                _classid = next.substring(next.indexOf(":") + 1);
                            }
                            int audioPublished = participant.audioStatus();
                            int videoPublished = participant.videoStatus(_classid);
                            //--之前是否推流
                            String tmpProkey = "videoPublished";
                            if (!TextUtils.isEmpty(_classid)) {
                                tmpProkey = "videoPublished:" + _classid;
                            }
                            int audioPublished2 = participant.audioPublished;
                            // The last reported video status is stored in the user's properties
                            // under videoPublished or videoPublished:<camera id>; 0 when never
                            // reported.
                            int videoPublished2 = participant.properties.get(tmpProkey) == null ? 0 : (int) participant.properties.get(tmpProkey);

                            String extesionid = participant.peerId;
                            if (!TextUtils.isEmpty(_classid)) {
                                extesionid = extesionid + ":" + _classid;
                            } else {
                                //主流状态变化，同步publishState
                                participant.publishState = (int) participant.properties.get("publishstate");
                            }
                            // A camera set to no publishing has its connection closed before its
                            // status is reported.
                            if (participant.getpublishstate(_classid) == RoomUser.PUBLISH_STATE_NONE) {
                                if (_media != null) {
                                    _media.closeConnection(extesionid);
                                }
                            }

                            //之前音视频均未发布且没有连接时跳过
                            if ((audioPublished2 == 0 && videoPublished2 == 0) && _media != null && _media.getConnection(extesionid) == null) {
                                continue;
                            }

                            // Video is reported when it went to 0, or to 1 with a live connection,
                            // and differs from the last report; publish state 4 forces the report.
                            if (((_media != null && _media.getConnection(extesionid) != null && videoPublished == 1)
                                    || videoPublished == 0) && ((videoPublished != videoPublished2)
                                    || participant.getPublishState() == 4)) {
                                if (!TextUtils.isEmpty(_classid)) {
                                    _cbk.onUserVideoStatus(participant.peerId, videoPublished, _classid);

                                } else {
                                    _cbk.onUserVideoStatus(participant.peerId, videoPublished);
                                }
                                participant.properties.put(tmpProkey, videoPublished);
                            }
                            // Audio follows the same rule as video, except that state 4 also
                            // counts as a live connection.
                            if (((_media != null && _media.getConnection(extesionid) != null && audioPublished == 1) || audioPublished == 0
                                    || participant.getPublishState() == 4)
                                    && (audioPublished != audioPublished2 || participant.getPublishState() == 4)) {
                                _cbk.onUserAudioStatus(participant.peerId, audioPublished);
                                participant.audioPublished = audioPublished;
                            }
                        }
                    }
                    _cbk.onUserPropertyChanged(participant, updateattr, fromId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles media server messages in data.mess. A candidate or answer is handed to the engine
     * under the extension id of the stream it names; ready marks the connection as up and reports
     * publish or subscribe success and share or user status changes.
     */
    private void onSignalingMessage(Object[] objects) {

        JSONObject data = (JSONObject) objects[0];
        if (data.has("mess")) {
            JSONObject mess = data.optJSONObject("mess");
            if (!mess.has("type")) {
                return;
            }
            if (mess.optString("type").equals("candidate")) {
                String ice_str = mess.optString("candidate");
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(ice_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String candidate = jobj.optString("candidate");

                //过滤掉IPV6地址
                if (Pattern.matches(".+ ([\\da-fA-F]{0,4}:){5,7}[\\da-fA-F]{0,4} .+", candidate)) {
                    return;
                }
                // TCP candidates are dropped; only UDP candidates reach the engine.
                if (candidate.indexOf("TCP") >= 0) {
                    return;
                }

                if (_room_ip != null && !TextUtils.isEmpty(_room_ip)) {
                    // Every dotted IPv4 address in the candidate is replaced by the room's
                    // replacement address.
                    candidate = candidate.replaceAll("(\\d+\\.){3}\\d+", _room_ip);
                }

                TKIceCandidate iceCandidate =
                        new TKIceCandidate(
                                candidate,
                                jobj.optString("sdpMid"),
                                Integer.parseInt(jobj.optString("sdpMLineIndex"))
                        );

                String streamId = data.optString("streamId", "");
                //可能是candidate转发过来的，带的peerId字段
                if (streamId.isEmpty()) {
                    streamId = data.optString("peerId");
                }
                TKLogger.log("onSignalingMessage----candidate", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                String tmpId = "";
                // ICE for our own stream goes to the connection keyed by our peer id; other
                // streams go by their extension id.
                if (streamId.equals(localStreamId)) {
                    tmpId = _myself.peerId;
                } else {
                    Stream remoteStream = null;
                    if (hasStream(remoteStreams, streamId)) {
                        remoteStream = findRemoteStreamByStreamId(streamId);
                    } else {
                        remoteStream = findLocalStreamByStreamId(streamId);
                    }
                    tmpId = remoteStream.getExtensionId();
                }
                _media.addRemoteIceCandidate(iceCandidate, tmpId);
            } else if (mess.optString("type").equals("answer")) {
                TKLogger.log("Got sub sdp answer", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                SessionDescription.Type type = SessionDescription.Type.ANSWER;
                String strsdp = mess.optString("sdp");
                // The b=AS line is set to the room's max bitrate before the answer is applied.
                strsdp = updateBandwidthRestriction(strsdp, _room_video_maxbps);

                String streamId = data.optString("streamId", "");
                if (streamId.isEmpty()) {
                    //可能是candidate转发过来的，带的peerId字段
                    streamId = data.optString("peerId");
                }
                if (_room_ip != null && !TextUtils.isEmpty(_room_ip)) {
                    strsdp = strsdp.replaceAll("(\\d+\\.){3}\\d+", _room_ip);
                }

                // Chairman flag 91 rewrites the opus fmtp line; a non-zero audiobitrate replaces
                // 128000. Example: audiobitrate 64 gives maxaveragebitrate=64000.
                if (getChairmanConfigure(91)) {
                    String tmpOld = "a=rtpmap:111 opus/48000/2\n" +
                            "a=fmtp:111 minptime=10;useinbandfec=1;maxaveragebitrate=128000;maxplaybackrate=48000;stereo=1";
                    String tmpNew = tmpOld;
                    if (audiobitrate != 0) {
                        audiobitrate = audiobitrate * 1000;
                        tmpNew = tmpOld.replace("128000", audiobitrate + "");
                    }
                    strsdp = strsdp.replace("a=rtpmap:111 opus/48000/2", tmpNew);
                }
                TKLogger.log("onSignalingMessage----answer", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                String tmpId = "";
                if (streamId.equals(localStreamId)) {
                    tmpId = _myself.peerId;
                } else {
                    Stream remoteStream = null;
                    if (hasStream(remoteStreams, streamId)) {
                        remoteStream = findRemoteStreamByStreamId(streamId);
                    } else {
                        remoteStream = findLocalStreamByStreamId(streamId);
                    }
                    tmpId = remoteStream.getExtensionId();
                }
                _media.processAnswer(new SessionDescription(type, strsdp), tmpId);
            } else if (mess.optString("type").equals("ready")) {
                TKLogger.log("onSignalingMessage----ready", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                String streamId = data.optString("streamId");
                //可能是candidate转发过来的，带的peerId字段
                if (streamId.isEmpty()) {
                    streamId = data.optString("peerId");
                }
                Stream remoteStream = null;
                if (streamId.equals(localStreamId)) {
                    remoteStream = findLocalStreamByStreamId(streamId);
                } else {
                    remoteStream = findRemoteStreamByStreamId(streamId);
                }
                if (remoteStream != null) {
                    TKLogger.log("ready steamId = " + remoteStream.getStreamId() + "time = " + System.currentTimeMillis(),
                            TAG,
                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // Our publish connection is up: the finished flag allows publish calls again,
                    // and if we stopped publishing meanwhile the stream is withdrawn now.
                    if (remoteStream.getExtensionId().equals(_myself.peerId)) {
                        //发布ready
                        isPublishFinish = true;
                        if (_myself.publishState == 0) {
                            unpublishVideo();
                        }
                    }
                    String userId = remoteStream.getExtensionId();
                    if (userId.indexOf(":") != -1) {
                        userId = remoteStream.getExtensionId().substring(0, remoteStream.getExtensionId().indexOf(":"));
                    }
                    RoomUser stuUser = _users.get(userId);
                    if (userId.equals(_myself.peerId)) {
                        // A successful publish resets the republish delay and failure count.
                        publishTime = 1;
                        publishCount = 0;
                    } else {
                        //健康检查统计
                        remoteStream.isConnected = true;
                        // A working subscription resets its retry delay to 1 second.
                        remoteStream.subTime = 1;
                    }

                    if (_cbk != null) {
                        if (streamId.equals(localStreamId)) {
                            _cbk.onInfo(1504, "publish secuess connectid = " + remoteStream.getExtensionId());
                        } else {
                            _cbk.onInfo(1505, "subscribe secuess connectid = " + remoteStream.getExtensionId());
                        }
                    }

                    if (remoteStream.getExtensionId().equals(_myself.peerId)) {
                        checkDevice(_myself.publishState);
                    }
                    //连接成功，从未订阅列表中移除
                    remoteUnSubStreams.remove(remoteStream.getStreamId());
                    // Tells everyone our UDP path works.
                    changeUserProperty(_myself.peerId, "__all", "udpstate", 1);

                    if (_cbk != null) {
                        // Share streams report state 1 by suffix; camera streams compare current
                        // and last reported statuses and report changes.
                        if (remoteStream.getExtensionId().endsWith(":media")) {
                            _cbk.onShareMediaState(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                    1, remoteStream.attrMap);
                            if (tk_hasWhiteboard) {
                                TKNotificationCenter.getInstance().postNotificationName(1018,
                                        getPeerIdBygetExtensionId(remoteStream.getExtensionId()), 1, remoteStream.attrMap);
                            }

                        } else if (remoteStream.getExtensionId().endsWith(":screen")) {
                            _cbk.onShareScreenState(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                    1);
                        } else if (remoteStream.getExtensionId().endsWith(":file")) {
                            _cbk.onShareFileState(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                    1);
                        } else {
                            if (stuUser == null) return;
                            String classId = "";
                            String peerId = stuUser.peerId;
                            if (remoteStream.getExtensionId().indexOf(":") != -1) {
                                String[] tmpIds = remoteStream.getExtensionId().split(":");
                                //主讲台处理
                                peerId = tmpIds[0];
                                classId = tmpIds[1];
                            }
                            //--以前是否推流
                            String tmpProkey = "videoPublished";
                            if (!TextUtils.isEmpty(classId)) {
                                tmpProkey = "videoPublished:" + classId;
                            }
                            int audioPublished2 = stuUser.audioPublished;
                            int videoPublished2 = stuUser.properties.get(tmpProkey) == null ? 0 : (int) stuUser.properties.get(tmpProkey);
                            //现在是否推流
                            int audioPublished = stuUser.audioStatus();
                            int videoPublished = stuUser.videoStatus(classId);
                            //视频状态变化 回调应用层
                            if (videoPublished2 != videoPublished) {
                                if (!TextUtils.isEmpty(classId)) {
                                    _cbk.onUserVideoStatus(peerId, videoPublished, classId);

                                } else {
                                    _cbk.onUserVideoStatus(peerId, videoPublished);
                                }
                                stuUser.properties.put(tmpProkey, videoPublished);
                            }
                            //音频状态变化 回调应用层
                            if (audioPublished2 != audioPublished) {
                                _cbk.onUserAudioStatus(peerId, audioPublished);
                                stuUser.audioPublished = audioPublished;
                            }
                        }
                    }
                }
            } else if (mess.optString("type").equals("started")) {
            }
        }
    }

    /**
     * Merges new attributes into the remote stream and releases isControlMedia. For a media stream
     * it reports the position (seat, 0 when absent) and pause flag (false when absent) to the
     * observer and as notification 1019.
     */
    private void onUpdateAttributeStream(Object[] objects) {
        JSONObject obj = (JSONObject) objects[0];
        String streamId = obj.optString("id");
        JSONObject attrs = obj.optJSONObject("attrs");
        //处理课件库流更新属性
        Stream remoteStream = findRemoteStreamByStreamId(streamId);
        if (remoteStream != null) {
            Iterator<String> iter = attrs.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = null;
                try {
                    value = attrs.get(key);
                    remoteStream.attrMap.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isControlMedia = false;
            if (_cbk != null) {
                Number numseat = (Number) remoteStream.attrMap.get("position");
                int seat = numseat != null ? numseat.intValue() : 0;
                try {
                    if (remoteStream.attrMap.get("type").equals("media")) {
                        _cbk.onUpdateAttributeStream(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                seat, (boolean) (remoteStream.attrMap.get("pause") == null ? false : remoteStream.attrMap.get("pause")),
                                remoteStream.attrMap);
                        if (tk_hasWhiteboard) {
                            TKNotificationCenter.getInstance().postNotificationName(1019,
                                    getPeerIdBygetExtensionId(remoteStream.getExtensionId()), seat,
                                    (boolean) (remoteStream.attrMap.get("pause") == null ? false : remoteStream.attrMap.get("pause")),
                                    remoteStream.attrMap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*****************************************************************************************
     * 其他用户进入房间
     ****************************************************************************************/
    private void onUserJoin(Object[] objects) {
        // Creates or refreshes a user from the join event's properties, replacing the whole
        // property map, then reports onUserJoined and posts 1006. Events without properties are
        // ignored.
        JSONObject obj = (JSONObject) objects[0];
        TKLogger.log("participantJoined",
                TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        String userid2 = obj.optString("id");
        if (obj.has("properties")) {
            JSONObject newclient_properties = obj.optJSONObject("properties");
            RoomUser userClient = _users.get(userid2);
            if (userClient == null) {
                // New client
                userClient = new RoomUser();
                userClient.peerId = userid2;
            }
            try {
                userClient.properties = AppRTCUtils.jsonToMap1(newclient_properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            userClient.nickName = newclient_properties.optString("nickname");
            userClient.hasAudio = newclient_properties.optBoolean("hasaudio");
            userClient.hasVideo = newclient_properties.optBoolean("hasvideo");
            userClient.canDraw = newclient_properties.optBoolean("candraw");
            userClient.role = newclient_properties.optInt("role");
            userClient.publishState = newclient_properties.optInt("publishstate");
            _users.put(userClient.peerId, userClient);

            if (_cbk != null) {
                _cbk.onUserJoined(userClient, false);
            }
            if (tk_hasWhiteboard) {
                TKNotificationCenter.getInstance().postNotificationName(1006, userClient, false, obj);
            }
        }
    }


    /*****************************************************************************************
     * 用户被踢出
     ****************************************************************************************/
    private void onUserKickOut(Object[] args) {
        // Reports the eviction reason (0 when absent) to the whiteboard and observer, then leaves
        // the room.
        TKLogger.log("onParticipantEvicted=", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        int reason = 0;
        if (args != null && args.length > 0) {
            JSONObject obj = (JSONObject) args[0];

            reason = obj != null ? obj.optInt("reason") : 0;

            if (tk_hasWhiteboard) {
                TKNotificationCenter.getInstance().postNotificationName(1012, obj);
            }
        }
        if (_cbk != null) {
            _cbk.onKickedout(reason);
        }
        leaveRoom();
    }//异步加载接口

  /**
   * For each publishstate key the user had, it reports audio off and video off per camera, then
   * removes the user. In playback mode the user stays in _users.
   */
  private void onUserLeft(Object[] args) {//离开房间的处理
    String peerId = (String) args[0];

    TKLogger.debug("participantLeft " + peerId, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    if (_users.containsKey(peerId) == false)//判断成员是否存在
      return;
    RoomUser ru = _users.get(peerId);
    if (ru != null) {
      for (String key : ru.properties.keySet()) {
        if (key.startsWith("publishstate") && _cbk != null) {
          // Values are compared with RoomUser's publish constants; any value carrying audio
          // reports audio 0.
          int value = (Integer) ru.properties.get(key);
          if (value == RoomUser.PUBLISH_STATE_AUDIOONLY || value == RoomUser.PUBLISH_STATE_BOTH)
            _cbk.onUserAudioStatus(ru.peerId, 0);//判断是否有音频
          if (key.indexOf(":") != -1) {//判断是否有视频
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
    // Playback keeps departed users so their recorded messages still resolve.
    if (TextUtils.isEmpty(recordfilepath)) {
      _users.remove(peerId);
    }
    if (_cbk != null) {
      _cbk.onUserLeft(ru);
    }

  }


  /**
   * Message map readers: a missing key gives false, 0 or an empty string. optInt parses the
   * value's text, so "5" and 5 both give 5.
   */
  private boolean optBoolean(Map<String, Object> attributeMap, String key) {
    if (attributeMap.containsKey(key) && attributeMap.get(key) instanceof Boolean)
      return (boolean) attributeMap.get(key);
    return false;
  }

  private int optInt(Map<String, Object> attributeMap, String key) {
    if (attributeMap.containsKey(key)){
      return Integer.parseInt(attributeMap.get(key).toString());
    }
    return 0;
  }

  private String optString(Map<String, Object> attributeMap, String key) {

    if (attributeMap.containsKey(key)){
      return attributeMap.get(key).toString();
    }
    return "";
  }

  /**
   * Sends the publish request for our camera stream with codec, tracks and user attributes. It
   * returns 6 without sending while a publish is pending or a local stream exists; the ack goes to
   * ackPublishVideo.
   */
  private int publishStream() {//开启视频流
    if (_status != STATUS_ALLREADY) {
      return ERR_INVALID_STATUS;
    }
    JSONObject msgObj = new JSONObject();
    JSONObject attributes = new JSONObject();
    try {

      // Heights of 720 and above use codec 2.
      msgObj.put("vcodec", get_room_video_height() >= 720 ? 2 : _video_codec);
      msgObj.put("state", "ms");
      msgObj.put("data", false);
      msgObj.put("audio", _myself.hasAudio);
      msgObj.put("video", _myself.hasVideo);
      msgObj.put("minVideoBW", 0);
      msgObj.put("extensionId", _myself.peerId);
      attributes.put("type", "video");
      // Attributes from setAttributes are merged after type; setAttributes removes a type key, so
      // type stays video.
      for (String key : this.attributes.keySet()) {
        attributes.put(key, this.attributes.get(key));
      }
      msgObj.put("attributes", attributes);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The message is built first but sent only when no publish is pending or active.
    if (isPublishing || !isPublishFinish || (localStreamId != null && !localStreamId.isEmpty()) || localStreams.size() > 0) {
      return 6;
    }
    isPublishing = true;
    isPublishFinish = false;
    TKLogger.info("publish=" + msgObj.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    signal.sendMessage("publish", "video", msgObj, null);
    return 0;
  }

  /**
   * Handles a publish_failed event. Past the limit it reports 1504; otherwise, after publishTime
   * seconds on a Timer thread, it clears the publish state and republishes when our state is still
   * positive.
   */
  private void rePublish() {
    if (publishCount > tk_max_reconnect_count && tk_max_reconnect_count != -1) {
      if (_cbk != null) {
        _cbk.onError(1504, "connectionId = " + _myself.peerId);
      }
    } else {
      publishCount++;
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
          TKLogger.debug("before_rePublish" + _myself.publishState, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
          if (_myself.publishState > 0) {
            publishStream();
            checkDevice(_myself.publishState);
            RunOnUIThread(new Runnable() {
              @Override
              public void run() {
                if (_cbk != null) {
                  _cbk.onError(ERR_PUBLISH_FAILED, "connectionId = " + _myself.peerId);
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

    }
  }

  /**
   * Handles subscribe_failed: unsubscribes, resubscribes after the stream's subTime seconds,
   * doubles subTime up to 4, and reports ERR_SUBSCRIBE_FAILED.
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
        _cbk.onError(ERR_SUBSCRIBE_FAILED, "subscribe failed reconnecting connectid = " + stream.getExtensionId());
      }
    }
  }

  /**
   * Removes the last stream with the given id, if any.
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

  /**
   * Removes the last remote stream with the given id, if any.
   */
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

  /**
   * Tells the media server to mute our own stream's video and audio according to the disable
   * flags.
   */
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
    TKLogger.debug("emit_signaling_message=" + msgObj.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    signal.sendMessage("signaling_message", null, msgObj);
  }

  /**
   * POSTs device, network and connection details to equipment as a form body; values are joined
   * with & in HashMap iteration order, and the reply is only parsed.
   */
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
    devicemap.put("connecttime", (connectEndTime - connectStartTime) + "");
    devicemap.put("reconnectcount", reconnectCount + "");
    devicemap.put("isp", isp);
    devicemap.put("redirectcount", redirectcount + "");
    devicemap.put("routename", routename);
    String str = "";
    boolean firstParam = true;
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
   * Uploads the per-peer low frame rate counts as JSON in a param form field and logs the outcome.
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
                TKLogger.info("counter upload success", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
            TKLogger.info("counter upload failed", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
          }
        });

      }
    }).send();
  }

  /**
   * Restarts logging with the given level and path.
   */
  public static void setLoggerInfo(int level, String path) {
    initXlog(level, path);//设置xlog日志级别与路径
  }

  /**
   * Stores the media lifecycle state.
   */
  private void setMediaStatus(int mediaStatus) {
    TKLogger.debug("setMediaStatus " + mediaStatus, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    if (_mediastatus == mediaStatus)
      return;
    _mediastatus = mediaStatus;
  }

  /**
   * Central state change with side effects. 6 registers us and republishes if our state is
   * positive. 8 closes all peer connections, closes the engine and goes idle when leaving or
   * reconnects when asked, resets streams, players and our publish state, then reports
   * onConnectionLost unless leaving. Idle clears our publish state, stops the audio manager and
   * reports onRoomLeaved.
   */
  private void setStatus(int status) {
    TKLogger.debug("setStatus " + status, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    _status = status;
    if (_status == STATUS_ALLREADY) {
      _users.put(_myself.peerId, _myself);
      if (_myself.publishState > 0) {
        publishStream();
        checkDevice(_myself.publishState);
      }

    } else if (_status == STATUS_DISCONNECTED) {
      if (_media != null) {
        _media.closeAllConnection();

        if (isLeaveRoom) {
          setMediaStatus(MEDIASATUS_CLOSING);
          _media.stopLocalAudioTrack();
          _media.stopLocalMedia();
          _media.close();
          _media = null;
          tk_max_reconnect_count = -1;
          // This nested change to idle runs first, so onRoomLeaved comes before the rest of this
          // cleanup.
          setStatus(STATUS_IDLE);
        } else if (isReconnect) {
          // step3Connect sets _status to 3 while the cleanup below still runs.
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

      // Progress timers and players of audio files are stopped and dropped, so play ids from
      // before the disconnect return -1 afterwards.
      Set<Integer> keys = playerTimers.keySet();
      Iterator<Integer> it = keys.iterator();
      while (it.hasNext()) {
        int temp = it.next();
        Timer timer = playerTimers.get(temp);
        timer.cancel();
      }
      playerTimers.clear();

      Set<Integer> mediaKeys = mediaPlayers.keySet();
      Iterator<Integer> mediaIt = mediaKeys.iterator();
      while (mediaIt.hasNext()) {
        int temp = mediaIt.next();
        MediaPlayer mediaPlayer = mediaPlayers.get(temp);
        mediaPlayer.stop();
        mediaPlayer.release();
      }
      mediaPlayers.clear();

      _myself.publishState = RoomUser.PUBLISH_STATE_NONE;
      _myself.properties.put("publishstate", _myself.publishState);
      _myself.properties.put("videoPublished", 0);
      _myself.properties.put("audioPublished", 0);

      // Goes idle here when the engine is already idle.
      checkCurrentStatus();

      if (_cbk != null && !isLeaveRoom) {
        _cbk.onConnectionLost();
      }

    } else if (_status == STATUS_IDLE) {
      if (_myself != null) {
        _myself.publishState = RoomUser.PUBLISH_STATE_NONE;
        _myself.properties.put("publishstate", _myself.publishState);
        _myself.canDraw = false;
      }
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
   * Runs one ping with a 1 second wait and returns whether it exited with 0.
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


  /**
   * POSTs the join parameters to checkroom. Result 0 stores room properties, id, name, type and
   * our peer id from thirdid, and a false support flag turns it into ROOM_ERR_NOT_FOUND. Result 1
   * with a host repeats the check on that host and port, counting the redirect. HTTP failure
   * returns to idle and reports 11.
   */
  final void step1Checkroom(String checkHost,
                            int checkPort,
                            Map<String, Object> params,
                            ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete) {

    setStatus(STATUS_CHECKING);
    String serverUrl = this.getHttpOrHttps() + checkHost + ":" + checkPort + "/ClientAPI/checkroom";
    this.ckHost = checkHost;
    this.ckPort = checkPort;
    this.params = params;
    this.ckOnComplete = TKRoomManagerCallbackBlock_onComplete;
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
                // The reply is the room's properties (read again by ackJoinRoom), and thirdid is
                // this user's id in the room, as CheckRoomResponseTask takes them.
                _room_properties = json;
                if (!TextUtils.isEmpty(json.optString("thirdid"))) {
                  _myself.peerId = json.optString("thirdid");
                }
                _room_id = json.optString("serial");
                _room_name = json.optString("name");
                _room_type = json.getInt("type");
                boolean available = json.optBoolean("support");
                if (!available) {
                  result = TKRoom.ROOM_ERR_NOT_FOUND;
                }
                TKRoomManagerCallbackBlock_onComplete.onComplete(result, null);
                return;
              } else if (result == 1) {
                // Redirect: the redirect name is appended to routename and the same parameters and
                // callback are reused.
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
              TKRoomManagerCallbackBlock_onComplete.onComplete(result, null);
            } catch (JSONException e) {
              e.printStackTrace();
              TKRoomManagerCallbackBlock_onComplete.onComplete(-1, null);
            }
          }
        });

      }

      public void onHttpError(String errorMessage) {
        setStatus(STATUS_IDLE);
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            TKRoomManagerCallbackBlock_onComplete.onComplete(ERR_HTTP_REQUEST_FAILED, null);
          }
        });

      }
    }).

            send();
  }

  /**
   * POSTs the serial and our address to getconfig; on result 0 the reply's host and ctocport
   * become _host and _port. Without a room id it reports 11 at once.
   */
  final void step2GetConfig(String otherHost,
                            int otherport,
                            boolean testSpeed,
                            ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete) {
    setStatus(STATUS_GETTINGCFG);
    this.figHost = otherHost;

    this.figPort = otherport;
    this.isTestSpeed = testSpeed;

    this.figOnComplete = TKRoomManagerCallbackBlock_onComplete;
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
    TKLogger.debug("step2GetConfig url+***+serial=" + serverUrl + "***" + _room_id, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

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
                _host = json.getString("host");
                _port = json.getInt("ctocport");
                TKLogger.debug("MCU IP:" + _host + " Port:" + _port,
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
        setStatus(STATUS_IDLE);
        RunOnUIThread(new Runnable() {
          @Override
          public void run() {
            TKRoomManagerCallbackBlock_onComplete1.onComplete(ERR_HTTP_REQUEST_FAILED, null);
          }
        });

      }
    }).send();
  }

  /**
   * POSTs for the room's files and passes the roomfile value, or null, to the callback. It also
   * clears _room_ip.
   */
  private void step2GetFileList(String host, int port, final ClassRoomManagerAsyncHandler TKRoomManagerCallbackBlock_onComplete) {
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
            TKRoomManagerCallbackBlock_onComplete.onComplete(ERR_HTTP_REQUEST_FAILED, errorMessage);
          }
        });

      }
    }).send();


  }

    /**
     * Creates the engine once with the room video size and fps, the front camera, opus audio and
     * VP8 video, then initializes it; onInitialize follows from the engine.
     */
    private void step2InitMedia(boolean newServer)
    {
        TKLogger.debug("step2InitMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        setMediaStatus(MEDIASATUS_INITIALIZING);
        if (this._media == null) {
            TKMediaConfiguration.NBMVideoFormat format = new TKMediaConfiguration.NBMVideoFormat(get_room_video_width(), get_room_video_height(), 17, this._room_video_fps);
            TKMediaConfiguration conf = new TKMediaConfiguration(TKMediaConfiguration.NBMAudioCodec.OPUS, 0, TKMediaConfiguration.NBMVideoCodec.VP8, 0, format, TKMediaConfiguration.NBMCameraPosition.FRONT);
            this._media = new TKMediaEngine(conf, ApplicationContext, this, _myself.peerId, this);

        }

        this._room_ip = null;
        this._media.initialize();
    }

    /**
     * Opens a new signaling connection to the config URI, unless the status is already at or past
     * connecting while a socket is connected.
     */
    private void step3Connect()
    {
        TKLogger.debug("step3Connect", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if ((this._status >= STATUS_CONNECTING)&&(isConnect == true)) {
            return;
        }
        this._room_uri = this._config_room_uri;
        setStatus(STATUS_CONNECTING);
        signal = new SignalConnection(this._room_uri, this.methods, this, tk_user_secure_socket);
        signal.connect();
        connectStartTime = System.currentTimeMillis();
    }


    /**
     * Builds our properties and the joinRoom payload: room id, protocol version, maxVideo (7 when
     * the room gives none), video size, fps and codec, and the record path in playback mode.
     */
    private void step4Join()
    {

        if (this._status >= STATUS_JOINING) {
            return;
        }
        setStatus(STATUS_JOINING);
        ConcurrentHashMap properties = this._myself.properties;
        if (properties == null) {
            properties = new ConcurrentHashMap();
        }
        properties.put("hasaudio", this._myself.hasAudio);
        properties.put("hasvideo", this._myself.hasVideo);
        properties.put("role", this._myself.role);
        properties.put("nickname", this._myself.nickName);
        properties.put("publishstate", this._myself.publishState);
        properties.put("disablevideo", this._myself.disablevideo);
        properties.put("disableaudio", this._myself.disableaudio);
        properties.put("roomtype", this._room_type);
        // Roles 0 and 1 may draw.
        this._myself.canDraw = (this._myself.role < 2);
        properties.put("candraw", this._myself.canDraw);
        properties.put("tk_ip", this.selfIp);
        properties.put("udpstate", 1);
        this._myself.properties = properties;

        HashMap joinroom_data = new HashMap();
        joinroom_data.put("userId", _myself.peerId);
        joinroom_data.put("roomId", _room_id);
        joinroom_data.put("version", version);
        try {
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
		TKLogger.info("emit_joinroom=" + emit_joinroomJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("joinRoom", emit_joinroomJson, emit_joinroomJson);
    }


    /**
     * Sends a subscribe for a listed remote stream whose owner is known; media streams map to
     * their owner by dropping :media.
     */
    private int subscribe(String streamId)
    {

        if (this._status != STATUS_ALLREADY)
        {
            return ERR_INVALID_STATUS;
        }
        Stream stream = findRemoteStreamByStreamId(streamId);
        if (stream == null) {
            return ERR_BAD_PARAMETERS;

        }

        String peerId = stream.getExtensionId();
        if (peerId.endsWith(":media")) {
            peerId = peerId.replace(":media", "");
        }

        RoomUser user = (RoomUser)this._users.get(peerId);

        if (user == null)
        {
            return ERR_NO_THIS_USER;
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
        TKLogger.debug("subscribe=" + jsondata.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        TKLogger.debug("subscribeFromPeer steamId = " + streamId + "time = " + System.currentTimeMillis(),TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("subscribe", streamId, jsondata, null);
        return 0;
    }

    /**
     * Subscribes to a stream from its announcement. The owner is the id before any suffix. A plain
     * camera stream of a user already watched is skipped with 2; otherwise the user is marked
     * watched and a subscribe is sent.
     */
    private int subscribeFromPeer(JSONObject data)
    {

        if (this._status != STATUS_ALLREADY)
        {
            return ERR_INVALID_STATUS;
        }
        String extensionId = data.optString("extensionId");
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
        if (peerId.indexOf(":") != -1) {
            peerId = peerId.substring(0, peerId.indexOf(":"));
        }
        RoomUser user = (RoomUser)this._users.get(peerId);

        if (user == null)
        {
            return ERR_NO_THIS_USER;
        }
        // Only plain camera ids (no colon) are deduplicated by watchStatus.
        if ((user.watchStatus > 0) && (data.optString("extensionId").indexOf(":") == -1) &&( !data.optString("extensionId").endsWith(":media"))&&(!data.optString("extensionId").endsWith(":screen"))&&(!data.optString("extensionId").endsWith(":file")))
        {
            return 2;
        }


        // No id ends with all three suffixes, so at least one of these checks is true and
        // watchStatus becomes 1 for every extension id that reaches here.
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
        TKLogger.debug("subscribe=" + jsondata.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        TKLogger.debug("subscribeFromPeer steamId = " + streamId + "time = " + System.currentTimeMillis(),TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("subscribe", streamId, jsondata, null);
        return 0;
    }


    /**
     * Times a GET of speed.php on the web address. The first reply since the last disconnect
     * applies the config through dealWithConfig; an error reports -1.
     */
    final void testSpeed(final String sighost, final JSONObject js, final ClassRoomManagerAsyncHandler onComplete) {
        String host = js.has("webaddr") ? js.optString("webaddr") : _host;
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
                        if (!isFirstArrive) {
                            isFirstArrive = true;
                            dealWithConfig(sighost,js,onComplete);
                        }
                    }
                });
            }

            @Override
            public void onHttpError(String errorMessage) {
                onComplete.onComplete(-1, null);
            }
        }).send();
    }

    /**
     * Converts an Integer, Long or numeric String to long; other types fail the cast.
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

    /**
     * Strips leading and trailing spaces.
     */
    public static String trimSpaces(String IPaddress) {
        while (IPaddress.startsWith(" ")) {
            IPaddress = IPaddress.substring(1, IPaddress.length()).trim();
        }
        while (IPaddress.endsWith(" ")) {
            IPaddress = IPaddress.substring(0, IPaddress.length() - 1).trim();
        }
        return IPaddress;
    }


    /**
     * Closes our publish connection and sends unpublish, only when a finished publish exists.
     */
    private int unpublishVideo()
    {
        if (this._status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }

        if ((isPublishing)||(localStreamId==null)||(localStreamId.isEmpty())||(!isPublishFinish)) {
            return ERR_USER_NOT_PUBLISHING;
        }

         this._media.closeConnection(this._myself.peerId);
         TKLogger.debug("unpublish=" + this.localStreamId, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
         this.signal.sendMessage("unpublish", "video", this.localStreamId);


        return 0;

    }

    /**
     * Closes the connection, records the stream as unsubscribed, and sends unsubscribe unless the
     * owner's camera is not watched (returns 2). The stream must be listed, since its extension id
     * is read first.
     */
    private int unsubscribe(String streamid) {
        if (this._status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }

        String peerId = findRemoteStreamByStreamId(streamid).getExtensionId();
        Stream stream = findRemoteStreamByStreamId(streamid);
        this._media.closeConnection(peerId);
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
        TKLogger.debug("unsubscribe=" + streamid, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("unsubscribe", streamid,streamid);

        user.watchStatus = 0;



        return 0;
    }

    /**
     * Like unsubscribe, for a removed stream; it also reports share state 0 for media, screen and
     * file streams, and media also posts 1018.
     */
    private int unsubscribeFromPeer(JSONObject data)
    {
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }

        String streamid = data.optString("id");

        String peerId = findRemoteStreamByStreamId(streamid).getExtensionId();
        Stream stream = findRemoteStreamByStreamId(streamid);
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
        TKLogger.debug("unsubscribe=" + jsonObject.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("unsubscribe", streamid,streamid);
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


    /**
     * Reports a lost camera to the observer on the main thread.
     */
    @Override
    public void CameraLost(final String errMsg){
        if(_cbk != null){
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    _cbk.onError(ERR_CAMERA_LOST,"cameralost = " + errMsg);
                }
            });
        }
    }


    /**
     * Sends one setProperty whose id is {ids: [...]} so several users change at once.
     */
    public int batchChangeUserProperty(int[] changeRange, String toId, HashMap<String, Object> properties) {
        TKLogger.debug("batchChangeUserProperty", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if ((properties == null) || (properties.size() == 0)) {
            return ERR_BAD_PARAMETERS;
        }

        HashMap idObject = new HashMap();
        JSONArray jsonArraychangeRange = new JSONArray();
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
        TKLogger.debug("emit_setProperty=" + emit_setProperty.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        this.signal.sendMessage("setProperty", null, emit_setProperty);

        return 0;
    }

    /**
     * Marks the named server as default in the cached list.
     */
    public void changeDefaultServer(String default_server) {
        this.defaultServerName = default_server;
        for (int i = 0; i < this.services.size(); i++) {
            ((Service)this.services.get(i)).setDefault(((Service)this.services.get(i)).getServiceName().equals(default_server));
        }
    }

    /**
     * Sends one property for one user through setProperty; a null value or empty key returns 3.
     */
    public int changeUserProperty(String peerId, String toId, String key, Object value)
    {
        TKLogger.debug("changeUserProperty", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if ((key == null) || (key.isEmpty()) || (value == null)) {
            return ERR_BAD_PARAMETERS;
        }


        HashMap map1 = new HashMap();
        map1.put(key, value);
        HashMap keyvalue = new HashMap();
        keyvalue.put("id", peerId);
        keyvalue.put("toID", toId);
        keyvalue.put("properties", map1);

        JSONObject jsonObject = new JSONObject(keyvalue);

        TKLogger.debug("emit_setProperty=" + jsonObject.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("setProperty", null, jsonObject);

        return 0;
    }


    /**
     * Sends one setProperty whose id is {roles: [...]} to change all users with those roles.
     */
    public int changeUserPropertyByRole(int[] changeRoleRange, String toId, HashMap<String, Object> properties)
    {
        TKLogger.debug("changeUserPropertyByRole", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if ((properties == null) || (properties.size() == 0)) {
            return ERR_BAD_PARAMETERS;
        }

        HashMap roleObject = new HashMap();
        JSONArray jsonArraychangeRoleRange = new JSONArray();
        for(int i=0;i<changeRoleRange.length;i++){
            jsonArraychangeRoleRange.put(changeRoleRange[i]);
        }
        roleObject.put("roles", jsonArraychangeRoleRange);
        JSONObject roles = new JSONObject(roleObject);


        HashMap eventdata = new HashMap();
        eventdata.put("id", roles);
        eventdata.put("toID", toId);
        eventdata.put("properties", properties);

        JSONObject emit_setProperty = new JSONObject(eventdata);
        TKLogger.info("emit_setProperty=" + emit_setProperty.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        this.signal.sendMessage("setProperty", null, emit_setProperty);

        return 0;
    }

    /**
     * Socket connected. If media already runs it refreshes device availability, enables the
     * tracks, sets state 4 and tries to join; otherwise it starts media initialization, and the
     * join follows from onInitialize.
     */
    public void connected() {
        RunOnUIThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (_mediastatus == MEDIASATUS_RUNNING)
                {
                    if ((_media != null)) {

                        _myself.hasAudio = RoomMediaUtils.checkAudioPermission(ApplicationContext) && _media.audioAuthorized();
                        _myself.hasVideo = (!RoomMediaUtils.isCameraUseable(ApplicationContext)) ? false : (_media.videoAuthorized());
                        TKLogger.info("connected---hasvideo"+_myself.hasVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        _media.enableLocalAudio(_myself.hasAudio);
                        _media.enableLocalVideo(_myself.hasVideo);

                        if (TextUtils.isEmpty(recordfilepath)) {
                            _media.startLocalMedia();
                        }

                    }
                    setStatus(STATUS_CONNECTED);
                    checkCurrentStatus();
                    return;
                }
                step2InitMedia(true);


                setStatus(STATUS_CONNECTED);
                connectTime += 1;


            }
        });
    }


    /**
     * Picks a row of VIDEO_DEFINES from the bitrate hint and clamps fps to 10..30.
     */
    void dealWithVideoConfig(int width, int height, int maxbps, int fps) {
        // index into VIDEO_DEFINES
        int tar = 1 + Math.min(2, maxbps);

        // Example: maxbps 1 gives tar 2, and a valid size lowers it to 1 (176x144); with maxbps 0
        // and maxvideo above 7 it goes down to 0 (80x60).
        if ((width > 0) && (height >= 2)) {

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
        // Example: fps 5 becomes 10, fps 60 becomes 30.
        _room_video_fps = (fps < 10) ? 10 : (fps > 30) ? 30 : fps;
        // Example: 320x240 is 76800 pixels, so at 15 fps the bitrate is 256.
        _room_video_maxbps = getMaxBPS(_room_video_width * _room_video_height, _room_video_fps);


        TKLogger.debug(new StringBuilder().append("video config: ").append(_room_video_width).append(" * ").append(_room_video_height).append(", ").append(_room_video_fps).append(", ").append(_room_video_maxbps).toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }




    /**
     * Sends a delMsg with name, id, target and data.
     */
    public int delMsg(String name, String id, String toId, Object data) {
        TKLogger.debug("delMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        HashMap eventdata = new HashMap();
        eventdata.put("name", name);
        eventdata.put("id", id);
        eventdata.put("toID", toId);
        eventdata.put("data", data);

        JSONObject emit_delMsg = new JSONObject(eventdata);
        TKLogger.debug("delMsg=" + emit_delMsg.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.signal.sendMessage("delMsg", null, emit_delMsg);

        return 0;
    }

    //销毁单例
    public void destory() {
        // Only clears the singleton reference; the next getInstance creates a new instance.
        Instance=null;
    }

    /**
     * Toggles disabling our audio: it updates the flag, device switches and property, and sends
     * the mute message to the media server. A repeated value does nothing.
     */
    public int disableLocalAudio(boolean disable)
    {
        TKLogger.debug("disableLocalAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (this._myself.disableaudio != disable) {
            this._myself.disableaudio = disable;
            checkDevice(this._myself.publishState);
            changeUserProperty(this._myself.peerId, "__all", "disableaudio", Boolean.valueOf(disable));
            sendDeviceDisable();
        }

        return 0;
    }

    public int disableLocalVideo(boolean disable) {
        TKLogger.debug("disableLocalVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (this._myself.disablevideo != disable) {
            this._myself.disablevideo = disable;
            checkDevice(this._myself.publishState);
            changeUserProperty(this._myself.peerId, "__all", "disablevideo", Boolean.valueOf(disable));
            sendDeviceDisable();
        }

        return 0;
    }

    /**
     * Switches our local audio track; needs state 6 and an engine.
     */
    public int enableLocalAudio(boolean enabled)
    {
        if ((this._status != STATUS_ALLREADY) || (this._media == null)) {
            return ERR_INVALID_STATUS;
        }
        this._media.enableLocalAudio(enabled);
        return 0;
    }

    public int enableLocalVideo(boolean enabled)
    {
        if ((this._status != STATUS_ALLREADY) || (this._media == null)) {
            return ERR_INVALID_STATUS;
        }
        this._media.enableLocalVideo(enabled);
        return 0;
    } // 房间状态：0 未加入，6 已连接房间

    /**
     * True only in state 6 with local video enabled.
     */
    public boolean isLocalVideoEnabled() {
        return _status == STATUS_ALLREADY && _media.localVideoEnabled();
    }

    /**
     * Sends updatestream for each remote stream with video unmuted and audio muted when the
     * argument is true.
     */
    public void enableOtherAudio(boolean enabled) {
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
            TKLogger.info("emit_signaling_message=" + emit.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("signaling_message", null, emit);
        }
    }

    public void enableSendMyVoice(boolean enabled) {
        enableLocalAudio(enabled);
    }

    /**
     * Asks the server to evict a user.
     */
    public int evictUser(String remoteUserId) {
        TKLogger.info("evictUser", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY)
            return ERR_INVALID_STATUS;

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", remoteUserId);

        JSONObject emit = new JSONObject(data);
        TKLogger.info("emit_evictParticipant" + emit.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
        // Fetches a playback room JSON: it stores room properties, name and type, applies the
        // video size and rate when all three are non-zero, and reports to a playback observer and
        // notification 1001.
        new AsyncHttpURLConnection("GET", serviceUrl, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(final String response) {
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
                                if (data.optInt("videowidth") != 0 &&
                                        data.optInt("videoheight") != 0 &&
                                        data.optInt("videoframerate") != 0) {
                                    dealWithVideoConfig(data.optInt("videowidth"),
                                            data.optInt("videoheight"), data.optInt("videoframerate"));
                                }
                            }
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

    /**
     * POSTs companyid, serial, search and roles as form fields, JSON values as text, and reports
     * the user count; nothing is sent before room properties exist.
     */
    public void getRoomUserNum(int[] roleArr, String search) {
        String url = getHttpOrHttps() + _host + ":" + _port + "/ClientAPI/getroomusernum";
        JSONObject jsonObj = new JSONObject();
        String companyId;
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
                    TKLogger.error(errorMessage, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
        // POSTs a paged, filtered user query; orderDic entries each become one object in the order
        // array, defaulting to [{"ts":"asc"}]. Only success replies call back.
        String url = getHttpOrHttps() + _host + ":" + _port + "/ClientAPI/getroomusers";
        JSONObject jsonObj = new JSONObject();
        String companyId;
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
            // Each entry becomes its own object, so {ts:asc, role:desc} gives
            // [{"ts":"asc"},{"role":"desc"}].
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
                                if (result == 0 && obj.optJSONArray("userlist") != null) {
                                    ArrayList<RoomUser> userArr = new ArrayList<RoomUser>();
                                    for (int i = 0; i < obj.optJSONArray("userlist").length(); i++) {
                                        JSONObject js = obj.optJSONArray("userlist").optJSONObject(i);
                                        RoomUser roomUser = new RoomUser(js);
                                        TKLogger.info(js.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
        if (id == null)
            return null;

        return _users.get(id);
    }

    /**
     * Returns a copy of the map, so callers can iterate while events change the original.
     */
    public final Map<String, RoomUser> getUsers() {
        Map<String, RoomUser> retUsers = new HashMap<String, RoomUser>();
        retUsers.putAll(_users);
        return retUsers;
    }

    /**
     * 获取应用版本名
     */
    public String getVersion() {
        // Host app's versionName, empty when it cannot be read.
        String appVersionName = "";
        try {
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
        // The profile height when set by setVideoProfile, otherwise the room height.
        if (this.resultH == 0)
            return _room_video_height;
        else
            return this.resultH;
    }

    public int get_room_video_width() {
        if (this.resultW == 0)
            return _room_video_width;
        else
            return this.resultW;
    }

    /**
     * True only in audio-only state 1.
     */
    public boolean isAudioOnlyRoom() {
        if (isAudioOnlyRoom == 1)
            return true;
        else return false;
    }

    public boolean isInBackGround() {
        return isInBackGround;
    }

    public boolean isLocalAudioEnabled() {
        return _status == STATUS_ALLREADY && _media.localAudioEnabled();
    }

    /**
     * 检查移动网络连接
     */
    public boolean isMobileConnected(Context context) {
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
        // Starts a playback join: it builds a peer id ending in :playback, random when none is
        // given, appends it to the room id, and starts where.html with isCheckRoomBack already
        // true, so its reply goes straight to getconfig.
        if ((ApplicationContext == null) && !_ut)
            return ERR_NOT_INITIALIZED;

        if (_cbk == null)
            return ERR_NOT_INITIALIZED;

        if (_status != STATUS_IDLE)
            return ERR_INVALID_STATUS;

        if (isWifiProxy()) {
            if (_cbk != null) {
                _cbk.onError(ERR_NETWORK_HASPROXY, "The HTTP agent in the network will cause UDP to be out of the mobile terminal.");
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
                TKLogger.info("roomId_01==" + _room_id, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                _room_type = _room_properties.optInt("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        _room_id = (String) parameter.get("serial");
        temp_room_id = _room_id;
        recordfilepath = (String) (parameter.get("path") == null ? "" : parameter.get("path"));
        recordfilepath = Uri.decode(recordfilepath);

        _myself = new RoomUser();
        _myself.peerId = (String) parameter.get("userid");
        _room_type = (int) parameter.get("type");

        if (_myself.peerId == null || _myself.peerId.isEmpty()) {
            _myself.peerId = UUID.randomUUID().toString();
        }
        // Example: userid "u1" gives peer "u1:playback" and serial "s1" becomes "s1u1:playback".
        _myself.peerId += ":playback";
        _room_id += _myself.peerId;

        _myself.nickName = nickname;
        _myself.publishState = 0;
        _myself.properties = (properties == null ? null : new ConcurrentHashMap<String, Object>(properties));

        isCheckRoomBack = true;
        //本方法只用于回放
        getDefaultService(host);

        return 0;
    }

    /**
     * Validates, resets room and user state, resolves the server name, then starts where.html and
     * checkroom in parallel; getconfig runs after both, and connect after getconfig.
     */
    public int joinRoom(String host, int port, String nickname, Map<String, Object> parameter, Map<String, Object> properties) {
        TKLogger.info("joinRoom", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if ((ApplicationContext == null) && !_ut)
            return ERR_NOT_INITIALIZED;

        if (_cbk == null)
            return ERR_NOT_INITIALIZED;

        // A host without a dot returns 1.
        if (host.indexOf(".") == -1)
            return 1;

        if (_status != STATUS_IDLE)
            return ERR_INVALID_STATUS;

        if (isWifiProxy()) {
            if (_cbk != null) {
                _cbk.onError(ERR_NETWORK_HASPROXY, "The HTTP agent in the network will cause UDP to be out of the mobile terminal.");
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
        _room_video_height = 240; // 获取房间视频分辨率高
        resultW = 0;
        resultH = 0;
        _room_video_fps = 15;    // 获取房间视频帧率
        _room_video_maxbps = 256;   // 获取房间视频最大码率
        _myself = new RoomUser();
        _myself.peerId = "";
        _myself.nickName = nickname;
        _myself.publishState = 0;
        _myself.properties = (properties == null ? new ConcurrentHashMap<String, Object>() : new ConcurrentHashMap<String, Object>(properties));
        String device_type = getDeviceType();
        _myself.properties.put("devicetype", device_type);
        _myself.properties.put("systemversion", Build.VERSION.SDK_INT + "");
        _myself.properties.put("version", getVersion());
        _myself.properties.put("appType", "mobileApp");

        if (parameter.containsKey("servername")) {
            // Example: servername "us" with host "cn.a.b" gives "us.a.b"; an IP host is kept.
            if (!isIp(host)) {
                host = parameter.get("servername") + host.substring(host.indexOf("."));
            }
            _myself.properties.put("servername", parameter.get("servername"));
            defaultServerName = (String) parameter.get("servername");
        } else {
            _myself.properties.put("servername", host.substring(0, host.indexOf(".")));
            defaultServerName = host.substring(0, host.indexOf("."));
        }

        if (parameter.containsKey("volume")) {
            _myself.properties.put("volume", parameter.get("volume"));
        }

        if (parameter.containsKey("serial")) {
            _room_id = (String) parameter.get("serial");
        }
        parameter.put("nickname", nickname);
        _host = host;
        // where.html and checkroom run at once; getDefaultService's reply only goes on if
        // checkroom has finished.
        getDefaultService(host);
        /*
         * 流程一：check房间步骤
         */
        step1Checkroom(host, port, parameter, new ClassRoomManagerAsyncHandler() {
            @Override
            public void onComplete(int result, Object o) {

                // The checkroom result is passed to onError whatever it is, including 0.
                if (_cbk != null)
                    _cbk.onError(result, "checkroom");
                TKLogger.info("step1Checkroom ret=" + result, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                if (result == 0 && _status == STATUS_CHECKING) {
                    // 流程2-流程文件列表
                    step2GetFileList(_host, _port, new ClassRoomManagerAsyncHandler() {
                        @Override
                        public void onComplete(int ret, Object o) {

                            TKLogger.info("step2GetFileList ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
                    // If where.html is already back, start getconfig now; otherwise its reply
                    // will.
                    if (isWhereBack) {
                        _host = defaultServerName + _host.substring(_host.indexOf("."));
                        step2GetConfig(_host, _port, true, new ClassRoomManagerAsyncHandler() {

                            @Override
                            public void onComplete(final int ret, final Object o) {
                                TKLogger.info("step2GetConfig ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                                if (ret == 0 && _status == STATUS_GETTINGCFG) {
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
                    // Failure resets the status directly, without setStatus side effects.
                    _status = STATUS_IDLE;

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
        // Adds the app key, room id, user id and instflag to the parameters, then joins the
        // default host and port.
        if (!TextUtils.isEmpty(localAppId))
            usetInfoMap.put("key", localAppId);
        if (!TextUtils.isEmpty(roomId))
            usetInfoMap.put("thirdroomid", roomId);
        if (!TextUtils.isEmpty(userId))
            usetInfoMap.put("userid", userId);
        usetInfoMap.put("instflag", 1);
        return joinRoom(tk_host, tk_port, nickName, usetInfoMap, null);
    }

    /**
     * 离开房间
     */
    public int leaveRoom() {
        // Leaves without keeping the listener.
        return leaveRoom(false);
    }

    /**
     * Captured microphone audio: fires onFirstAudioFrame once per arming, and forwards frames with
     * type 11 while publishing and only if the app played our own audio.
     */
    @Override
    public void onAudioData(byte[] data, int bitsPerSample, int sampleRate, int channels, int lengthInSamples) {
        if (_media != null && _media.isFirstAudio()) {
            if (_cbk != null) {
                _cbk.onFirstAudioFrame(TKRoomManagerImpl._myself.peerId, 11);
                _media.setFirstAudio(false);
            }
        }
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
        // Microphone level is reported only while we publish.
        if (!TextUtils.isEmpty(localStreamId)) {
            if (_cbk != null) {
                _cbk.onAudioVolume(_myself.peerId, volume);
            }
        }
    }

    /**
     * Wraps each captured frame for _mfo, then releases it with renderFrameDone.
     */
    @Override
    public boolean onCaptureVideoFrame(VideoRenderer.I420Frame srcFrame) {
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
        VideoRenderer.renderFrameDone(srcFrame);
        return false;
    }

    /**
     * Capture start and stop are reported as warnings 1751 and 1752 on the main thread.
     */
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

    /**
     * Engine closed: marks media idle and lets checkCurrentStatus finish a disconnect.
     */
    @Override
    public void onClose() {
        TKLogger.info("onClose", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                setMediaStatus(MEDIASATUS_IDLE);
                checkCurrentStatus();
            }
        });
    }

    /**
     * Stats for one connection: each report goes to the observer and is stored in statsMap
     * together with timestamps.
     */
    @Override
    public void onComplete(ArrayList<TKBaseStatsReport> reports, String streamId, HashMap<String, Object> statsData) {
        TkAudioStatsReport audioStatsReport = new TkAudioStatsReport();
        TkVideoStatsReport videoStatsReport = new TkVideoStatsReport();

        for (int i = 0; i < reports.size(); i++) {
            TKBaseStatsReport tkBaseStatsReport = reports.get(i);
            if (tkBaseStatsReport instanceof TkAudioStatsReport) {
                audioStatsReport = (TkAudioStatsReport) tkBaseStatsReport;
                if (_cbk != null) {
                    _cbk.onAudioStatsReport(streamId, audioStatsReport);
                }
            } else {
                videoStatsReport = (TkVideoStatsReport) tkBaseStatsReport;
                TKLogger.debug("frame=" + videoStatsReport.frameRate, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // Fewer than 5 fps on an unmuted remote video counts as a bad sample.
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

            // A report of only one kind keeps an empty default for the other, whose net level is
            // then read from it.
            int audioNetLevel = audioStatsReport.audio_net_level;
            int videoNetLevel = videoStatsReport.video_net_level;
            if (audioNetLevel >= 4 || videoNetLevel >= 4) {
                isHurrySend = true;
            }

            TKWBStatsReport tkWbStatsReport = new TKWBStatsReport();
            tkWbStatsReport.streamId = streamId;
            tkWbStatsReport.audioStatsReport = audioStatsReport;
            tkWbStatsReport.videoStatsReport = videoStatsReport;
            if (statsData.containsKey("audioTimestamp")) {
                tkWbStatsReport.audiotimestamp = (Double) statsData.get("audioTimestamp");
            }
            if (statsData.containsKey("videoTimestamp")) {
                tkWbStatsReport.videotimestamp = (Double) statsData.get("videoTimestamp");
            }
            statsMap.put(streamId, tkWbStatsReport);
        }
    }

    /**
     * Ids with a colon are split into peer and camera id before reporting.
     */
    @Override
    public void onFirstVideoFrame(String peerId, int width, int height, int rotation) {

        if (_cbk != null) {
            if (peerId.indexOf(":") != -1) {
                String[] temp = peerId.split(":");
                String peerid = temp[0];
                String connectionId = temp[1];
                _cbk.onFirstVideoFrame(peerid, width, height, rotation, connectionId);
            } else {
                _cbk.onFirstVideoFrame(peerId, width, height, rotation);
                if (tk_hasWhiteboard) {
                    TKNotificationCenter.getInstance().postNotificationName(1020, peerId, width, height, rotation);
                }
            }
        }

    }

    /**
     * Sends a local ICE candidate in state 6, mapping the connection key to its stream id. Unknown
     * keys are dropped.
     */
    @Override
    public void onIceCandidate(TKIceCandidate candidate, String peerId) {
        TKLogger.info("onIceCandidate " + peerId, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY)
            return;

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
            // The a= prefix gives the SDP attribute form the server reads.
            candidatejson.put("candidate", "a=" + sdp);
            mediaJson1.put("candidate", candidatejson);
            mediaJson.put("msg", mediaJson1);
            TKLogger.info("emit_signaling_message=" + mediaJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("signaling_message", null, mediaJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles ICE state per connection. Completed remote connections get their mute flags sent
     * without autoSubscribeAV. Failed or disconnected ones are retried: ours is republished after
     * publishTime seconds, remote ones resubscribed after subTime seconds.
     */
    @Override
    public void onIceStatusChanged(IceState state, final String peerId) {
        TKLogger.info("onIceStatusChanged " + peerId + " " + state, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
            // Without automatic subscription a completed remote connection starts muted (true)
            // unless play calls changed it.
            if (!autoSubscribeAV) {
                JSONObject mediaJson = new JSONObject();
                JSONObject mediaJson1 = new JSONObject();
                JSONObject msg = new JSONObject();
                JSONObject muteStream = new JSONObject();
                if (connectionId == null)
                    return;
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
                    TKLogger.info("emit_signaling_message=" + mediaJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    signal.sendMessage("signaling_message", null, mediaJson);
                }
            }
        }
        if (state == IceState.FAILED || state == IceState.DISCONNECTED) {
            if (connectionId == null)
                return;
            if (connectionId.equals(localStreamId)) {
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
                        TKLogger.info("before_rePublish" + _myself.publishState, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        if (_myself.publishState > 0) {
                            publishStream();
                            checkDevice(_myself.publishState);

                            RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (_cbk != null) {
                                        _cbk.onError(ERR_PUBLISH_FAILED, "connectionId = " + connectionId);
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
                // Timeout 32 is reported when publishCount is a multiple of 3, including 0.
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
                    unsubscribe(connectionId);
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subscribe(connectionId);
                            // Here the remote retry delay doubles without a cap.
                            stream.subTime = stream.subTime * 2;
                            t.cancel();
                        }
                    }, stream.subTime * 1000);
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (_cbk != null) {
                                String message = "subscribe failed reconnecting connectid = " +stream.getExtensionId();
                                _cbk.onError(ERR_SUBSCRIBE_FAILED,message);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Engine initialized: marks media running, checks permissions and camera, enables tracks,
     * starts capture outside playback, and tries to join.
     */
    @Override
    public void onInitialize() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                TKLogger.info("onInitialize", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // A late callback after joining is ignored.
                if (_status >= STATUS_JOINING)
                    return;
                setMediaStatus(MEDIASATUS_RUNNING);
                if (_media != null) {
                    _myself.hasAudio = RoomMediaUtils.checkAudioPermission(ApplicationContext) && _media.audioAuthorized();
                    _myself.hasVideo = RoomMediaUtils.isCameraUseable(ApplicationContext) && _media.videoAuthorized();
                    TKLogger.debug("onInitialize---hasvideo" + _myself.hasVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    TKLogger.debug("onInitialize---isCameraUseable" + RoomMediaUtils.isCameraUseable(ApplicationContext), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    TKLogger.debug("onInitialize---videoAuthorized" + _media.videoAuthorized(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    _media.enableLocalAudio(_myself.hasAudio);
                    _media.enableLocalVideo(_myself.hasVideo);
                    if(TextUtils.isEmpty(recordfilepath)) {
                        _media.startLocalMedia();
                    }
                    checkCurrentStatus();
                }
            }
        });
    }

    /**
     * Only logs.
     */
    @Override
    public void onLocalSdpAnswerGenerated(String connectionId, String sdp) {
        TKLogger.info("onLocalSdpAnswerGenerated " + sdp, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Sends a local offer as signaling_message for the matching stream id, with IPv4 hidden and
     * the bitrate applied; only in state 6.
     */
    @Override
    public void onLocalSdpOfferGenerated(String sdp, String peerId) {
        TKLogger.debug("onLocalSdpOfferGenerated ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        TKLogger.debug("onLocalSdpOfferGenerated " + peerId + " " + sdp, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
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
        // Applied after address masking, so the bandwidth line is in the sent SDP.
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
        TKLogger.debug("emit_signaling_message=" + mediaJson.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("signaling_message", null, mediaJson, null);
    }

    /**
     * When the network comes back from -1, pending where.html, checkroom and getconfig retries run
     * at once.
     */
    @Override
    public void onNetChange(int netState) {
        if (lastNetState == -1 && netState > -1) {
            if (whereDelay > 0) {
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

    /**
     * Only logs.
     */
    @Override
    public void onPeerConnectionError(String description) {
        TKLogger.error(description, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Passes rendered frames to _mfo, splitting peer:camera ids.
     */
    @Override
    public boolean onRenderVideoFrame(TKVideoFrame videoFrame, String peerId, int index) {
        if (_mfo != null) {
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

    /**
     * Socket connected. It records the end time and reconnect count, clears the fallback lists,
     * refetches the file list on reconnects, and runs connected; in playback a reconnect first
     * takes a new random peer and room id.
     */
    @Override
    public void onRoomConnected() {
        connectEndTime = System.currentTimeMillis();
        if (isDisconnect) reconnectCount++;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                TKLogger.log("connect", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                isConnect = true;
                isConnected = true;
                serverList.clear();
                backUpServerList.clear();
                // A reconnect refreshes the file list, and in playback takes a new random peer and
                // room id first.
                if (connectTime > 0) {
                    // reconnect进来的逻辑处理
                    step2GetFileList(_host, _port, new ClassRoomManagerAsyncHandler() {
                        @Override
                        public void onComplete(int ret, Object data) {
                            TKLogger.log("step2GetFileList ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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

                    if (TextUtils.isEmpty(recordfilepath)) {
                        connected();
                    } else {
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
                    RunOnUIThread(new Runnable() {
                        public void run() {

                            connected();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same handling as a connection error event.
     */
    @Override
    public void onRoomConnectionError(final Object[] args) {
        onRoomConnectError(args);
    }

    /**
     * Disconnect: resets the connect flags and moves to state 8 on the main thread.
     */
    @Override
    public void onRoomDisconnected(String reason) {
        RunOnUIThread(new Runnable() {
            public void run() {
                TKLogger.log("I got disconnected..", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                isDisconnect = true;
                isConnect = false;
                isFirstArrive = false;
                setStatus(STATUS_DISCONNECTED);
            }
        });

    }

    /**
     * Main dispatcher for socket events, run on the main thread by name.
     */
    @Override
    public void onRoomNotification(final String name, final Object[] args) {
        RunOnUIThread(new Runnable() {
            public void run() {
                switch (name) {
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
                    // publish_failed and subscribe_failed go to the delayed retry paths.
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

    /**
     * Reposts the reconnect attempt count to the main thread.
     */
    @Override
    public void onRoomReconnectAttempt(final Object[] args) {
        RunOnUIThread(new Runnable() {
            public void run() {
                onReconnectAttempt(args);
            }
        });
    }

    /**
     * Dispatches request replies on the main thread. userData is what was passed when sending: the
     * stream id for subscribe, "video" or "media" for publish, the callback for record calls.
     */
    @Override
    public void onRoomResponse(final String name, final Object[] args, final Object userData) {
        RunOnUIThread(new Runnable() {
            public void run() {
                switch (name) {
                    case "startRecordStream":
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

    /**
     * Periodic tick: runs the stats sends on their counters.
     */
    @Override
    public void onSendNetState() {

        if (_room_properties == null) {
            return;
        }
        if(emitCounter == sendEmitTime){
            emitCounter = 0;
            emitStreamStatus();
        }
        if (Counter == sendNetTime) {
            Counter = 0;
            HurrySendCounter = 0;
            isHurrySend = false;
            String companyid = _room_properties.optString("companyid");

            float rate = 0;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                rate = getRate();

            sendNetState(companyid, _room_id, rate, statsMap);//发送流信息至信令
            statsMap.clear();
        }
        // An urgent send happens at most once between regular sends.
        if (HurrySendCounter == 0 && isHurrySend) {
            HurrySendCounter++;
            String companyid = _room_properties.optString("companyid");

            float rate = 0;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                rate = getRate();

            sendNetState(companyid, _room_id, rate, statsMap);//发送流信息至信令
            statsMap.clear();
        }
        // Bad frame counts are uploaded only when some exist.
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

    /**
     * Pauses a playing file; -1 for unknown ids.
     */
    public int pauseAudioFile(int playback) {
        if (mediaPlayers.containsKey(playback) && playerTimers.containsKey(playback)) {
            if (mediaPlayers.get(playback).isPlaying()) {
                mediaPlayers.get(playback).pause();
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Stops local capture without unpublishing.
     */
    public void pauseLocalCamera() {
        TKLogger.log("pauseLocalCamera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_media != null) {
            _media.stopLocalMedia();
        }
    }

    /**
     * Asks the server to pause playback.
     */
    public void pausePlayback() {
        TKLogger.log("pausePlayback", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pausePlayback", null);
    }

    /**
     * Starts playing a user's audio. For ourselves only the frame-delivery flag is set; for others
     * the main-camera stream is unmuted for audio.
     */
    public int playAudio(String peerId) {
        TKLogger.log("playAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        String extradata = "";

        if (peerId == null || peerId.isEmpty()) {
            return ERR_BAD_PARAMETERS;
        } else {
            // When our video is disabled the call goes on to the remote lookup.
            if (peerId.equals(_myself.peerId) && (!_myself.disablevideo)) {
                //mute local
                if (!audioPlaySet.contains(peerId))
                    _media.setFirstAudio(true);
                audioPlaySet.add(peerId);
                return 0;
            }

            if (_users.containsKey(peerId)) {
                // The user's main camera picks which stream carries audio: "u1" with camera "c2"
                // plays u1:c2.
                extradata = (String) _users.get(peerId).properties.get("tk_maincamera");
            }
            if (!TextUtils.isEmpty(extradata)) extradata = peerId + ":" + extradata;
            else extradata = peerId;
            if (findRemoteStreamBextensionId(extradata) == null) return ERR_BAD_PARAMETERS;
            Stream stream = findRemoteStreamBextensionId(extradata);
            if (!audioPlaySet.contains(extradata))
                stream.setFirstAudio(true);
            muteStream(stream, stream.isMuteVideo(), false);
            audioPlaySet.add(extradata);
            return 0;
        }
    }

    /**
     * Shows a user's file share: unmutes it and attaches the renderer; unknown or unsubscribed
     * streams return 3.
     */
    public int playFile(String peerId, Object render) {
        TKLogger.log("playFile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (peerId == null || peerId.isEmpty() || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return ERR_BAD_PARAMETERS;
        }
        String extendId = peerId + ":file";
        if (findRemoteStreamBextensionId(extendId) == null || remoteUnSubStreams.contains(findRemoteStreamBextensionId(extendId).getStreamId()) || _media == null)
            return ERR_BAD_PARAMETERS;
        muteStream(findRemoteStreamBextensionId(extendId), false, false);
        _media.attachRendererToPeer(render, extendId, RendererCommon.ScalingType.SCALE_ASPECT_FIT, 0);
        return 0;
    }

    /**
     * Shows a user's media share the same way as playFile.
     */
    public int playMedia(String peerId, Object render) {
        TKLogger.log("playMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (peerId == null || peerId.isEmpty() || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return ERR_BAD_PARAMETERS;
        }
        String extendId = peerId + ":media";
        if (findRemoteStreamBextensionId(extendId) == null || remoteUnSubStreams.contains(findRemoteStreamBextensionId(extendId).getStreamId()) || _media == null)
            return ERR_BAD_PARAMETERS;
        muteStream(findRemoteStreamBextensionId(extendId), false, false);
        _media.attachRendererToPeer(render, extendId, RendererCommon.ScalingType.SCALE_ASPECT_FIT, 0);
        return 0;
    }

    /**
     * Shows a user's screen share the same way as playFile.
     */
    public int playScreen(String peerId, Object render) {
        TKLogger.log("playScreen", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (peerId == null || peerId.isEmpty() || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return ERR_BAD_PARAMETERS;
        }
        String extendId = peerId + ":screen";
        if (findRemoteStreamBextensionId(extendId) == null || remoteUnSubStreams.contains(findRemoteStreamBextensionId(extendId).getStreamId()) || _media == null)
            return ERR_BAD_PARAMETERS;
        muteStream(findRemoteStreamBextensionId(extendId), false, false);
        _media.attachRendererToPeer(render, extendId, RendererCommon.ScalingType.SCALE_ASPECT_FIT, 0);
        return 0;
    }

    /**
     * Unmutes a remote camera's video, keeping audio as is, and attaches the renderer; our own id
     * just attaches.
     */
    public int playVideo(String peerId, Object render, RendererCommon.ScalingType scalingType) {
        TKLogger.log("playVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (TextUtils.isEmpty(peerId)
                || render == null
                || !(render instanceof VideoRenderer.Callbacks)) {
            return ERR_BAD_PARAMETERS;
        }
        if (peerId.equals("")) {
            peerId = _myself.peerId;
        }
        Stream stream = findRemoteStreamBextensionId(peerId);
        if (stream != null && !peerId.equals("") && !peerId.equals(_myself.peerId)) {
            muteStream(stream, false, stream.isMuteAudio());
        }
        if (_media != null) {
            _media.attachRendererToPeer(render, peerId, scalingType, 0);
        }
        return 0;
    }

    /**
     * Publishes a room message with version 1.
     */
    public int pubMsg(String name, String id, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) return ERR_INVALID_STATUS;
        HashMap<String, Object> msg = new HashMap<String, Object>();
        msg.put("name", name);
        msg.put("id", id);
        msg.put("toID", toId);
        msg.put("data", data);
        msg.put("version", 1);
        // save false adds do_not_save.
        if (!save) msg.put("do_not_save", "");
        if (associatedMsgID != null && !associatedMsgID.isEmpty())
            msg.put("associatedMsgID", associatedMsgID);
        if (associatedUserID != null && !associatedUserID.isEmpty())
            msg.put("associatedUserID", associatedUserID);
        JSONObject obj = new JSONObject(msg);
        TKLogger.log("emit_pubMsg" + obj.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, obj);
        return 0;
    }

    /**
     * Adds audio to the current state: 2 or 3 becomes 3, anything else 1.
     */
    public int publishAudio() {
        TKLogger.log("publishAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_myself == null || TextUtils.isEmpty(_myself.peerId)) {
            return ERR_BAD_PARAMETERS;
        }
        int publishState = _myself.publishState;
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
        // Publishes audio only in audio-only rooms, otherwise both.
        if (_myself == null || TextUtils.isEmpty(_myself.peerId)) {
            return ERR_BAD_PARAMETERS;
        }

        if(isAudioOnlyRoom == 1){
            return changeUserPublish(_myself.peerId, 1);
        }else{
            return changeUserPublish(_myself.peerId, 3);
        }
    }

    /**
     * Adds video: 1 or 3 becomes 3, anything else 2.
     */
    public int publishVideo() {
        TKLogger.log("publishVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_myself == null || TextUtils.isEmpty(_myself.peerId)) {
            return ERR_BAD_PARAMETERS;
        }
        int publishState = _myself.publishState;
        if (publishState == 1 || publishState == 3) {
            publishState = 3;
        } else {
            publishState = 2;
        }
        return changeUserPublish(_myself.peerId, publishState);
    }

    /**
     * Frame observer, read on engine threads.
     */
    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        _mfo = observer;
    }

    public void registerRoomObserver(TKRoomManagerObserver cbk) {
        _cbk = cbk;
    }

    /**
     * Returns the cached list, fetches it, or answers -2 while busy.
     */
    public void requestServerList(String serverAddress, RequestServerListCallback callback) {
        if (serverListRequestIng || defaultServerRequestIng) {
            callback.callBack(-2, null);
            return;
        }
        if (services.size() <= 0 || (defaultServerName == null || defaultServerName.equals(""))) {
            getServiceList(callback);
        } else {
            callback.callBack(0, services);
        }
    }

    /**
     * Resumes a paused file; -1 for unknown ids.
     */
    public int resumeAudioFile(int playback) {
        if (mediaPlayers.containsKey(playback) && playerTimers.containsKey(playback)) {
            if (!mediaPlayers.get(playback).isPlaying()) {
                mediaPlayers.get(playback).start();
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Restarts capture outside playback.
     */
    public void resumeLocalCamera() {
        TKLogger.log("resumeLocalCamera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_media != null && TextUtils.isEmpty(recordfilepath)) {
            _media.startLocalMedia();
        }
    }

    /**
     * Asks the server to resume playback.
     */
    public void resumePlayBack() {
        TKLogger.log("resumePlayBack", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("Playback", null);
    }

    /**
     * Seeks the shared media to time.
     */
    public void seekMedia(long time) {
        TKLogger.log("seekMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "seek");
            obj.put("pos", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        signal.sendMessage("controlmedia", null, mediaStreamId, obj);
    }

    /**
     * Seeks playback to time.
     */
    public void seekPlayback(long time) {
        TKLogger.log("seekPlayback", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("seekPlayback", null, time);
    }

    /**
     * Switches cameras; needs state 6.
     */
    public int selectCameraPosition(boolean frontCamera){
        TKLogger.log("selectCameraPosition", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        _media.selectCameraPosition(frontCamera);

        return 0;
    }

    /**
     * Sends chat: type and text nested as JSON text in message.
     */
    public int sendMessage(String message, int toType) {
        if (_status != STATUS_ALLREADY)
            return ERR_INVALID_STATUS;
        JSONObject send = new JSONObject();
        JSONObject msg = new JSONObject();

        try {
            msg.put("type", toType);
            msg.put("msg", message);
            send.put("message", msg.toString());
            send.put("userMessage", _myself.peerId);
            send.put("roomMessage", _room_id);
            TKLogger.log("sendMessage=" + send.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("sendMessage", null, send);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendCount++;
        TKLogger.log("sendCount" + sendCount, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return 0;
    }

    /**
     * 设置用户自定义数据
     *
     * @param attributes
     */
    @Deprecated
    public void setAttributes(Map<String, Object> attributes) {
        // Stores the given map itself and removes type from it, so publishStream's type stays
        // video.
        TKLogger.compliance("setAttributes", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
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
        // level 0..100 maps to 0.0..1.0, e.g. 50 gives 0.5; only a playing player changes, but a
        // known id returns 0 either way.
        float volume = level / 100;
        if (mediaPlayers.containsKey(playId) && playerTimers.containsKey(playId)) {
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
        // Changes devicetype for later joins.
        this.deviceType = deviceType;

    }
    /**
     * 设置是否为后台模式
     *
     * @param isInBackGround 是否为后台模式， true为后台模式，flase为非后台模式
     *
     */
    public void setInBackGround(boolean isInBackGround) {
        // Stores the background flag and copies it into our properties.
        TKLogger.compliance("setInBackGround", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        this.isInBackGround = isInBackGround;
        if (_myself != null && _myself.properties != null) {
            _myself.properties.put("isInBackGround", isInBackGround);
        }
    }

    /**
     * 设置本地流id
     */
    public void setLocalStreamId(String localStreamId) {
        // Overrides the local stream id.
        this.localStreamId = localStreamId;
    }

    /**
     * 设置预览镜像显示模式
     */
    public void setLocalVideoMirrorMode(TKVideoMirrorMode mode){
        // Passes the mirror mode to the engine when one exists.
        TKLogger.compliance("setLocalVideoMirrorMode", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if(_media!=null){
            _media.setLocalVideoMirrorMode(mode);
        }

    }


    /**
     * Stored; applied on later automatic subscriptions.
     */
    public void setMuteAllStream(boolean muteAllStream){
        isMuteAllStream = muteAllStream;
    }

    /**
     * type picks the stream: 1 camera (own or remote), 2 media, 3 screen, 4 file. An unknown
     * stream returns 0 without change.
     */
    public int setRemoteAudioVolume(double volume,String uid,int type){
        TKLogger.compliance("setRemoteAudioVolume", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY) { return ERR_INVALID_STATUS; }
        Stream local_stream = null;
        if (uid==null||"".equals(uid)){
            return ERR_BAD_PARAMETERS;
        }
        if (type < 1 || type > 4) {
            return ERR_BAD_PARAMETERS;
        }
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
        // Replaces room properties.
        _room_properties = properties;
    }

    /**
     * Stores a test server address.
     */
    public void setTestServer(String url, int port) {
        _test_ip = url;
        _test_port = port;
    }





    /**
     * Caps the size to the room's: Example, room 640x480 and request 1280x720 is larger and wider,
     * so it becomes 640x360.
     */
    @Deprecated
    public int setVideoProfile(int width, int height) {
        TKLogger.compliance("setVideoProfile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY)
            return ERR_INVALID_STATUS;
        resultW = width;
        resultH = height;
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
        // Asks where.html for the nearest server and, 3 s later, times a download from it; a
        // second call while the flag is set does nothing.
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

    /**
     * Plays a file path asynchronously and returns its play id, or -1 on IO error.
     */
    public int startPlayAudioFile(String filePath, boolean loop, final Progress progress) {
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.setLooping(loop);

            final Timer timer = new Timer();
            // Each player gets the next id; the timer reports progress every 200 ms from now on,
            // before preparation ends.
            audioID++;
            // 进度回调使用本次播放的ID
            final int playId = audioID;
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
        // Asks the server to record a stream; errors return 2 to the callback.
        TKLogger.compliance("startRecordStream", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (null == callback) {
            return;
        }
        if (_status != STATUS_ALLREADY) {
            callback.callback(2, null);
            return;
        }
        Stream local_stream = null;
        if (peerID == null || "".equals(peerID) || _myself == null) {
            callback.callback(2, null);
            return;
        }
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
        // Starts server recording by publishing ClassBegin with record options and optional
        // expiry.
        TKLogger.compliance("startRecordStream", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY) { return ERR_INVALID_STATUS; }


        HashMap<String, Object> pubMsg = new HashMap<>();
        pubMsg.put("name", "ClassBegin");
        pubMsg.put("id", "ClassBegin");
        pubMsg.put("toID", "__all");
        HashMap<String, Object> data = new HashMap<>();
        data.put("recordtype", recordtype);
        data.put("convert", convert);
        data.put("layout", layout);
        pubMsg.put("data", data);
        if (expiresabs > 0) { pubMsg.put("expiresabs", expiresabs); }
        if (expires > 0) { pubMsg.put("expires", expires); }
        JSONObject jsonMsg = new JSONObject(pubMsg);
        TKLogger.compliance("emit_pubMsg" + jsonMsg.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg",null,jsonMsg);
        return 0;
    }




    /**
     * Publishes a media URL share; isAudio is sent as the video flag, and audio is true.
     */
    public void startShareMedia(String url, boolean isAudio, String toID, Map<String, Object> attrs) {
        TKLogger.compliance("startShareMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        JSONObject msg = new JSONObject();
        JSONObject atr = new JSONObject();
        try {
            msg.put("state", "url");
            msg.put("audio", true);
            msg.put("video", isAudio);
            msg.put("extensionId", _myself.peerId + ":media");

            for (String eachKey : attrs.keySet()) {
                atr.put(eachKey, attrs.get(eachKey));
            }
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
        // Cancels the speed test timer.
        if (testSpeedTimer != null) {
            testSpeedTimer.cancel();
            testSpeedTimer = null;
        }
    }

    /**
     * Stops one player, or all when playId is -1; unknown ids return -1.
     */
    public int stopPlayAudioFile(int playId) {
        if (playId == -1) {
            for (Integer eachTimerId : playerTimers.keySet()) {
                playerTimers.get(eachTimerId).cancel();
            }
            playerTimers.clear();
            for (Integer eachPlayerId : mediaPlayers.keySet()) {
                mediaPlayers.get(eachPlayerId).stop();
                mediaPlayers.get(eachPlayerId).release();
            }
            mediaPlayers.clear();

        } else {
            if (mediaPlayers.containsKey(playId) && playerTimers.containsKey(playId)){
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
        // Asks the server to stop a stream recording; errors return 2 with an empty message.
        TKLogger.compliance("stopRecordStream", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (callback == null) {
            return;
        }
        if (_status != STATUS_ALLREADY) {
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
        // Stops server recording by deleting ClassBegin.
        if (_status != STATUS_ALLREADY) { return ERR_INVALID_STATUS; }
        HashMap<String, Object> pubMsg = new HashMap<>();
        pubMsg.put("name", "ClassBegin");
        pubMsg.put("id", "ClassBegin");
        pubMsg.put("toID", "__all");
        pubMsg.put("data", new HashMap<>());
        JSONObject msg = new JSONObject(pubMsg);
        TKLogger.compliance("delMsg=" + msg.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("delMsg", null, msg);

        return 0;
    }

    /**
     * Sends unpublish for the shared media; false when none.
     */
    public boolean stopShareMedia() {
        TKLogger.compliance("stopShareMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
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
        // Switches locally and tells the room via OnlyAudioRoom.
        isAudioOnlyRoom = isOnlyAudioRoom ? 1 : 2;
        if (isAudioOnlyRoom == 1) {
            pubMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap(), true, null, null);

        } else {
            delMsg("OnlyAudioRoom", "OnlyAudioRoom", "__all", new HashMap<>());
        }
    }



    /**
     * Moves to another server: rewrites the host, fetches config, then drops the socket so
     * isReconnect connects to the new URI.
     */
    public void switchService(String serverName) {
        TKLogger.compliance("switchService", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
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
                    TKLogger.compliance("step2GetConfig ret=" + ret, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (ret == 0 && _status == STATUS_GETTINGCFG) {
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
        // Mutes a remote camera's video, keeping audio, and detaches the renderer.
        TKLogger.compliance("unPlayVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        Stream local_stream;
        if (_status != STATUS_ALLREADY) { return ERR_INVALID_STATUS; }
        if (TextUtils.isEmpty(peerID)) { return ERR_BAD_PARAMETERS; }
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

    /**
     * Mutes a file share and detaches it; unknown shares return 7.
     */
    public int unPlayFile(String peerID) {
        TKLogger.compliance("unPlayFile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY)
            return ERR_INVALID_STATUS;
        if (peerID == null || peerID.isEmpty())
            return ERR_BAD_PARAMETERS;
        String peerIDStr = peerID + ":file";
        if (findRemoteStreamBextensionId(peerIDStr) == null || _media == null)
            return 7;
        muteStream(findRemoteStreamBextensionId(peerIDStr), true, true);
        _media.detachRendererFromPeer(peerIDStr);
        return 0;
    }

    /**
     * Mutes a screen share and detaches it.
     */
    public int unPlayScreen(String peerID) {
        TKLogger.compliance("unPlayScreen", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY)
            return ERR_INVALID_STATUS;
        if (peerID == null || peerID.isEmpty())
            return ERR_BAD_PARAMETERS;
        String peerIDStr = peerID + ":screen";
        if (findRemoteStreamBextensionId(peerIDStr) == null || _media == null)
            return 7;

        muteStream(findRemoteStreamBextensionId(peerIDStr), true, true);
        _media.detachRendererFromPeer(peerIDStr);
        return 0;
    }

    /**
     * Mutes a media share and detaches it.
     */
    public int unPlayMedia(String peerID) {
        TKLogger.compliance("unPlayMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY)
            return ERR_INVALID_STATUS;
        if (peerID == null || peerID.isEmpty())
            return ERR_BAD_PARAMETERS;
        String peerIDStr = peerID + ":media";
        if (findRemoteStreamBextensionId(peerIDStr) == null || _media == null)
            return 7;

        muteStream(findRemoteStreamBextensionId(peerIDStr), true, true);
        _media.detachRendererFromPeer(peerIDStr);
        return 0;
    }

    /**
     * Stops audio playback: for ourselves disables the mic track, for others mutes the stream's
     * audio.
     */
    public int unPlayAudio(String peerID) {
        TKLogger.compliance("unPlayAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY) {
            return ERR_INVALID_STATUS;
        }
        if (peerID == null || peerID.isEmpty()) {
            return ERR_BAD_PARAMETERS;
        }
        audioPlaySet.remove(peerID);
        Stream local_stream;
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

    /**
     * Removes audio: 2 or 3 becomes 2, else 0.
     */
    public int unPublishAudio() {
        TKLogger.compliance("unPublishAudio", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (null == _myself || TextUtils.isEmpty(_myself.peerId)) {
            return ERR_BAD_PARAMETERS;
        }
        int audioStatus;
        if(_myself.publishState==3||_myself.publishState==2){
            audioStatus = 2;
        }else {
            audioStatus = 0;
        }
        return changeUserPublish(_myself.peerId, audioStatus);
    }

    /**
     * Stops all publishing.
     */
    protected int unPublishMyStream() {
        if (null == _myself || TextUtils.isEmpty(_myself.peerId)) {
            return ERR_BAD_PARAMETERS;
        }
        return changeUserPublish(_myself.peerId, 0);
    }

    /**
     * Removes video: 1 or 3 becomes 1, else 0.
     */
    public int unPublishVideo() {
        TKLogger.compliance("unPublishVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (null == _myself || TextUtils.isEmpty(_myself.peerId)) {
            return ERR_BAD_PARAMETERS;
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
        // Sets the first b=AS line to the given kbps, or inserts one after the m=video line.
        // Example: "m=video 9 ...\n" gains "b=AS:256\n" after it.
        TKLogger.compliance("updated bandwidth="+bandwidth, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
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
        // Routes audio to speaker or earpiece; needs state 6.
        TKLogger.compliance("useLoudSpeaker", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()); //埋点
        if (_status != STATUS_ALLREADY) { return ERR_INVALID_STATUS;}
        _audioManager.setDefaultAudioDevice(loudSpeakerEnable?
                AppRTCAudioManager.AudioDevice.SPEAKER_PHONE:
                AppRTCAudioManager.AudioDevice.EARPIECE);
        return 0;
    }

    /**
     * Records a request with one parameter.
     */
    private int REQ(int Cmd,String REQStr) {
        return REQ(Cmd,REQStr,null);
    }

    /**
     * Leaves: cancels retries, disconnects and walks the status to idle. Below 3 it goes straight
     * to 8; a live socket is only disconnected, so the engine closes later when onRoomDisconnected
     * reaches 8. Returns 2 once idle, else 0.
     */
    public int leaveRoom(boolean bKeepListening) {
        TKLogger.log("leaveRoom", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        isLeaveRoom = true;
        isDisconnect = false;
        reconnectCount = 0;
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
        whereDelay = 0;
        checkRoomDelay = 0;
        getConfigDelay = 0;
        int status = _status;
        TKLogger.log("CurStatus = " + status, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        recordfilepath = "";
        if (signal != null) {
            signal.disconnect();
        }
        setStatus(STATUS_DISCONNECTING);
        if (status < 3) {
            setStatus(STATUS_DISCONNECTED);
        } else if (!bKeepListening && status != 3) {
            if (null != signal && signal.connected()) {
                signal.disconnect();
            } else {
                signal.disconnect();
                setStatus(STATUS_DISCONNECTED);
            }
        } else {
            if (signal != null) {
                signal.disconnect();
                setStatus(STATUS_DISCONNECTED);
            }
        }
        if (_status == STATUS_IDLE || _status == STATUS_DISCONNECTING) {
            if (_cbk != null) {
                _cbk.onRoomLeaved();
            }
            if (TKRoomManagerImpl.tk_hasWhiteboard) {
                TKNotificationCenter.getInstance().postNotificationName(1009);
            }
            setStatus(STATUS_IDLE);
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        } else {
            connectTime = 0;
            isConnected = false;
            TKLogger.getInstance().stop();
            return ErrorCode.ERR_OK.getCode();
        }
    }

    /**
     * Issues the next sequence number and records the request under it.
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
     * Return codes as an enum; getCode gives the int.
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

    /**
     * Remote or local stream volume, reported by extension id for known streams.
     */
    @Override
    public void onAudioVolume(final String extensionId, final int volume) {
        Stream stream = null;
        if (findLocalStreamByextensionId(extensionId) != null) {
            stream = findLocalStreamByextensionId(extensionId);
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
     * Times one GET and grades it 1 (under 80 ms) to 5 (500 ms or more).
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

    /**
     * Remote audio: types 103 media, 102 screen, 101 file, 12 camera; first-frame callback once,
     * frames only when playing.
     */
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

        if (stream.getExtensionId().endsWith(":media")) {
            streamtype = 103;
        } else if (stream.getExtensionId().endsWith(":screen")) {
            streamtype = 102;
        } else if (stream.getExtensionId().endsWith(":file")) {
            streamtype = 101;
        } else {
            streamtype = 12;
        }
        if (stream != null && stream.isFirstAudio()) {
            if (_cbk != null) {
                _cbk.onFirstAudioFrame(stream.getExtensionId(), streamtype);
                stream.setFirstAudio(false);
            }
        }
        if (stream != null && _mfo != null && audioPlaySet.contains(stream.getExtensionId())) {
            TKAudioFrame audioFrame = new TKAudioFrame(data, sampleRate, bitsPerSample, channelCount, sampleRate, 0);
            _mfo.onRenderAudioFrame(audioFrame, stream.getExtensionId(), streamtype);
        }
    }


    /**
     * Evicts with time sent as the reason.
     */
    public int evictUser(String id, int time) {
        TKLogger.log("evictUser", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("id", id);
        properties.put("reason", time);
        JSONObject reqProperties = new JSONObject(properties);
        TKLogger.log("emit_evictParticipant" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("evictParticipant", null, reqProperties);
        return ErrorCode.ERR_OK.getCode();
    }

    /**
     * Pauses (false) or resumes (true) shared media; ignored while a command is outstanding.
     */
    public void playMedia(boolean b) {
        TKLogger.log("playMedia", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (isControlMedia) {
            return;
        }
        isControlMedia = true;
        JSONObject controlJson = new JSONObject();
        try {
            controlJson.put("type", "pause");
            controlJson.put("pause", !b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        signal.sendMessage("controlmedia", null, mediaStreamId, controlJson, null);

    }

    /**
     * Same as unPlayVideo with an optional camera suffix.
     */
    public int unPlayVideo(String playExtensionId, String role) {
        TKLogger.log("unPlayVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        if (TextUtils.isEmpty(playExtensionId)) {
            return ErrorCode.ERR_BAD_PARAMETERS.getCode();
        }
        if (!TextUtils.isEmpty(role)) playExtensionId += ":" + role;
        Stream stream = findRemoteStreamBextensionId(playExtensionId);
        if (stream != null && !playExtensionId.equals("") && !playExtensionId.equals(_myself.peerId)) {
            muteStream(stream, true, stream.isMuteAudio());
        }
        if (_media != null) {
            _media.detachRendererFromPeer(playExtensionId);
        }
        return ErrorCode.ERR_OK.getCode();
    }

    /**
     * Nothing to do.
     */
    @Override
    public void onRoomConnectionLost() {
    }

    /**
     * Sets the room size directly, clamps fps to 10..30 and derives the bitrate.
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


    /**
     * Same as playVideo with an optional camera suffix; no status check.
     */
    public int playVideo(String remoteId, Object render, RendererCommon.ScalingType type, String role) {
        TKLogger.log("playVideo", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (remoteId == null || render == null || !(render instanceof VideoRenderer.Callbacks)) {
            return ErrorCode.ERR_BAD_PARAMETERS.getCode();
        }
        if (remoteId.equals("")) {
            remoteId = _myself.peerId;
        }
        if (!TextUtils.isEmpty(role)) {
            remoteId += ":" + role;
        }
        Stream stream = findRemoteStreamBextensionId(remoteId);
        if (stream != null && !remoteId.equals("") && !remoteId.equals(_myself.peerId)) {
            muteStream(stream, false, stream.isMuteAudio());
        }
        if (_media != null) {
            _media.attachRendererToPeer(render, remoteId, type, 0);
        }
        return ErrorCode.ERR_OK.getCode();

    }

    /**
     * Caps the size as setVideoProfile(int,int) and fps to 10..room fps.
     */
    public int setVideoProfile(VideoProfile profile) {
        TKLogger.log("setVideoProfile", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        resultW = profile.width;
        resultH = profile.height;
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


    /**
     * Sends several properties for one user at once.
     */
    public int changeUserProperty(String id, String destId, HashMap<String, Object> properties) {
        TKLogger.log("changeUserProperty", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();//不在房间中
        }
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

    /**
     * Plays an asset; the data source is set only on API 24 and above.
     */
    public int startPlayAudioFile(final AssetFileDescriptor fileDescriptor, boolean repeat, final Progress progress) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaPlayer.setDataSource(fileDescriptor);
            }
            mediaPlayer.setLooping(repeat);
            Timer timer = new Timer();
            audioID++;
            final int playId = audioID;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (progress != null) {
                        progress.onProgress(playId, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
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

    /**
     * create prepares synchronously, so start can follow at once.
     */
    public int startPlayAudioFile(int fileRaw, boolean repeat, final Progress progress) {
        final MediaPlayer mediaPlayer = MediaPlayer.create(ApplicationContext, fileRaw);
        try {
            mediaPlayer.setLooping(repeat);
            Timer timer = new Timer();
            audioID++;
            final int playId = audioID;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (progress != null) {
                        progress.onProgress(playId, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
                }
            }, 0, 200);
            mediaPlayer.start();
            mediaPlayers.put(audioID, mediaPlayer);
            playerTimers.put(audioID, timer);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;//播放失败
        }
        return audioID;
    }

    /**
     * Sends chat with extra fields; an empty id goes to everyone.
     */
    public int sendMessage(final String message, String id, Map<String, Object> data) {
        TKLogger.log("sendMessage", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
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
            params.put("toID", TextUtils.isEmpty(id) ? "__all" : id);
            params.put("userMessage", _myself.peerId);
            params.put("roomMessage", _room_id);
            TKLogger.log("sendMessage=" + params.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            signal.sendMessage("sendMessage", null, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCount++;
        TKLogger.log("sendCount" + sendCount, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return ErrorCode.ERR_OK.getCode();
    }


    /**
     * Publishes a message with extra top-level fields.
     */
    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID, HashMap<String, Object> property) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", msgName);
        params.put("id", msgId);
        params.put("toID", toId);
        params.put("data", data);
        params.put("version", 1);
        if (property != null) {
            for (String key : property.keySet()) {
                params.put(key, property.get(key));
            }
        }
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

    /**
     * Publishes with an absolute expiry.
     */
    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, long ts) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", msgName);
        params.put("id", msgId);
        params.put("toID", toId);
        params.put("data", data);
        params.put("expiresabs", ts);

        if (!save) params.put("do_not_save", "");

        JSONObject reqProperties = new JSONObject(params);
        TKLogger.log("emit_pubMsg" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, reqProperties);

        return ErrorCode.ERR_OK.getCode();
    }

    /**
     * Publishes with a relative expiry and optional absolute one.
     */
    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, long ts, long dataExpiredDelay) {
        TKLogger.log("pubMsg", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (_status != STATUS_ALLREADY) {
            return ErrorCode.ERR_INVALID_STATUS.getCode();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", msgName);
        params.put("id", msgId);
        params.put("toID", toId);
        params.put("data", data);
        if (ts != -1) params.put("expiresabs", ts);
        params.put("expires", dataExpiredDelay);
        if (!save) params.put("do_not_save", "");

        JSONObject reqProperties = new JSONObject(params);
        TKLogger.log("emit_pubMsg" + reqProperties.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        signal.sendMessage("pubMsg", null, reqProperties);

        return ErrorCode.ERR_OK.getCode();
    }

    /**
     * Bitrate table in kbps by pixel count and fps. Example: 640x480 at 25 fps gives 512.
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

    /**
     * Has no body, so each net-state tick only clears statsMap in onSendNetState.
     */
    private void sendNetState(String nickname, String id, float loseratio, ConcurrentHashMap<String, TKWBStatsReport> report) {
    }

    /**
     * Delegates certificate checks to the platform's default X509 trust manager, looked up on each
     * call; getAcceptedIssuers returns an empty array.
     */
    private class MyTrustManager implements X509TrustManager {
        // Checks certificates against the platform's default trust store
        private X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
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
            return new X509Certificate[0];
        }
    }
}
