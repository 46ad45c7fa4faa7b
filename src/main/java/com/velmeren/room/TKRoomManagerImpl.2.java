package com.velmeren.room;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.signaling.RoomListener;
import com.velmeren.signaling.SignalConnection;
import com.velmeren.utils.AsyncHttpURLConnection;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import sdk.common.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener
{
	static String TAG = "TKRoomManagerImpl";
	static String _host;
	static RoomUser _myself = new RoomUser();
	static JSONObject _room_properties = null;
	public static String recordfilepath = "";
	int _port;
	private String localStreamId;
	private SignalConnection signal;
	private int whereDelay;
	private Runnable whereRunnable;
	String ClassDocServerAddr = null;
	String ClassDocServerAddrBackup = null;
	ArrayList<String> DocServerAddrBackupList = new ArrayList<>();
	private TKRoomManagerObserver _cbk = null;
	String _config_room_uri = null;
	private String _room_ip = null;
	int _status = 0;
	private int _mediastatus = 0;
	private List<Stream> localStreams = Collections.synchronizedList(new ArrayList<>());
	private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList<>());
	private boolean isPublishFinish = true;
	private boolean isMuteAllStream = false;
	private int publishCount = 0;
	private String defaultServerName = "";
	private String selfIp = "";
	private boolean defaultServerRequestIng = false;
	private int isAudioOnlyRoom = 0;
	boolean isLeaveRoom = false;
	private boolean isCheckRoomBack = false;
	private boolean isWhereBack = false;
	Handler whereHandler = new Handler();
	ConcurrentHashMap<String, TKWBStatsReport> statsMap = new ConcurrentHashMap<>();
	static float totalCpuTime1;

	private void checkCurrentStatus() {
		LogUtil.info("checkCurrentStatus "+_status+" media: "+_mediastatus,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		// Join waits until both the signaling status reaches 4 and the media status reaches 2.
		// Status 8 drops back to 0 only once media is at 0.
		if (_status == 4 &&
				_mediastatus == 2) {
			this.step4Join();
		} else if (_status == 8 &&
				_mediastatus == 0) {
			this.setStatus(0);
		}
	}

	/**
	* 获取peerid
	* @param Ext
	*/
	private String getPeerIdBygetExtensionId(String Ext){
		// Ext must contain ':'. Everything before the last one is returned, so "p1:a:b" gives
		// "p1:a".
		int index = Ext.lastIndexOf(":");
		String peerId = Ext.substring(0,index);
		return peerId;
	}

	private int publishTime = 1;

	private void ackPublishVideo(Object[] args) {
		LogUtil.info("publish_Ack",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		isPublishing = false;
		if (((Integer)args[0]).intValue() == 0) {
			// On success args[1] is a Long stream id. On failure it is the String error message
			// read below, so this cast must stay inside the success check.
			localStreamId = "" + ((Long)args[1]).longValue();
		}
		RunOnUIThread(new Runnable() {
			@Override
			public void run() {
				int code = (Integer)args[0];
				if(code != 0){
					LogUtil.error((String) args[1],TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					// Code 2 is not retried. It falls through to starting media and generating the
					// offer like a success, but localStreamId keeps its previous value.
					if(code != 2){
						// A limit of -1 means unlimited retries. The same field bounds the
						// where.html retries.
						if(publishCount > tk_max_reconnect_count && tk_max_reconnect_count != -1){
							if (_cbk != null)
								_cbk.onError(33, "Room video has reached the upper limit.");
							return;
						}
						// The peer id is captured now so that error 31 reports the id as it was at
						// failure time.
						final String finalConnectionId1 = _myself.peerId;
						Handler publishDelay = new Handler();
						// The delayed retry tears down the old stream first. It republishes only
						// if the user's publish state is still above 0 when the timer fires.
						publishDelay.postDelayed(new Runnable() {
							@Override
							public void run() {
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
										_cbk.onError(31, "connectionId = " + finalConnectionId1);
								}
							}
						}, publishTime * 1000);
						// The retry delay doubles only while it is below 4, so successive failures
						// wait 1 s, 2 s, 4 s, 4 s, and so on.
						if(publishTime < 4){
							publishTime = publishTime * 2;
						}
						changeUserPublish(_myself.peerId, 0);
						if (_cbk != null)
							_cbk.onInfo(1503, "sdk change publishstate");
						return;
					}
				}
				// Local capture starts only when no record file path is set.
				if(_media!=null&&TextUtils.isEmpty(recordfilepath)){
					_media.startLocalMedia();
				}

				if (!TextUtils.isEmpty(_myself.peerId) && _media != null) {
					// An audio-only room never offers video, whatever hasVideo says.
					_media.generateOffer(_myself.peerId, true, _myself.hasAudio, isAudioOnlyRoom == 1 ? false : _myself.hasVideo);
				}
			}
		});
	}

	private void ackSubscribe(Object[] args, String nativePeerConnectionId) {
		int subscribeError = (Integer)args[0];
		LogUtil.info("subscribeError="+subscribeError,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		if (subscribeError != 0) {
			String msg = (String)args[1];
			// A failed subscribe is retried only while the stream is still tracked, so removed
			// streams stop retrying.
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
					if (autoSubscribeAV) {
						// A newly subscribed stream picks up the current mute-all setting.
						enableOtherAudio(isMuteAllStream);
					}
					if (_media != null) {
						_media.generateOffer(stream.getExtensionId(), false, stream.isAudio(),stream.isVideo());
					}
				} else {
					// A false acknowledgement drops the stream instead of negotiating.
					removeRemoteStreamByStreamId(nativePeerConnectionId);
				}
			}
		}
	}
	private void ackUnSubscribe(Object[] args, String nativePeerConnectionId){
		LogUtil.info("unsubscribe_Ack",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		int code = (Integer)args[0];
		if (code != 0) {
			String msg = (String)args[1];
			String log = "unsubscribe=" + msg;
			LogUtil.error(log,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		}
	}
	private void ackUnpublishVideo(Object[] args) {
		LogUtil.info("unpublish_Ack",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
		int code = (Integer)args[0];
		if (code != 0) {
			String msg = (String)args[1];
			LogUtil.error(msg,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		Object body = args[1];
		if(body instanceof Boolean) {
			if(((Boolean) body).booleanValue()){
				LogUtil.info("before_closeConnection",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
				// The local stream is cleared only on a true acknowledgement and only if it is
				// still tracked.
				if(hasStream(localStreams, localStreamId)) {
					LogUtil.info("after_closeConnection",TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
					removeLocalStreamByStreamId(localStreamId);
					localStreamId = "";
				}
			}
		}
	}
	private void ackStartRecordStream(Object[] args,StreamRecordCallBack cb){
		int code = (Integer)args[0];
		// The message is passed only on success. A failure, or a null message, yields "".
		String msg = code == 0?(String)args[1]:"";
		cb.callback(code, msg == null ? "" : msg);

	}
	private void ackStopRecordStream(Object[] args,StreamRecordCallBack cb){
		int code = (Integer)args[0];
		String msg = code == 0?(String)args[1]:"";
		cb.callback(code, msg == null ? "" : msg);
	}
	/**
	 * 修改用户的发布状态
	 */
	private int changeUserPublish(String id, int publishState) {
		// Return codes: 2 when the status is not 6; 3 for an empty id, or for a state above 1 in
		// an audio-only room; 0 otherwise.
		if (_status != 6) {
			return 2;
		}
		if (id == null || id.isEmpty() || (isAudioOnlyRoom == 1&&publishState>1)) {
			return 3;
		}

		boolean publishstate = false;
		if ((id.equals(_myself.peerId))) {
			if (_myself.publishState == publishState)
				publishstate = true;
			onChangeMyPublishStateOnly(publishState);
		}else{
			publishstate = false;
		}
		// For the local user the property is sent only when the state changes. For others it is
		// always sent.
		if (!publishstate)
			changeUserProperty(id, "__all", "publishstate", new Integer(publishState));

		return 0;
	}
	/**
	 * Audio is on for states below 4 except 2, and video only for 2 and 3. For example, state 3
	 * enables both, state 2 video only, and 4 or above neither.
	 */
	private void checkDevice(int publishState){
		enableLocalAudio(publishState != 2 && publishState < 4 && _myself.hasAudio);
		enableLocalVideo(publishState > 1 && publishState < 4 && _myself.hasVideo && isAudioOnlyRoom != 1);
	}

	private void emitStreamStatus() {
		// Stats are sent only once a report exists for the local peer.
		if(this.statsMap.containsKey(_myself.peerId)) {
			float cpuPercentUsage = 0;
			// The CPU reading is taken only on API 25 and below, and reports 0 otherwise. getRate
			// blocks the calling thread for 360 ms.
			if(android.os.Build.VERSION.SDK_INT<=25) {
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
	final void dealWithConfig(String host, JSONObject data, ClassRoomManagerAsyncHandler aCB) {

		String aAddress = data.optString("signaladdr");
		int aPort = data.optInt("signalport");
		// The secure socket uses signalport as given; plain http uses the next port. For example,
		// 8889 becomes 8890.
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

	private Stream findLocalStreamByStreamId(String streamId) {
		// Linear scan that returns the first match, or null when the list is empty or nothing
		// matches. Every tracked stream needs a non-null id.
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
				whereDelay = 0;
				// Once the room is left, responses and errors are dropped and no retry is
				// scheduled.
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
							// The config fetch starts here only if the check-room reply has
							// already arrived.
							if (isCheckRoomBack){
								// Only the first host label is swapped. For example, host "a.x.y"
								// with name "b" becomes "b.x.y". The host must contain a '.'.
								_host = defaultServerName + _host.substring(_host.indexOf("."));
								step2GetConfig(_host,_port,true,new ClassRoomManagerAsyncHandler(){

									@Override
									public void onComplete(final int ret, Object data) {
										LogUtil.info("step2GetConfig ret="+ret,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
										// Connect only if the status is still 2 when the config
										// returns. Otherwise the result is reported as an error.
										if ((ret == 0) && (_status == 2)) {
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
					// The delay grows by one second per failure: 1 s, 2 s, 3 s, and so on. A
					// response resets the counter to 0.
					whereHandler.postDelayed(whereRunnable, whereDelay * 1000);
				}

			}
		});
		connection.send();
	}

	final String getHttpOrHttps(){
		return tk_user_secure_socket ? "https://" : "http://";
	}

	private String getIP(Context context) {
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress address = inetAddresses.nextElement();
					// Returns the first non-loopback IPv4 address found across all interfaces. It
					// returns null if there is none or if enumeration fails.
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

	public static int getConnectedType(Context context) {
		if (context != null) {
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// Returns a ConnectivityManager network type, or -1 when there is no context or no
			// available network.
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				return activeNetworkInfo.getType();
			}
		}
		return -1;
	}

	private boolean isPublishing = false;

	interface ClassRoomManagerAsyncHandler {
		void onComplete(int ret, Object data);
	}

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
		// These are indexes 13 to 16 of the space-split /proc/<pid>/stat line: utime, stime,
		// cutime and cstime, in clock ticks.
		return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
				+ Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
	}
	public static Map<String, String> getMap() {
		String[] cpuInfos = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/stat")));
			String load = reader.readLine();
			reader.close();
			// The aggregate line of /proc/stat starts with "cpu" followed by two spaces, so
			// split(" ") puts an empty string at index 1 and the counters start at index 2.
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
		// Worked example: if the total ticks advance by 1000 over the 360 ms sleep and idle
		// advances by 700, the result is 100 * (1000 - 700) / 1000 = 30. The division is done in
		// long before conversion to float, so 301 busy ticks still gives 30.
		return (100 * ((totalCpuTime2 - totalCpuTime1) - (idle2 - idle1)) / (totalCpuTime2 - totalCpuTime1));
	}
	private static float getProcessCpuRate() {// 获取系统总CPU时间自上次调用以来的增量

		float totalCpuTime2 = getTotalCpuTime();
		// Returns the increase since the previous call and stores the new reading in the static
		// field. The first call measures from 0.
		float tl = totalCpuTime2 - totalCpuTime1;
		totalCpuTime1 = getTotalCpuTime();
		return tl;
	}
	private boolean getChairmanConfigure(int bitIndex){
		if(_room_properties != null){
			String jo =_room_properties.optString("chairmancontrol");
			if(TextUtils.isEmpty(jo))return false;
			// chairmancontrol is a string of '0'/'1' flags indexed from 0. For example, "0100"
			// with bitIndex 1 gives true. Indexes past the end give false.
			return jo.length() > bitIndex && jo.charAt(bitIndex) == '1';
		}
		return false;
	}
	private TKMediaEngine _media = null;

	public static NetBroadcastReceiver.NetEvevt evevt;
	protected static boolean autoSubscribeAV = false;
	/**
	 * @return 返回TKRoomManagerImpl实例对象
	 * 单例
	 * */
	public static TKRoomManagerImpl getInstance() {
		if (Instance == null) {
			synchronized (TKRoomManagerImpl.class) {
				if (Instance == null) {
					Instance = new TKRoomManagerImpl();
				}
			}
		}
		// Every call re-points the static network-event hook at the singleton.
		evevt = Instance;
		return Instance;
	}

	private static TKRoomManagerImpl Instance = null;
	/**
	 * -1 means retry without limit.
	 */
	static int tk_max_reconnect_count = -1;
	private static boolean tk_user_secure_socket = false;
	static boolean tk_hasWhiteboard = true;


}
