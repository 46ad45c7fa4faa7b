/*
 * Runs a room-based audio/video session on the Zego live-room SDK behind the
 * DefaultZMMediaProcessor interface. The constructor takes room and user ids from the inherited
 * channelInfo map, setUp initialises the SDK with an appId and sign key matched by business unit
 * and type, registers the SDK callbacks and creates four media players, and joinRoom logs in.
 * After a successful login, non-watchers publish and each stream already in the room goes through
 * doPlayStream. Remote users and their streams live in the shared `streams` list under
 * streamsSync, which SDK callbacks and the remote mute methods both change. One-second timers
 * check that first frames arrive in time, and quality callbacks turn SDK statistics into status
 * objects and frozen, bad and normal events.
 */
package com.cyvozo.media.zego;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;

import com.zego.zegoavkit2.feedback.ZegoFeedback;
import com.zego.zegoavkit2.feedback.ZegoFeedbackInfo;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.cyvozo.media.base.DefaultZMMediaProcessor;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ViewAddEvent;
import com.cyvozo.media.base.ViewRemoveEvent;
import com.cyvozo.media.base.ZMAppIdSig;
import com.cyvozo.media.base.ZMMediaCallback;
import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.ZMSurfaceViewImpl;
import com.cyvozo.media.base.log.ZMMediaCoreEvent;
import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class ZMMediaProcessByZego extends DefaultZMMediaProcessor {
    /**
     * Tag passed to every Dog call made with a tag in this class.
     */
    private final String TAG = "ZMMediaProcessByZego";
    /**
     * Tick counter for checkLocalAVTimer, compared with the configured localAudioTime and
     * localVideoTime second counts.
     */
    private int times = 0;
    /**
     * Capture and encode size used by initZegoSDK and changeVideoProfile; the 240x180 default is
     * the size that getWidthAndHeight gives for profile "180".
     */
    private int width = 240;
    private int height = 180;

    private String businessUnit = null;                                // 业务部门
    private String businessType = null;                                // 业务类型
    private String roomId = null;   // 房间id
    private String userId = null;   // 房间中人的id
    private String userName = "zm"; // 名字

    /**
     * Snapshot file path, rebuilt in place by saveStreamPic and read back when the snapshot
     * completes.
     */
    private StringBuilder picName = new StringBuilder();
    private Object picSync = new Object();

    // 未找到匹配的 appId/appSig 时使用的 Zego appId
    private final String defaultAppId = "0000000000";

    private Application app = null;
    private Context appContext = null;
    private ZegoAvConfig config = null;
    /**
     * Numeric appId given to initSDK, parsed from either the matched ZMAppIdSig or defaultAppId;
     * joinRoom also reports it.
     */
    private long appId;
    private ZMAppIdSig appIdSig = null;
    private String localStreamId = null;
    /**
     * One-second watchdog started by startPublishStream; it reports missing first local audio or
     * video frames and then cancels itself.
     */
    private Timer checkLocalAVTimer = null;
    /**
     * One-shot join watchdog created by joinRoom; it clears itself when it fires.
     */
    private Timer checkJoinRoomTimer = null;
    private Timer checkDisconnectTimer = null;
    /**
     * Result of initSDK; changeVideoProfile refuses to apply a profile while this is false.
     */
    private boolean isInitSDKSucc = false;
    /**
     * Set only by the login completion callback; the join watchdog reads it to decide whether the
     * login timed out.
     */
    private boolean isJoinRoomSuc = false;
    /**
     * Suppresses the frozen and bad remote video counters in onPlayQualityUpdate while true;
     * onLifecyclePause sets it and only onLifecycleStart clears it.
     */
    private boolean isLifecyclePause = false;
    /**
     * Cached volumes, returned by the getters because the players are not queried for them.
     */
    private int playoutVolume = 0;
    private int pushVolume = 0;
    private int mixVolume = 0;
    private int effectVolume = 0;


    /**
     * Player 1 serves audio mixing; players 2 to 4 form the pool for sound effects. All four stay
     * null until setUp, and the mixing and effect methods return early while they are null.
     */
    private ZMZegoPlayer zmZegoPlayer1 = null;
    private ZMZegoPlayer zmZegoPlayer2 = null;
    private ZMZegoPlayer zmZegoPlayer3 = null;
    private ZMZegoPlayer zmZegoPlayer4 = null;


    /**
     * Guards `streams` and every ZmStreamInfo lookup or change made through the helper methods.
     */
    private Object streamsSync        = new Object();
    private Object playerSync         = new Object();
    private Object playEffectSync     = new Object();


    /**
     * Time of the latest joinRoom call, the base that getDiffTime measures from.
     */
    private long startJoinRoomTime   = 0;
    /**
     * Milliseconds from joinRoom to login success, added to each stream's own first-frame delay
     * for the FIRST_*_OPEN_TIME events.
     */
    private long connectingElapse    = 0;
    /**
     * Time of the last accepted uploadLogFile call, used for its five-second throttle.
     */
    private long lastUploadLogTime   = 0;

    /**
     * Status objects are reused: every quality callback overwrites their fields and passes the
     * same instance on, so a receiver that keeps a reference will see later values.
     */
    private ZMMediaRtcStats rtcStats = new ZMMediaRtcStats();
    /**
     * One entry per known remote user, keyed by Uid; the entry's stream field is null until that
     * user publishes and is cleared again when the stream is deleted.
     */
    private ArrayList<ZmStreamInfo> streams = new ArrayList<ZmStreamInfo>();

    private int vlayer = -1;

    /**
     * Filled from play (received) stream quality in onPlayQualityUpdate, while
     * localMediaAudioQuality is filled from publish quality.
     */
    private ZMMediaAudioQuality pushMediaAudioQuality   = new ZMMediaAudioQuality();
    private ZMMediaAudioQuality localMediaAudioQuality  = new ZMMediaAudioQuality();

    private ZMMediaNetworkQuality networkQuality        = new ZMMediaNetworkQuality();
    private ZMMediaLocalVideoStats zmMediaLocalVideoStats = new ZMMediaLocalVideoStats();
    private ZMMediaAudioVolumeInfo zmMediaAudioVolumeInfo = new ZMMediaAudioVolumeInfo();
    private ZMMediaRemoteVideoStats zmMediaRemoteVideoStats = new ZMMediaRemoteVideoStats();

    /**
     * Last open and close times of the local camera; onCaptureVideoFirstFrame subtracts their
     * difference from the reported first-frame time.
     */
    private long openLocalVideoTime = 0;
    private long closeLocalVideoTime = 0;
    private Object openCloseLocalVideoTimeSync = new Object();
    /**
     * Latched true on the first captured video frame and never cleared, so the LOCAL_VIDEO event
     * and the local video timeout check each act only until that first frame.
     */
    private boolean isFirstVideoCaptured = false;

    private long openLocalAudioTime = 0;
    private long closeLocalAudioTime = 0;
    private Object openCloseLocalAudioTimeSync = new Object();
    private boolean isFirstAudioCaptured = false;

    /**
     * Thresholds read from the config center: timeouts in seconds, fps limits and
     * consecutive-update counts.
     */
    private ZMMediaStatusConfig.ZegoConfig zmConfig = null;

    /**
     * Hysteresis state for local video: isBadPush turns true after badLocalVideoCount consecutive
     * low-fps updates and false after normalLocalVideoCount consecutive good ones.
     */
    private boolean isBadPush = false;

    private int abPushVideoCount = 0;
    private int norPushVideoCount = 0;

    /**
     * Needs the SDK context set first, which setupZegoSDK does. It sets the user, picks appId and
     * sign key, calls initSDK, and applies the AV config only if init succeeded.
     */
    private void initZegoSDK(ZegoLiveRoom engine) {
        ZegoLiveRoom.setUser(userId,  userName);
        ZegoLiveRoom.requireHardwareEncoder(true);
        ZegoLiveRoom.requireHardwareDecoder(true);

        byte signKey[] = null;

        // Can block the calling thread: findAppIdSig sleeps one second per failed attempt, so with
        // count 10 an unavailable list costs 11 attempts and about 11 seconds before it returns
        // null.
        appIdSig = findAppIdSig(businessUnit,  businessType, 10);

        // With no match for bu/businessType, the default appId and a fixed key are used, and the
        // event logs a fixed placeholder instead of any key text.
        if (appIdSig == null ) {
            appId = Long.valueOf(defaultAppId);
            signKey = ZegoAppHelper.parseSignKeyFromString("0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00");
            onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_APP_SIGN, new Pair<>("bu", businessUnit), new Pair<>("businessType", businessType), new Pair<>("appId", defaultAppId), new Pair<>("appSig", "0x00,0x00,...,0x00,0x00"));
        }
        else {
            // Reads appId and appSig of the shared entry together under the class-wide lock so
            // that both come from one consistent pair.
            synchronized (ZMAppIdSig.class) {
                appId = Long.valueOf(appIdSig.appId);
                signKey = ZegoAppHelper.parseSignKeyFromString(appIdSig.appSig);
            }
            {
                // 日志中只保留 appSig 的首尾部分
                int len = appIdSig.appSig.length();
                // Masks the signature for logging. With a 40-char appSig, end is 10 and begin is
                // 30, so the first and last 10 chars are joined by "...". With an 8-char one, end
                // and begin are both 8, so the whole string is followed by "...".
                int end = len > 10 ? 10 : len;
                int begin = len > 10 ? len - 10 : len;
                String s = appIdSig.appSig.substring(0, end) + "..." + appIdSig.appSig.substring(begin, len);
                onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_APP_SIGN, new Pair<>("bu", businessUnit), new Pair<>("businessType", businessType), new Pair<>("appId", appIdSig.appId), new Pair<>("appSig", s));
            }
        }

        // 使用正式环境
        ZegoAppHelper.getLiveRoom().setTestEnv(false);

        // The latency, traffic control, room and echo settings below are applied whether or not
        // initSDK succeeded.
        isInitSDKSucc = engine.initSDK(appId, signKey);
        engine.setLatencyMode(4);
        engine.enableTrafficControl(3, true);
        engine.setRoomConfig(true, true);
        engine.enableAECWhenHeadsetDetected(true);

        // Encode and capture size are set the same, from the current width and height (240x180
        // unless a profile changed them).
        if (isInitSDKSucc == true) {
            config = new ZegoAvConfig(0);
            config.setVideoEncodeResolution(width, height);
            config.setVideoCaptureResolution(width, height);
            engine.setAVConfig(config);
        }
    }

    /**
     * Only reads configuration and derives ids; the SDK is not touched until setUp.
     */
    public ZMMediaProcessByZego(Context context, HashMap<String, String> map) {
        super("zego", context, map);
        Dog.i(TAG, "init ZMMediaProcessByZego=" + map);

        zmConfig = ZMMediaConfigStore.getInstance().getConfig().zego;
        Dog.i(TAG, "-->Config center: " + zmConfig.toLogString());

        {
            // The context must be the Application itself; any other Context makes this cast throw
            // ClassCastException. fixAgoraRoomId must run before roomId is read, because it fills
            // an empty roomId from lesson_uid, and checkRole must run before roleOfWatcher.
            appContext = context;
            app = (Application)appContext;

            // 获取 部门编号
            businessUnit = channelInfo.get("bu");

            // 获取 业务类型
            businessType = channelInfo.get("business_type");

            // 修补 roomId 的值
            fixAgoraRoomId(channelInfo);

            // 通过 "role" 字段值 检查角色
            checkRole(channelInfo);

            // 房间号: 用于加入房间
            roomId = channelInfo.get("roomId");

            // uid : 用于房间中人的id
            String mobile = channelInfo.get("mobile");
            // Watchers get a clock-derived six-digit id; every other role gets an id derived from
            // the mobile number.
            if ( roleOfWatcher() ) {
                userId = Integer.toString(getWatcherUid());
            }
            else {
                userId = ZMMediaHelper.getUidByPhoneNumberStr(mobile);

                // An id shorter than nine chars is only logged and still used.
                if (userId.length() < 9) {
                    Dog.i(TAG, "-->error userId: " + userId + "  mobile: " + mobile);
                }
            }
        }
    }

    /**
     * Order matters: the SDK must be initialised before setupCallback registers handlers on the
     * same instance. The players are created last and receive the callback that is current at this
     * moment.
     */
    @Override
    public void setUp(Context context) {
        super.setUp(context);

        setupZegoSDK();

        setupCallback();

        zmZegoPlayer1 = new ZMZegoPlayer(0);
        zmZegoPlayer2 = new ZMZegoPlayer(1);
        zmZegoPlayer3 = new ZMZegoPlayer(2);
        zmZegoPlayer4 = new ZMZegoPlayer(3);

        zmZegoPlayer1.setCallback(callback);
        zmZegoPlayer2.setCallback(callback);
        zmZegoPlayer3.setCallback(callback);
        zmZegoPlayer4.setCallback(callback);
    }

    @Override
    public void setCallback(ZMMediaCallback callback) {
        Dog.i(TAG, "setCallback");
        super.setCallback(callback);
    }


    /**
     * Takes the six digits before the last digit of the current millis. For the string
     * "1234560123456", begin is 12 and substring(6, 12) is "012345". The leading "0" becomes "1",
     * giving 112345, so the result is always from 100000 to 999999.
     */
    private static int getWatcherUid() {
        String uid = "" + System.currentTimeMillis();
        int begin = uid.length() - 1;
        uid = uid.substring(begin - 6, begin);

        if ( uid.startsWith("0") ) {
            uid = uid.replaceFirst("0", "1");
        }
        return Integer.parseInt(uid);
    }

    /**
     * Reads the map passed in but writes this.channelInfo; in the constructor both are the same
     * map.
     */
    private void fixAgoraRoomId(HashMap<String, String> channelInfo)
    {
        if (TextUtils.isEmpty(channelInfo.get("roomId"))) {
            this.channelInfo.put("roomId", channelInfo.get("lesson_uid"));
        }
    }

    /**
     * Maps a profile name to a 4:3 size whose height equals the name, e.g. "360" gives 480x360.
     * Width and height change only on success, so an unknown profile keeps the previous size and
     * returns false.
     */
    private boolean getWidthAndHeight(String profile) {
        if ("120".equals(profile) ) {
            width = 160;
            height = 120;
            return true;
        }
        else if ("180".equals(profile) ) {
            width = 240;
            height = 180;
            return true;
        }
        else if ("240".equals(profile) ) {
            width = 320;
            height = 240;
            return true;
        }
        else if ("360".equals(profile) ) {
            width = 480;
            height = 360;
            return true;
        }
        else if ("480".equals(profile) ) {
            width = 640;
            height = 480;
            return true;
        }
        else {
            Dog.e("Unsupport format: " + profile);
            return false;
        }
    }
    @Override
    public void onLifecycleStart() {
        Dog.i(TAG, "onLifecycleStart()");
        super.onLifecycleStart();
        // The only place that clears isLifecyclePause; onLifecycleResume leaves it set.
        isLifecyclePause = false;
    }

    @Override
    public void onLifecycleStop() {
        Dog.i(TAG, "onLifecycleStop()");
        super.onLifecycleStop();
    }

    @Override
    public void onLifecycleResume() {
        Dog.i(TAG, "onLifecycleResume");
        super.onLifecycleResume();
    }

    @Override
    public void onLifecyclePause() {
        Dog.i(TAG, "onLifecyclePause");
        super.onLifecyclePause();
        isLifecyclePause = true;
    }

    /**
     * Reports the leave, logs out, clears the views, uninitialises the SDK and disposes, in that
     * order. Any exception is logged and swallowed, so super.onLifecycleDestroy always runs.
     */
    @Override
    public void onLifecycleDestroy(){
        Dog.i(TAG, "onLifecycleDestroy");
        try {
            Dog.i(TAG, "leaveChannel");
            onStateChangeWithUid(ZMMediaCoreEvent.LEAVE_ROOM, userId,  getDiffTime());

            // logoutRoom's boolean decides which of the two leave events is reported.
            boolean isLogoutOk = ZegoAppHelper.getLiveRoom().logoutRoom();
            if (isLogoutOk == true) {
                onStateChangeWithUid(ZMMediaCoreEvent.LEAVE_ROOM_SUCCESS, userId,  getDiffTime());
            }
            else {
                onStateChangeWithUid(ZMMediaCoreEvent.LEAVE_ROOM_FAILED, userId,  getDiffTime());
            }

            if (this.views != null) {
                this.views.clear();
            }
            ZegoAppHelper.getLiveRoom().unInitSDK();
            dispose();
            Dog.i(TAG, "engine.exitRoom()");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Dog.e(TAG, "onLifecycleDestroy error " + ex.getMessage());
        }
        super.onLifecycleDestroy();
    }

    /******************* 以上为生命周期类函数 ********************************/

    @Override
    public String getRoomUserId(){
        return userId;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    /**
     * Same value as getRoomId; when the channel info had no roomId, it holds lesson_uid.
     */
    @Override
    public String getLessonUid() {
        return roomId;
    }

    /**
     * The SDK context must be set before getLiveRoom and initSDK are used; the app returned here
     * is the Application cast in the constructor.
     */
    private void setupZegoSDK(){
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContext() {
            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public String getLogPath() {
                return null;
            }

            @Override
            public android.app.Application getAppContext() {
                // 返回当前 App 的 Application
                return app;
            }
        });

        ZegoLiveRoom.setAudioDeviceMode(4);

        ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
        initZegoSDK(liveRoom);
        // The same instance that was initialised is stored back in ZegoAppHelper.
        ZegoAppHelper.saveLiveRoom(liveRoom);
    }

    /**
     * loginRoom only tells whether the request was accepted; the real result arrives in
     * ZegoLgoinCompleteCallback. Non-watchers start the preview immediately, while publishing
     * waits for login success.
     */
    @Override
    public void joinRoom() {
        onStateChangeWithParam(ZMMediaCoreEvent.JOIN_ROOM, new Pair<>("roomId", roomId), new Pair<>("appId", Long.toString(appId)), new Pair<>("zegoSdkVer", ZegoLiveRoom.version()));

        // The null guard allows only one pending join check. It fires once after joinRoomTime
        // seconds, reports a timeout if login has not succeeded, and then cancels and clears
        // itself.
        if (checkJoinRoomTimer == null){
            checkJoinRoomTimer = new Timer();
            checkJoinRoomTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isJoinRoomSuc == false){
                        onStateChangeWithParam(ZMMediaCoreEvent.JOIN_ROOM_FAILED, new Pair<>("roomId", roomId), new Pair<>("overtime:", Integer.toString(zmConfig.joinRoomTime)));
                    }

                    checkJoinRoomTimer.cancel();
                    checkJoinRoomTimer = null;
                }
            }, zmConfig.joinRoomTime*1000);
        }

        Dog.i("-->roomId: "+roomId, "  userId: " + userId);

        {
            // Resets the base for getDiffTime; every later elapsed-time event is measured from
            // here.
            startJoinRoomTime   = System.currentTimeMillis();
            boolean ret = ZegoAppHelper.getLiveRoom().loginRoom(roomId, userId, 2, new ZegoLgoinCompleteCallback());

            if (ret == true) {
                if (roleOfWatcher() == false) {
                    startPreview();
                }
            } else {
                isJoinRoomSuc = false;
                onStateChangeWithParam(ZMMediaCoreEvent.JOIN_ROOM_FAILED, new Pair<>("roomId", roomId), new Pair<>("Call loginRoom failed", "ZEGO"));
            }
        }
    }

    /**
     * Turns on mic, camera and speaker and starts the local preview. The local view is announced
     * with notifyViewAdd right away, while remote views are announced only when their first frame
     * is rendered.
     */
    private void startPreview(){
        ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
        engine.enableMic(true);
        engine.enableCamera(true);
        engine.enableSpeaker(true);

        engine.setAppOrientation(1);

        engine.setAppOrientation(1);

        // The view is stored in views under userId, so the lookup below finds the
        // ZMSurfaceViewImpl that wraps it.
        engine.setPreviewView(createAndSendVideoView("Local preview ",  appContext, userId));
        engine.setPreviewViewMode(2);
        engine.startPreview();

        ZMSurfaceView localVideoSurfaceView = views.get(userId);
        if (localVideoSurfaceView != null){
            notifyViewAdd(new ViewAddEvent(userId, localVideoSurfaceView));
        }
    }

    /**
     * The stream id is "Android_<userId>_<time>", and onStreamUpdated compares it with incoming
     * streams so that this client does not play its own stream.
     */
    private void startPublishStream(){
        localStreamId = "Android_" + userId + "_" + String.format("%s", TimeUtil.getNowTimeStr());
        String stream_extra_info = String.format("%s is comming", userId);
        ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
        liveRoom.enableTrafficControl(3, true);
        liveRoom.setVideoCodecId(0, 0);
        // 开始推流;
        boolean isPublishing = liveRoom.startPublishing(localStreamId, stream_extra_info, 0);

        // A refused start is reported both as an event and through onPushStreamFailed; success is
        // reported later by onPublishStateUpdate.
        if (isPublishing == false){
            Dog.e("Publish error failed");
            onStateChangeWithUid(ZMMediaCoreEvent.START_PUSH_STREAM_FAILED, userId);
            if (callback != null) {
                callback.onPushStreamFailed("Publish error failed");
            }
        }
        else {
            // Ticks every second from now. With localAudioTime 5 and localVideoTime 8, the audio
            // check runs on tick 5 and the video check on tick 8, each only if no first frame has
            // been captured yet, and the timer cancels itself on tick 8.
            if (checkLocalAVTimer == null) {
                checkLocalAVTimer = new Timer();
                checkLocalAVTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        times++;

                        if (isFirstAudioCaptured == false && times == zmConfig.localAudioTime) {
                            onStateChangeWithUid(ZMMediaCoreEvent.LOCAL_AUDIO_FAILED, userId);
                        }
                        if (isFirstVideoCaptured == false && times == zmConfig.localVideoTime) {
                            onStateChangeWithUid(ZMMediaCoreEvent.LOCAL_VIDEO_FAILED, userId);
                        }
                        if (times >= zmConfig.localAudioTime
                                && times >= zmConfig.localVideoTime) {
                            checkLocalAVTimer.cancel();
                            checkLocalAVTimer = null;
                        }
                    }
                }, 0, 1000);
            }
        }
    }

    /**
     * The base class is told first. The new size is applied only if the SDK initialised and the
     * profile is known, and each outcome is reported as a VIDEO_PROFILE event.
     */
    @Override
    public void changeVideoProfile(String profile) {
        super.changeVideoProfile(profile);
        if (isInitSDKSucc == true) {
            if (getWidthAndHeight(profile) == true){
                config = new ZegoAvConfig(0);
                config.setVideoEncodeResolution(width, height);
                config.setVideoCaptureResolution(width, height);

                ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
                engine.setAVConfig(config);

                Dog.i(TAG, "changeVideoProfile " +  profile);
                onStateChangeWithParam(ZMMediaCoreEvent.VIDEO_PROFILE, new Pair<>("roomId", roomId), new Pair<>("profile: ", profile));
            }
            else {
                Dog.e(TAG, "changeVideoProfile Unsupport" +  profile + " error");
                onStateChangeWithParam(ZMMediaCoreEvent.VIDEO_PROFILE, new Pair<>("roomId", roomId), new Pair<>("unsupport profile error: ", profile));
            }
        }
        else {
            Dog.e(TAG, "changeVideoProfile UnInit sdk" +  profile + " error");
            onStateChangeWithParam(ZMMediaCoreEvent.VIDEO_PROFILE, new Pair<>("roomId", roomId), new Pair<>("unInit sdk error: ", profile));
        }
    }

    /**
     * Records the open time read by onCaptureVideoFirstFrame, then turns the camera on and reports
     * the unmute.
     */
    @Override
    public void openLocalVideo() {
        Dog.i(TAG, "openLocalVideo()");

        synchronized (openCloseLocalVideoTimeSync) {
            openLocalVideoTime = System.currentTimeMillis();
        }

        ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
        engine.enableCamera(true);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, userId,  false);
    }

    /**
     * Same as openLocalVideo, but for the mic and the audio timing pair.
     */
    @Override
    public void openLocalAudio() {
        Dog.i(TAG, "openLocalAudio()");

        synchronized (openCloseLocalAudioTimeSync) {
            openLocalAudioTime = System.currentTimeMillis();
        }

        ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
        engine.enableMic(true);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, userId , false);
    }

    /**
     * Returns -1 for a null array and 0 otherwise, whether or not any uid matched.
     */
    @Override
    public int closeRemoteAudio(String[] uids){
        Dog.i(TAG, "closeRemoteAudio(): " + uids);

        if (uids == null){
            return -1;
        }

        return activeRemoteAudios(false, uids);
    }

    /**
     * Each non-null uid is handled under streamsSync. If the user's stream is already playing, its
     * audio is switched now and reported. If the user has no stream yet, the wish is stored in
     * isRemoteAudioNeedToBeMuted for doPlayStream. An unknown uid gets a placeholder entry
     * carrying that flag.
     */
    private int activeRemoteAudios(boolean isOpen, String[] uids){
        for (int i=0; i<uids.length; i++){
            if (uids[i] != null){
                synchronized (streamsSync) {
                    boolean isFind = false;
                    Iterator<ZmStreamInfo> it = streams.iterator();
                    while (it.hasNext()) {
                        ZmStreamInfo streamInfo = it.next();

                        if (streamInfo.Uid.equals(uids[i])){
                            isFind = true;
                            if (streamInfo.stream != null) {
                                ZegoAppHelper.getLiveRoom().activateAudioPlayStream(streamInfo.stream.streamID, isOpen);
                                onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_AUDIO_STREAM, streamInfo.Uid, !isOpen);
                            }
                            else {
                                // Opening also clears a pending mute stored earlier for a user
                                // whose stream has not arrived.
                                streamInfo.isRemoteAudioNeedToBeMuted = !isOpen;
                            }
                            break;
                        }
                    }
                    if (isFind == false) {
                        ZmStreamInfo streamInfo = new ZmStreamInfo();
                        streamInfo.Uid = uids[i];
                        streamInfo.isFrozen = false;
                        streamInfo.isRemoteAudioNeedToBeMuted = !isOpen;
                        streams.add(streamInfo);
                    }
                }
            }
        }

        return 0;
    }


    @Override
    public int openRemoteAudio(String[] uids){
        Dog.i(TAG, "openRemoteAudio()");
        if (uids == null){
            return -1;
        }

        // Only the open path also forwards to the base class.
        super.openRemoteAudio(uids);

        return activeRemoteAudios(true, uids);
    }

    @Override
    public int closeRemoteVideo(String[] uids){
        Dog.i(TAG, "closeRemoteVideo()");
        if (uids == null){
            return -1;
        }

        return activeRemoteVideos(false, uids);
    }

    /**
     * Same pattern as activeRemoteAudios. For a playing stream it also sets
     * isRemoteVideoStreamClosed, which stops onPlayQualityUpdate from counting frozen or bad video
     * for that user.
     */
    private int activeRemoteVideos(boolean isOpen, String[] uids){
        for (int i=0; i<uids.length; i++){
            if (uids[i] != null){
                synchronized (streamsSync) {
                    boolean isFind = false;
                    Iterator<ZmStreamInfo> it = streams.iterator();
                    while (it.hasNext()) {
                        ZmStreamInfo streamInfo = it.next();

                        if (streamInfo.Uid.equals(uids[i])){
                            isFind = true;
                            if (streamInfo.stream != null) {
                                ZegoAppHelper.getLiveRoom().activateVideoPlayStream(streamInfo.stream.streamID, isOpen);
                                streamInfo.isRemoteVideoStreamClosed = !isOpen;
                                onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO_STREAM, streamInfo.Uid, !isOpen);
                            }
                            else {
                                streamInfo.isRemoteVideoNeedToBeMuted = !isOpen;
                            }
                            break;
                        }
                    }
                    if (isFind == false) {
                        ZmStreamInfo streamInfo = new ZmStreamInfo();
                        streamInfo.Uid = uids[i];
                        streamInfo.isFrozen = false;
                        streamInfo.isRemoteVideoNeedToBeMuted = !isOpen;
                        streams.add(streamInfo);
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public int openRemoteVideo(String[] uids){
        Dog.i(TAG, "openRemoteVideo()");
        if (uids == null){
            return -1;
        }

        return activeRemoteVideos(true, uids);
    }

    /**
     * Records the close time used by onCaptureVideoFirstFrame before turning the camera off.
     */
    @Override
    public void closeLocalVideo() {
        Dog.i(TAG, "closeLocalVideo()");

        synchronized (openCloseLocalVideoTimeSync) {
            closeLocalVideoTime = System.currentTimeMillis();
        }

        // turn off local video publishing
        ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
        engine.enableCamera(false);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, userId, true);
    }

    @Override
    public void closeLocalAudio() {
        Dog.i(TAG, "closeLocalAudio()");
        synchronized (openCloseLocalAudioTimeSync) {
            closeLocalAudioTime = System.currentTimeMillis();
        }
        ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
        engine.enableMic(false);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, userId, true);
    }

    /**
     * Acts only on users whose stream is playing now. It sets no pending flag and no
     * isRemoteVideoStreamClosed, so streams that arrive later play video and can still be counted
     * as frozen.
     */
    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        Dog.i(TAG, "muteAllRemoteVideoStreams() " + (mute ? "true" : "false"));
        synchronized (streamsSync) {
            for (ZmStreamInfo streamInfo : streams) {
                if (streamInfo.stream != null) {
                    ZegoAppHelper.getLiveRoom().activateVideoPlayStream(streamInfo.stream.streamID, !mute);
                    onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO_STREAM, streamInfo.Uid, mute);
                }
            }
        }
    }

    /**
     * Turns the camera on or off like open and closeLocalVideo, but records no open or close time.
     */
    @Override
    public void muteLocalVideoStream(boolean mute) {
        Dog.i(TAG, "muteLocalVideoStream() " + (mute ? "true" : "false"));
        ZegoAppHelper.getLiveRoom().enableCamera(!mute);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, userId, mute);
    }

    @Override
    public void pauseLocalCamera() {
        Dog.i(TAG, "pauseLocalCamera");
        closeLocalVideo();
    }

    @Override
    public void resumeLocalCamera() {
        Dog.i(TAG, "resumeLocalCamera");
        openLocalVideo();
    }

    /**
     * Idempotent per uid. Only the first call for a user adds the entry, stamps joinTime and
     * reports the join, so a user seen both as a login and as a stream add is reported once. The
     * callback runs while streamsSync is held.
     */
    private void tryAddUser(String userId){
        synchronized(streamsSync) {
            boolean isFindUid = false;
            Iterator<ZmStreamInfo> iter = streams.iterator();
            while (iter.hasNext()) {
                ZmStreamInfo stream = iter.next();
                if (stream.Uid.equals(userId)) {
                    isFindUid = true;
                    break;
                }
            }
            if (isFindUid == false) {
                ZmStreamInfo stream = new ZmStreamInfo();
                stream.Uid = userId;
                stream.joinTime = System.currentTimeMillis();
                stream.isFrozen = false;
                streams.add(stream);

                onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_JOIN, stream.Uid, getDiffTime());
                if (callback != null) {
                    callback.onUserJoined(stream.Uid);
                }
                else {
                    Dog.e("There is no callback to call onUserJoined()");
                }
            }
        }
    }

    /**
     * The entry for this uid is removed whether or not it has a stream, and its check timer is
     * cancelled.
     */
    private void removeUser(String userId){
        // Index-based removal is fine here because the loop breaks right after the one remove.
        synchronized(streamsSync) {
            for (int i = 0; i < streams.size(); i++) {
                ZmStreamInfo stream = streams.get(i);
                if (stream == null) {
                    continue;
                }
                if (stream.Uid.equals(userId)) {
                    if (stream.checkRemoteAVTimer != null){
                        stream.checkRemoteAVTimer.cancel();
                        stream.checkRemoteAVTimer = null;
                    }
                    streams.remove(stream);
                    break;
                }
            }
        }
    }

    /**
     * Keeps the user's entry but drops its stream and resets the stream-related state. A new
     * stream from the same user therefore re-arms the first-frame notifications and starts with no
     * pending mutes or closed flags.
     */
    private void removeStreamInfo(String streamId){
        synchronized(streamsSync) {
            for (int i = 0; i < streams.size(); i++) {
                ZmStreamInfo stream = streams.get(i);
                if (stream == null || stream.stream == null) {
                    continue;
                }

                if (stream.stream.streamID.equals(streamId)) {
                    if (stream.checkRemoteAVTimer != null){
                        stream.checkRemoteAVTimer.cancel();
                        stream.checkRemoteAVTimer = null;
                    }
                    stream.stream = null;
                    stream.isFrozen = false;
                    stream.abnormalRemoteCount = 0;
                    stream.badRemoteNetCount = 0;
                    stream.isRemoteCameraClosed = false;
                    stream.isRemoteVideoStreamClosed = false;
                    stream.isNeedNotifyFirstAudioRemote = true;
                    stream.isNeedNotifyFirstVideoRemote = true;
                    stream.isRemoteAudioNeedToBeMuted = false;
                    stream.isRemoteVideoNeedToBeMuted = false;
                    stream.displayView = null;
                    break;
                }
            }
        }
    }

    /**
     * Matches by stream id among entries that have a stream; returns null when none matches.
     */
    private ZmStreamInfo findStreamInfo(String streamId){
        synchronized(streamsSync) {
            Iterator<ZmStreamInfo> iter = streams.iterator();
            while (iter.hasNext()){
                ZmStreamInfo stream = iter.next();
                if (stream.stream == null){
                    continue;
                }
                else if (stream.stream.streamID.equals(streamId)){
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry for the uid whether or not it has a stream, which is how placeholder
     * entries are found.
     */
    private ZmStreamInfo findStreamInfoByUid(String uid){
        synchronized(streamsSync) {
            Iterator<ZmStreamInfo> iter = streams.iterator();
            while (iter.hasNext()){
                ZmStreamInfo stream = iter.next();

                if (stream.Uid.equals(uid)){
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * Returns the userID carried by the SDK stream info, not the entry's Uid field.
     */
    private String findUid(String streamId){
        synchronized(streamsSync) {
            Iterator<ZmStreamInfo> iter = streams.iterator();
            while (iter.hasNext()){
                ZmStreamInfo stream = iter.next();
                if (stream.stream == null){
                    continue;
                }
                if (stream.stream.streamID.equals(streamId)){
                    return stream.stream.userID;
                }
            }
        }

        return null;
    }

    /**
     * Only filePath and loopback reach player 1, with a fixed 1 as its third argument; replace and
     * cycle go only to the base class.
     */
    @Override
    public int startAudioMixing(String filePath,  boolean loopback,  boolean replace, int cycle){
        Dog.i(TAG, "startAudioMixing() "+ filePath);
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            zmZegoPlayer1.startPlay(filePath, loopback,  1);
        }
        return super.startAudioMixing(filePath, loopback, replace, cycle);
    }

    @Override
    public int stopAudioMixing(){
        Dog.i(TAG, "stopAudioMixing()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            zmZegoPlayer1.stopPlay();
        }
        return super.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing(){
        Dog.i(TAG, "pauseAudioMixing()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            zmZegoPlayer1.getZegoMediaPlayer().pause();
        }
        return super.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing(){
        Dog.i(TAG, "resumeAudioMixing()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            zmZegoPlayer1.getZegoMediaPlayer().resume();
        }

        return super.resumeAudioMixing();
    }

    /**
     * This and adjustAudioMixingPlayoutVolume set the same player volume, so the last call wins,
     * while each keeps its own cached value for the getters.
     */
    @Override
    public int adjustAudioMixingVolume(int volume){
        Dog.i(TAG, "adjustAudioMixingVolume()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            mixVolume = volume;
            zmZegoPlayer1.getZegoMediaPlayer().setVolume(volume);
            return 0;
        }
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume){
        Dog.i(TAG, "adjustAudioMixingPlayoutVolume()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            playoutVolume = volume;
            zmZegoPlayer1.getZegoMediaPlayer().setVolume(volume);
            return 0;
        }
    }

    /**
     * Only caches the value for getAudioMixingPublishVolume; nothing is sent to a player.
     */
    @Override
    public int adjustAudioMixingPublishVolume(int volume){
        Dog.i(TAG, "adjustAudioMixingPublishVolume()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            pushVolume = volume;
            Dog.i(TAG, "Can not set pushVolume()");
            return 0;
        }
    }

    @Override
    public int getAudioMixingPublishVolume(){
        Dog.i(TAG, "getAudioMixingPublishVolume()");
        return pushVolume;
    }

    @Override
    public int getAudioMixingPlayoutVolume(){
        Dog.i(TAG, "getAudioMixingPlayoutVolume()");
        return playoutVolume;
    }

    @Override
    public int setAudioMixingPosition(int pos){
        Dog.i(TAG, "setAudioMixingPosition()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        synchronized (playerSync) {
            zmZegoPlayer1.getZegoMediaPlayer().seekTo(pos);
        }
        return super.setAudioMixingPosition(pos);
    }

    @Override
    public int getAudioMixingDuration(){
        Dog.i(TAG, "getAudioMixingDuration()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        // Long.intValue keeps the low 32 bits, so a duration above Integer.MAX_VALUE wraps.
        return new Long(zmZegoPlayer1.getZegoMediaPlayer().getDuration()).intValue();
    }

    @Override
    public int getAudioMixingCurrentPosition(){
        Dog.i(TAG, "getAudioMixingCurrentPosition()");
        if (zmZegoPlayer1 == null) {
            return 0;
        }
        return new Long(zmZegoPlayer1.getZegoMediaPlayer().getCurrentDuration()).intValue();
    }

    /**
     * Not supported here; always returns -1.
     */
    @Override
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall){
        Dog.i(TAG, "setMixedAudioFrameParameters()");
        return -1;
    }

    /**
     * Throttled to one upload per five seconds. Calls at t and t+3000 ms send once and report the
     * second as ignored, while a call at t+6000 ms sends again; since lastUploadLogTime starts at
     * 0, the first call always passes.
     */
    @Override
    public void uploadLogFile(){
        long nowTime = System.currentTimeMillis();
        if (nowTime-lastUploadLogTime>5000){
            lastUploadLogTime = nowTime;
            ZegoFeedbackInfo info = new ZegoFeedbackInfo();
            info.content = null;
            info.streamID = null;
            info.roomID = roomId;
            info.timeStamp = System.currentTimeMillis();
            ZegoFeedback.feedback(0, info, true);

            onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_SEND_LOG, new Pair<>("roomId", roomId), new Pair<>("Desc", "Send zegoSdk log to zego server success"));
        }
        else {
            onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_SEND_LOG, new Pair<>("roomId", roomId), new Pair<>("Desc", "FAIL: Send zegoSdk log too frequence, ignore"));
        }
    }

    /**
     * Takes the first free effect player under playEffectSync and tags it with soundId for later
     * lookups. It returns -1 when all three are busy and 0 when the players do not exist yet.
     * pitch, pan and gain are not used.
     */
    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        Dog.i(TAG, "playEffect()");
        if (isEffectPlayOk() == false) {
            return 0;
        }
        synchronized (playEffectSync) {
            ZMZegoPlayer zmZegoPlayer = getFreeZMZegoPlayer();
            if (zmZegoPlayer != null) {
                zmZegoPlayer.startPlay(filePath, publish,  loopCount);
                zmZegoPlayer.setSoundId(soundId);
                return 0;
            } else {
                Dog.i(TAG, "There is no available player to play: " + filePath);
                return -1;
            }
        }
    }

    /**
     * Same as the overload above, with publish fixed to true.
     */
    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
        Dog.i(TAG, "playEffect()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        synchronized (playEffectSync) {
            ZMZegoPlayer zmZegoPlayer = getFreeZMZegoPlayer();
            if (zmZegoPlayer != null) {
                zmZegoPlayer.startPlay(filePath, true, loopCount);
                zmZegoPlayer.setSoundId(soundId);
                return 0;
            }
            else {
                return -1;
            }
        }
    }

    /**
     * Checks players 2, 3 and 4 in that order; both callers hold playEffectSync while calling it.
     */
    private ZMZegoPlayer getFreeZMZegoPlayer(){
        if (zmZegoPlayer2.isUsed() == false){
            return zmZegoPlayer2;
        }
        if (zmZegoPlayer3.isUsed() == false){
            return zmZegoPlayer3;
        }
        if (zmZegoPlayer4.isUsed() == false){
            return zmZegoPlayer4;
        }
        return null;
    }

    @Override
    public int preloadEffect(int soundId, String filePath) {
        Dog.i("There is no preloadEffect");
        return -1;
    }

    @Override
    public int unloadEffect(int soundId) {
        Dog.i("There is no unloadEffect");
        return -1;
    }

    /**
     * Acts on the first player whose sound id matches, so with a repeated soundId only one player
     * is paused. An unknown id still returns 0.
     */
    @Override
    public int pauseEffect(int soundId) {
        Dog.i(TAG, "pauseEffect()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        ZMZegoPlayer zmZegoPlayer = getZMZegoPlayer(soundId);
        if (zmZegoPlayer != null){
            zmZegoPlayer.getZegoMediaPlayer().pause();
        }
        return 0;
    }

    /**
     * Pauses players 2 to 4 regardless of whether they are playing; player 1 (mixing) is
     * untouched.
     */
    @Override
    public int pauseAllEffects() {
        Dog.i(TAG, "pauseAllEffects()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        zmZegoPlayer2.getZegoMediaPlayer().pause();
        zmZegoPlayer3.getZegoMediaPlayer().pause();
        zmZegoPlayer4.getZegoMediaPlayer().pause();
        return 0;
    }

    @Override
    public int resumeEffect(int soundId) {
        Dog.i(TAG, "resumeEffect()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        ZMZegoPlayer zmZegoPlayer = getZMZegoPlayer(soundId);
        if (zmZegoPlayer != null){
            zmZegoPlayer.getZegoMediaPlayer().resume();
        }
        return 0;
    }

    @Override
    public int resumeAllEffects() {
        Dog.i(TAG, "resumeAllEffects()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        zmZegoPlayer2.getZegoMediaPlayer().resume();
        zmZegoPlayer3.getZegoMediaPlayer().resume();
        zmZegoPlayer4.getZegoMediaPlayer().resume();
        return 0;
    }

    @Override
    public int stopEffect(int soundId) {
        Dog.i(TAG, "stopEffect()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        ZMZegoPlayer zmZegoPlayer = getZMZegoPlayer(soundId);
        if (zmZegoPlayer != null){
            zmZegoPlayer.stopPlay();
        }
        return 0;
    }

    @Override
    public int stopAllEffects() {
        Dog.i(TAG, "stopAllEffects()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        zmZegoPlayer2.stopPlay();
        zmZegoPlayer3.stopPlay();
        zmZegoPlayer4.stopPlay();
        return 0;
    }

    /**
     * The double is truncated toward zero (55.9 becomes 55), applied to all three effect players
     * and cached for getEffectsVolume. setVolumeOfEffect does not update that cache.
     */
    @Override
    public int setEffectsVolume(double volume) {
        Dog.i(TAG, "setEffectsVolume()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        effectVolume = new Double(volume).intValue();
        zmZegoPlayer2.getZegoMediaPlayer().setVolume(effectVolume);
        zmZegoPlayer3.getZegoMediaPlayer().setVolume(effectVolume);
        zmZegoPlayer4.getZegoMediaPlayer().setVolume(effectVolume);
        return 0;
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        Dog.i(TAG, "setVolumeOfEffect()");
        if (isEffectPlayOk() == false) {
            return 0;
        }

        ZMZegoPlayer zmZegoPlayer = getZMZegoPlayer(soundId);
        if (zmZegoPlayer != null){
            zmZegoPlayer.getZegoMediaPlayer().setVolume(new Double(volume).intValue());
        }
        return 0;
    }

    @Override
    public double getEffectsVolume() {
        Dog.i(TAG, "getEffectsVolume()");
        if (isEffectPlayOk() == false) {
            return 0;
        }
        return effectVolume;
    }

    /**
     * Wraps a new SurfaceView, stores it in views under the given id (callers pass a user id),
     * replacing any earlier view for that id, and returns the raw view for the SDK to render into.
     */
    private SurfaceView createAndSendVideoView(String remark, Context context, String mobile){
        SurfaceView surfaceView = new SurfaceView(context);
        Dog.i(TAG, remark + "  createLocalView,mobile= " + mobile+ "   surfaceView: " + surfaceView);
        ZMSurfaceViewImpl zmSurfaceView = new ZMSurfaceViewImpl(surfaceView, mobile);
        views.put(mobile, zmSurfaceView);
        notifyViewsChange();

        return surfaceView;
    }

    /**
     * Returns null for an empty bu or business type. Otherwise it polls getAppIdSig: attempt i
     * sleeps a second after a null result and stops once i reaches count, so count 10 allows 11
     * attempts. The first entry whose bu and businessType both match is returned.
     */
    private ZMAppIdSig findAppIdSig(String bu,  String businessType,  int count){
        if (bu== null || bu.isEmpty() || businessType==null || businessType.isEmpty()){
            Dog.e("bu and businessType can't be null");
            return null;
        }

        ZMAppIdSig[] appIdSigs = null;

        // 等待 appId/appSig 列表就绪, 最多重试 count 次
        for (int i=0;true;i++){
            appIdSigs = getAppIdSig();
            if (appIdSigs != null){
                break;
            }

            SystemClock.sleep(1000);

            if (i>=count){
                break;
            }
        }

        if (appIdSigs == null){
            return null;
        }

        for (ZMAppIdSig idSig: appIdSigs){
            if (bu.equals(idSig.bu) && businessType.equals(idSig.businessType)){
                return idSig;
            }
        }

        return null;
    }

    /**
     * Maps SDK quality 0 to 0, 1 and 2 to 1, 3 to 2, and any other value to 3; for example 2 gives
     * 1 and 7 gives 3.
     */
    private int translateNetQuality(int zegoNetQuality){
        int netQuality = 3;
        switch (zegoNetQuality){
            case 0:{
                netQuality = 0;
                break;
            }
            case 1:
            case 2:{
                netQuality = 1;
                break;
            }
            case 3:{
                netQuality = 2;
                break;
            }
        }
        return netQuality;
    }

    /**
     * Before the first joinRoom, startJoinRoomTime is 0, so this returns the full current epoch
     * millis.
     */
    private long getDiffTime(){
        return System.currentTimeMillis()-startJoinRoomTime;
    }

    /**
     * False until setUp creates the players, which makes every effect call a no-op that returns 0.
     */
    private boolean isEffectPlayOk() {
        if (zmZegoPlayer2 == null || zmZegoPlayer3 == null || zmZegoPlayer4 == null) {
            Dog.e("ZMZegoPlay", "why player is null");
            return false;
        }

        return true;
    }

    /**
     * Linear search over the effect players only; player 1 is never matched by sound id.
     */
    private ZMZegoPlayer getZMZegoPlayer(int soundId){
        if (zmZegoPlayer2.getSoundId() == soundId){
            return zmZegoPlayer2;
        }
        if (zmZegoPlayer3.getSoundId() == soundId){
            return zmZegoPlayer3;
        }
        if (zmZegoPlayer4.getSoundId() == soundId){
            return zmZegoPlayer4;
        }
        Dog.i(TAG, "stopEffect can't soundId: " + soundId);
        return null;
    }


    /**
     * Registers all handlers on the ZegoAppHelper instance that setupZegoSDK initialised, then
     * starts the sound level monitor.
     */
    private void setupCallback(){
        final ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();
        {
            engine.onCaptureVideoFirstFrame();

            engine.setZegoLivePublisherCallback(new ZegoLivePublisherCallback());
            engine.setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
            engine.setZegoRoomCallback(new ZegoRoomCallback());
            engine.setZegoIMCallback(new ZegoIMCallback());
            engine.setZegoDeviceEventCallback(new ZegoDeviceEventCallback());

            setSoundCallback();
        }
    }

    /**
     * The monitor is started right away with a cycle of 1000, before any room is joined.
     */
    private void setSoundCallback(){
        ZegoSoundLevelMonitor.getInstance().setCycle(1000);
        ZegoSoundLevelMonitor.getInstance().setCallback(new ZegoSoundLevelCallback());
        ZegoSoundLevelMonitor.getInstance().start();
    }

    /**
     * Flag 1 adds the user and flag 2 removes the user's entry, cancelling its timer, then reports
     * the exit. The user's view and playback are not touched here; they go away on the
     * stream-delete update.
     */
    private class ZegoIMCallback implements IZegoIMCallback{
        @Override
        public void onUserUpdate(ZegoUserState[] icZegoUserStates, int i) {
            int LOGIN_USER = 1;
            int LOGOUT_USER = 2;

            for (ZegoUserState userState: icZegoUserStates){
                if (LOGIN_USER == userState.updateFlag){
                    tryAddUser(userState.userID);
                }
                else if (LOGOUT_USER == userState.updateFlag){
                    removeUser(userState.userID);
                    onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_LEAVE, userState.userID, getDiffTime());
                    if (callback != null) {
                        callback.onUserExit(userState.userID);
                    }
                    else {
                        Dog.e("There is no callback to call onUserExit()");
                    }
                }
                else {
                    Dog.e("Unknow the type of the updateUser");
                }
            }
        }

        @Override
        public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {

        }

        @Override
        public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

        }

        /**
         * Online count updates are ignored.
         */
        @Override
        public void onUpdateOnlineCount(String s, int i) {
            // i-->online count

        }
    }

    /**
     * On error, only the event and onRoomJoinedError (code, msg, module) are sent. On success,
     * connectingElapse is fixed and isJoinRoomSuc set, so the join watchdog stays quiet. Then
     * non-watchers publish and the streams present at login are played.
     */
    private class ZegoLgoinCompleteCallback implements IZegoLoginCompletionCallback{
        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
            if (errorCode != 0) {
                isJoinRoomSuc = false;
                Dog.i("登录房间出错");
                onStateChangeWithParam(ZMMediaCoreEvent.JOIN_ROOM_FAILED, new Pair<>("roomId", roomId), new Pair<>("errorCode:", Integer.toString(errorCode)));
                if (callback != null) {
                    HashMap<String, String> info = new HashMap<>();
                    info.put("code", ""+errorCode);
                    info.put("msg", "Failed to login room");
                    info.put("module", "Zego");
                    callback.onRoomJoinedError(info);
                }
            } else {
                connectingElapse = getDiffTime();
                onStateChange(ZMMediaCoreEvent.JOIN_ROOM_SUCCESS, connectingElapse);
                isJoinRoomSuc = true;
                if (callback != null) {
                    callback.onRoomJoined();
                }
                {
                    if (roleOfWatcher() == false) {
                        startPublishStream();
                    }

                    startPlayStreams(zegoStreamInfos);
                }
            }
        }
    }

    /**
     * Reuses any entry created earlier by tryAddUser or the remote mute calls, so pending mute
     * flags survive, and restarts joinTime for the first-frame delays. A null array plays nothing,
     * and doPlayStream runs outside the lock.
     */
    private void startPlayStreams(ZegoStreamInfo[] zegoStreamInfos){
        for (int i=0; zegoStreamInfos!=null && i<zegoStreamInfos.length; i++){
            ZmStreamInfo streamInfo;
            synchronized (streamsSync) {
                streamInfo = findStreamInfoByUid(zegoStreamInfos[i].userID);
                if (streamInfo == null){
                    streamInfo = new ZmStreamInfo();
                    streamInfo.Uid = zegoStreamInfos[i].userID;
                    streams.add(streamInfo);
                }
                streamInfo.stream = zegoStreamInfos[i];
                streamInfo.joinTime = System.currentTimeMillis();
                streamInfo.isFrozen = false;
            }

            doPlayStream(streamInfo.stream);
        }
    }

    /**
     * Publish state 0 means success; any other code goes to onError with 251.
     */
    private class ZegoLivePublisherCallback implements IZegoLivePublisherCallback{

        @Override
        public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {
            //0 means publish succ

            if (i != 0){
                onStateChangeWithParam(ZMMediaCoreEvent.START_PUSH_STREAM_FAILED, new Pair<>("roomId", roomId), new Pair<>("errorCode", Integer.toString(i)));
                if (callback != null) {
                    callback.onError(251, "Push stream error: "+Integer.toString(i));
                }
            }
            else {
                onStateChange(ZMMediaCoreEvent.START_PUSH_STREAM_SUCCESS);
                if (callback != null) {
                    callback.onPushStreamSuccess(0L);
                }
            }
        }

        /**
         * Fills network quality, rates and local audio quality from one publish update, then runs
         * the bad-video hysteresis. With badLocalVideoCount 3 and normalLocalVideoCount 5,
         * BAD_LOCAL_VIDEO fires on the third and every later consecutive low-fps update.
         * NORMAL_LOCAL_VIDEO fires once, on the fifth consecutive good update after that.
         */
        @Override
        public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            networkQuality.uid = userId;
            networkQuality.txQuality = translateNetQuality(zegoPublishStreamQuality.quality);

            if (callback!= null){
                callback.onNetworkQuality(networkQuality);
            }

            // Total tx rate is audio plus video kbps, truncated to int.
            rtcStats.setTxKBitRate(Double.valueOf(zegoPublishStreamQuality.akbps+zegoPublishStreamQuality.vkbps).intValue());
            rtcStats.setTxVideoKBitRate(Double.valueOf(zegoPublishStreamQuality.vkbps).intValue());
            rtcStats.setTxAudioKBitRate(Double.valueOf(zegoPublishStreamQuality.akbps).intValue());

            if (callback!= null){
                callback.onRtcStats(rtcStats);
            }

            zmMediaLocalVideoStats.sentBitrate = rtcStats.getTxVideoKBitRate();
            zmMediaLocalVideoStats.sentFrameRate = Double.valueOf(zegoPublishStreamQuality.vnetFps).intValue();
            zmMediaLocalVideoStats.uid = userId;
            if (callback != null){
                callback.onLocalVideoStats(zmMediaLocalVideoStats);
            }

            localMediaAudioQuality.uid = userId;
            localMediaAudioQuality.quality = translateNetQuality(zegoPublishStreamQuality.quality);
            // The publish quality gives no delay data, so both delays are reported as 0.
            localMediaAudioQuality.networkTransportDelay = 0;
            localMediaAudioQuality.jitterBufferDelay = 0;
            localMediaAudioQuality.audioLossRate = zegoPublishStreamQuality.pktLostRate;
            if (callback != null){
                callback.onAudioQuality(localMediaAudioQuality);
            }

            if (zegoPublishStreamQuality.vnetFps < zmConfig.badLocalVideoValue) {
                abPushVideoCount++;

                if (abPushVideoCount >= zmConfig.badLocalVideoCount) {

                    isBadPush = true;
                    onStateChangeWithUid(ZMMediaCoreEvent.BAD_LOCAL_VIDEO, userId);

                }

                // Any low-fps update restarts the good streak, and any good update (below)
                // restarts the bad streak.
                norPushVideoCount = 0;
            }
            else {
                norPushVideoCount++;

                if (isBadPush == true && norPushVideoCount == zmConfig.normalLocalVideoCount) {

                    isBadPush = false;

                    onStateChangeWithUid(ZMMediaCoreEvent.NORMAL_LOCAL_VIDEO, userId);
                }

                abPushVideoCount = 0;
            }
        }

        @Override
        public void onJoinLiveRequest(int i, String s, String s1, String s2) {

        }

        @Override
        public AuxData onAuxCallback(int dataLen) {
            return null;
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
            onStateChangeWithParam(ZMMediaCoreEvent.VIDEO_SIZE_CHANGED, new Pair<>("Capture video size:", "" + width + " x " + height));
        }

        @Override
        public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

        }

        /**
         * Reports only the first captured frame, as time since joinRoom minus the camera's closed
         * gap. Join at 0, close at 2000, reopen at 7000 and a first frame at 9000 report 9000 -
         * 5000 = 4000; without both timestamps nothing is subtracted.
         */
        @Override
        public void onCaptureVideoFirstFrame() {
            if (isFirstVideoCaptured == false) {
                long elapse = 0;
                synchronized (openCloseLocalVideoTimeSync){
                    if (openLocalVideoTime > 0 && closeLocalVideoTime>0) {
                        elapse = openLocalVideoTime - closeLocalVideoTime;
                    }
                }
                onStateChange(ZMMediaCoreEvent.LOCAL_VIDEO, getDiffTime()-elapse);
                if (callback != null){
                    callback.onFirstLocalVideoFrame(0);
                }
            }
            isFirstVideoCaptured = true;
        }

        /**
         * Mirrors the video case, but the callback gets the full getDiffTime cast to int rather
         * than 0.
         */
        @Override
        public void onCaptureAudioFirstFrame() {
            if (isFirstAudioCaptured == false) {
                long elapse = 0;
                synchronized (openCloseLocalAudioTimeSync){
                    if (openLocalAudioTime > 0 && closeLocalAudioTime>0) {
                        elapse = openLocalAudioTime - closeLocalAudioTime;
                    }
                }
                onStateChange(ZMMediaCoreEvent.LOCAL_AUDIO, getDiffTime()-elapse);
                if (callback != null){
                    callback.onFirstLocalAudioFrame((int) getDiffTime());
                }
            }
            isFirstAudioCaptured = true;
        }
    }

    private class ZegoDeviceEventCallback implements IZegoDeviceEventCallback{

        @Override
        public void onDeviceError(String s, int i) {
            onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_DEVICE_ERR, new Pair<>("roomId", roomId), new Pair<>("deviceName", s), new Pair<>("errorCode", Integer.toString(i)));
        }
    }

    private class ZegoLivePlayerCallback
            implements IZegoLivePlayerCallback2
    {

        /**
         * Code 0 is success. A failure is retried on the stored view while tryPlayTimes is below
         * 2, so the third failure of a stream is the one reported. A stream without an entry or
         * without a view fails at once.
         */
        @Override
        public void onPlayStateUpdate(int i, String s) {
            // 0--> succ
            if (i != 0){
                ZmStreamInfo streamInfo = findStreamInfo(s);
                if (streamInfo != null && streamInfo.tryPlayTimes < 2 && streamInfo.displayView != null){
                    // 播放失败时重试
                    ++(streamInfo.tryPlayTimes);
                    ZegoAppHelper.getLiveRoom().startPlayingStream(s, streamInfo.displayView);
                    ZegoAppHelper.getLiveRoom().setViewMode(1, s);
                }
                else {
                    // Names the failing stream by its user id when known, otherwise by stream id.
                    String playerName = s;
                    if (streamInfo != null){
                        if (streamInfo.stream != null){
                            if (streamInfo.stream.userID != null){
                                playerName = streamInfo.stream.userID;
                            }
                        }
                    }
                    onStateChangeWithParam(ZMMediaCoreEvent.PLAY_REMOTE_STREAM_FAILED, new Pair<>("remote: ", playerName), new Pair<>("errorCode:", Integer.toString(i)));
                    if (callback != null){
                        callback.onError(252, "Play "+playerName+" failed: " + i);
                    }
                }
            }
        }

        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {
            onStateChangeWithParam(ZMMediaCoreEvent.VIDEO_SIZE_CHANGED, new Pair<>("Play streamID", streamId), new Pair<>("size:", ""+width+" x " + height));
        }

        /**
         * Both the uid and the entry must resolve, or the update is dropped. The shared
         * networkQuality object keeps the last tx value from the publish path next to this rx
         * value, and its uid switches to the remote user.
         */
        @Override
        public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            String uid = findUid(streamId);
            ZmStreamInfo streamInfo = findStreamInfo(streamId);
            if (streamInfo == null || uid == null){
                Dog.i("find ZmStreamInfo fail");
                return;
            }

            rtcStats.setRxKBitRate(Double.valueOf(zegoPlayStreamQuality.vkbps+zegoPlayStreamQuality.akbps).intValue());
            rtcStats.setRxAudioKBitRate(Double.valueOf(zegoPlayStreamQuality.akbps).intValue());
            rtcStats.setRxVideoKBitRate(Double.valueOf(zegoPlayStreamQuality.vkbps).intValue());

            zmMediaRemoteVideoStats.receivedBitrate = rtcStats.getRxKBitRate();
            zmMediaRemoteVideoStats.receivedFrameRate = (int)zegoPlayStreamQuality.vnetFps;
            zmMediaRemoteVideoStats.uid = uid;
            if (callback != null){
                callback.onRemoteVideoStats(zmMediaRemoteVideoStats);
            }

            networkQuality.uid = uid;
            networkQuality.rxQuality = translateNetQuality(zegoPlayStreamQuality.quality);
            if (callback!= null){
                callback.onNetworkQuality(networkQuality);
            }

            pushMediaAudioQuality.audioLossRate = zegoPlayStreamQuality.pktLostRate;
            pushMediaAudioQuality.jitterBufferDelay = 0;
            pushMediaAudioQuality.networkTransportDelay = zegoPlayStreamQuality.delay;
            pushMediaAudioQuality.quality = translateNetQuality(zegoPlayStreamQuality.quality);
            pushMediaAudioQuality.uid = uid;

            if (callback != null){
                callback.onAudioQuality(pushMediaAudioQuality);
            }

            // Frozen uses a band: fps below 2 marks the stream frozen once, and only fps above 10
            // clears it. For 1.5, then 6, then 12: frozen, still frozen, then REMOTE_VIDEO_PLAY.
            // Pauses and closed camera or stream do not count.
            if ( zegoPlayStreamQuality.vrndFps < 2.0 && isLifecyclePause == false && streamInfo.isFrozen == false && streamInfo.isRemoteVideoStreamClosed == false && streamInfo.isRemoteCameraClosed == false) {
                streamInfo.isFrozen = true;
                onStateChangeWithParam(ZMMediaCoreEvent.REMOTE_VIDEO_FROZEN, new Pair<>("uid", uid), new Pair<>("streamID", streamId));
            }
            else if (zegoPlayStreamQuality.vrndFps > 10.0 && streamInfo.isFrozen == true) {
                streamInfo.isFrozen = false;
                onStateChangeWithParam(ZMMediaCoreEvent.REMOTE_VIDEO_PLAY, new Pair<>("uid", uid), new Pair<>("streamID", streamId));
            }

            // With badRemoteVideoCount 3, BAD_REMOTE_VIDEO fires at counts 3, 6, 9 and so on. The
            // first good update then reports NORMAL_REMOTE_VIDEO if the count had reached
            // normalRemoteVideoCount, and resets it.
            if (zegoPlayStreamQuality.vrndFps < zmConfig.badRemoteVideoValue && isLifecyclePause == false && streamInfo.isRemoteVideoStreamClosed == false && streamInfo.isRemoteCameraClosed == false){
                ++(streamInfo.abnormalRemoteCount);
                if (streamInfo.abnormalRemoteCount >= zmConfig.badRemoteVideoCount && streamInfo.abnormalRemoteCount%zmConfig.badRemoteVideoCount == 0){
                    onStateChangeWithParam(ZMMediaCoreEvent.BAD_REMOTE_VIDEO, new Pair<>("streamID", streamId), new Pair<>("uid", uid));
                }
            }
            else {
                if (streamInfo.abnormalRemoteCount >= zmConfig.normalRemoteVideoCount){
                    onStateChangeWithParam(ZMMediaCoreEvent.NORMAL_REMOTE_VIDEO, new Pair<>("streamID", streamId), new Pair<>("uid", uid));
                }
                streamInfo.abnormalRemoteCount = 0;
            }

            // Uses the raw SDK quality, not translateNetQuality. Bad-net events fire at 5, 10, 15
            // consecutive updates, and recovery is reported only if the run had reached 5.
            if (zegoPlayStreamQuality.quality >= 3  && isLifecyclePause == false && streamInfo.isRemoteVideoStreamClosed == false && streamInfo.isRemoteCameraClosed == false) {
                ++(streamInfo.badRemoteNetCount);
                if (streamInfo.badRemoteNetCount>=5 && streamInfo.badRemoteNetCount%5==0) {
                    onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_BAD_PLAY_NET, new Pair<>("streamID", streamId), new Pair<>("uid", uid));
                }
            }
            else {
                if (streamInfo.badRemoteNetCount >= 5) {
                    // 恢复
                    onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_NORMAL_PLAY_NET, new Pair<>("streamID", streamId), new Pair<>("uid", uid));
                }
                streamInfo.badRemoteNetCount = 0;
            }
        }

        @Override
        public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

        }

        /**
         * Status 1 marks the camera closed and 0 open; the flag stops frozen and bad-video
         * counting. The event is sent even when the stream is unknown and remoteUid is null.
         */
        @Override
        public void onRemoteCameraStatusUpdate(String streamId, int status, int reason) {
            ZmStreamInfo streamInfo = findStreamInfo(streamId);
            String remoteUid = findUid(streamId);
            if (1 == status){
                if (streamInfo != null){
                    streamInfo.isRemoteCameraClosed = true;
                }

                onStateChangeWithParam(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO, new Pair<>("remoteUid", remoteUid), new Pair<>("status", Boolean.toString(true)), new Pair<>("reason", Integer.toString(reason)));
            }
            else if (0 == status){
                if (streamInfo != null){
                    streamInfo.isRemoteCameraClosed = false;
                }
                onStateChangeWithParam(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO, new Pair<>("remoteUid", remoteUid), new Pair<>("status", Boolean.toString(false)), new Pair<>("reason", Integer.toString(reason)));
            }
            else {
                Dog.e("Zego sdk onRemoteCameraStatusUpdate error\n");
            }
        }

        /**
         * Only reports mic state; no per-stream flag is kept.
         */
        @Override
        public void onRemoteMicStatusUpdate(String streamId, int status, int reason) {
            String remoteUid = findUid(streamId);

            if (1 == status) {
                onStateChangeWithParam(ZMMediaCoreEvent.MUTE_REMOTE_AUDIO, new Pair<>("remoteUid", remoteUid), new Pair<>("status", Boolean.toString(true)), new Pair<>("reason", Integer.toString(reason)));
            }
            else if (0 == status){
                onStateChangeWithParam(ZMMediaCoreEvent.MUTE_REMOTE_AUDIO, new Pair<>("remoteUid", remoteUid), new Pair<>("status", Boolean.toString(false)), new Pair<>("reason", Integer.toString(reason)));
            }
            else {
                Dog.e("Zego sdk onRemoteMicStatusUpdate error\n");
            }
        }

        @Override
        public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

        }

        /**
         * Fires once per stream until removeStreamInfo re-arms it. The delay is measured from the
         * entry's joinTime, and FIRST_AUDIO_OPEN_TIME adds the login time; for example, login at
         * 800 ms plus a 1200 ms delay reports 2000.
         */
        @Override
        public void onRecvRemoteAudioFirstFrame(String streamId) {
            String uid = findUid(streamId);
            ZmStreamInfo streamInfo = findStreamInfo(streamId);
            if (streamInfo == null){
                Dog.e("findStreamInfo error: " + streamId);
                return;
            }
            if (streamInfo.isNeedNotifyFirstAudioRemote){
                streamInfo.isNeedNotifyFirstAudioRemote = false;
                long delta = System.currentTimeMillis()-streamInfo.joinTime;
                onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_AUDIO, uid, delta);
                onStateChangeWithUid(ZMMediaCoreEvent.FIRST_AUDIO_OPEN_TIME, uid, connectingElapse+delta);

                if (callback != null){
                    callback.onFirstRemoteAudioFrame(uid, 0);
                }
            }
        }

        /**
         * Same as the audio case, and also announces the user's view. A stream whose video was
         * muted before playing has this notice disabled by doPlayStream, so its view is not
         * announced here.
         */
        @Override
        public void onRenderRemoteVideoFirstFrame(String streamId) {
            String uid = findUid(streamId);
            ZmStreamInfo streamInfo = findStreamInfo(streamId);
            if (streamInfo == null){
                Dog.e("findStreamInfo error: " + streamId);
                return;
            }
            if (streamInfo.isNeedNotifyFirstVideoRemote){
                streamInfo.isNeedNotifyFirstVideoRemote = false;
                long delta = System.currentTimeMillis()-streamInfo.joinTime;
                onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_VIDEO, uid, delta);
                onStateChangeWithUid(ZMMediaCoreEvent.FIRST_VIDEO_OPEN_TIME, uid, connectingElapse+delta);

                if (callback != null){
                    callback.onFirstRemoteVideoFrame(uid, 0);
                }

                ZMSurfaceView notifySurfaceView = views.get(uid);
                if (notifySurfaceView != null){
                    notifyViewAdd(new ViewAddEvent(uid, notifySurfaceView));
                }
            }
        }

        @Override
        public void onRecvRemoteVideoFirstFrame(String s) {

        }
    }

    /**
     * Per-user state, keyed by Uid and shared under streamsSync; stream is null until the user
     * publishes.
     */
    private class ZmStreamInfo {
        public String Uid = null;
        public long joinTime = 0;
        /**
         * Retries used by onPlayStateUpdate; removeStreamInfo does not reset it.
         */
        public int tryPlayTimes = 0;
        public ZegoStreamInfo stream = null;
        public boolean isFrozen = false;
        public int abnormalRemoteCount = 0;
        public int badRemoteNetCount = 0;
        public boolean isRemoteCameraClosed = false;
        /**
         * Set only for a playing stream whose video was closed through this class; together with
         * isRemoteCameraClosed it suppresses frozen and bad-video checks.
         */
        public boolean isRemoteVideoStreamClosed = false;
        public boolean isNeedNotifyFirstAudioRemote = true;
        public boolean isNeedNotifyFirstVideoRemote = true;
        public boolean isRemoteAudioNeedToBeMuted = false;  // 在启动 播放流时候,该属性起作用
        public boolean isRemoteVideoNeedToBeMuted = false; // 在启动 播放流时候,该属性起作用
        /**
         * Per-stream first-frame timer created by doPlayStream and cancelled by removeUser,
         * removeStreamInfo or by itself.
         */
        public Timer checkRemoteAVTimer = null;

        /**
         * View the stream was started on; the retry path and blackScreen reuse it.
         */
        public SurfaceView displayView = null;
    }

    /**
     * Room events are only reported; a kick-out does not log out or clear any state here.
     */
    private class ZegoRoomCallback implements IZegoRoomCallback{

        @Override
        public void onKickOut(int reason, String roomId, String customReason) {
            // The roomId used here is the callback's parameter, which shadows the field.
            onStateChangeWithParam(ZMMediaCoreEvent.LEAVE_ROOM_KICKED, new Pair<>("roomId", roomId), new Pair<>("reason:", Integer.toString(reason)), new Pair<>("customReason:", customReason));
        }

        @Override
        public void onDisconnect(int errorCode, String roomId) {

            // Also raised to the app as error 203.
            onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_DISCONNECT, new Pair<>("roomId", roomId), new Pair<>("errorCode:", Integer.toString(errorCode)));
            if (callback != null){
                callback.onError(203, "It has disconnected to server");
            }
        }

        @Override
        public void onReconnect(int i, String s) {

            onStateChangeWithUid(ZMMediaCoreEvent.REJOIN_CHANNEL_SUCCESS, userId, getDiffTime());
        }

        /**
         * Reports a temporary connection loss with the time since joinRoom; onReconnect reports
         * the rejoin the same way.
         */
        @Override
        public void onTempBroken(int i, String s) {
            // 服务器通信中断

            onStateChangeWithUid(ZMMediaCoreEvent.CONNECTION_LOST, userId, getDiffTime());
        }

        @Override
        public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
            //StreamAdd:2001
            //StreamDelete:2002

            if (i == 2001){
                // Type 2001 (add) first ensures the user entry exists. It plays the stream if this
                // client is a watcher, or if it is not this client's own stream; for a
                // non-watcher, localStreamId must already be set or nothing is played.
                for (int j=0;j<zegoStreamInfos.length; j++){
                    Dog.i(TAG, "userId: " + zegoStreamInfos[j].userID+ "streamId: " + zegoStreamInfos[j].streamID);
                    tryAddUser(zegoStreamInfos[j].userID);

                    if (roleOfWatcher() || (localStreamId != null && localStreamId.equals(zegoStreamInfos[j].streamID) == false)){
                        // If the entry cannot be found, doPlayStream below also fails its
                        // stream-id lookup and returns without playing.
                        ZmStreamInfo streamInfo = findStreamInfoByUid(zegoStreamInfos[j].userID);
                        if (streamInfo != null){
                            streamInfo.stream = zegoStreamInfos[j];
                        }
                        else {
                            Dog.e("Can't find user when play stream");
                        }
                        doPlayStream(zegoStreamInfos[j]);
                    }
                }
            }
            else if (i == 2002){
                // Type 2002 (delete) stops playback and removes the view first, then resets the
                // entry's stream state while keeping the user entry.
                for (int j=0; zegoStreamInfos!=null&&j<zegoStreamInfos.length; j++){
                    ZegoStreamInfo stream = zegoStreamInfos[j];
                    doStopPlayStream(stream);
                    removeStreamInfo(stream.streamID);
                }
            }
            else {
                Dog.e("Unknow onStreamUpdated() type");
            }
        }

        @Override
        public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] icZegoStreamInfos, String s) {

        }
    }

    /**
     * Needs an entry already linked to this stream id. It creates a new view for the user, starts
     * playing, and applies any pending mutes. Then it starts a per-entry one-second timer that
     * reports missing first frames after remoteAudioTime or remoteVideoTime ticks.
     */
    private void doPlayStream(ZegoStreamInfo stream){
        String streamID = stream.streamID;

        final ZmStreamInfo zmStreamInfo = findStreamInfo(streamID);
        if (zmStreamInfo == null){
            Dog.e("findStreamInfo error: " + streamID);
            return;
        }

        ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();

        zmStreamInfo.displayView = createAndSendVideoView("Play  ", appContext, stream.userID);
        Dog.i(TAG, "Play " + zmStreamInfo.Uid+ "  "+zmStreamInfo.stream.streamID);
        {
            engine.startPlayingStream(streamID,  zmStreamInfo.displayView);
            engine.setViewMode(1, streamID);
        }

        onStateChangeWithParam(ZMMediaCoreEvent.ZEGO_PLAY_USER, new Pair<>("play useId", zmStreamInfo.Uid), new Pair<>("isNeedMuteAudio", String.valueOf(zmStreamInfo.isRemoteAudioNeedToBeMuted)), new Pair<>("isNeedMuteVideo", String.valueOf(zmStreamInfo.isRemoteVideoNeedToBeMuted)), new Pair<>("streamId", zmStreamInfo.stream.streamID));

        // A pending mute is consumed here, and its first-frame notice is turned off, so neither a
        // first-frame event nor a timeout is reported for the muted media.
        if (zmStreamInfo.isRemoteAudioNeedToBeMuted == true){
            zmStreamInfo.isRemoteAudioNeedToBeMuted = false;
            zmStreamInfo.isNeedNotifyFirstAudioRemote = false;
            ZegoAppHelper.getLiveRoom().activateAudioPlayStream(zmStreamInfo.stream.streamID, false);
            onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_AUDIO_STREAM, zmStreamInfo.Uid, true);
        }

        if (zmStreamInfo.isRemoteVideoNeedToBeMuted == true){
            zmStreamInfo.isRemoteVideoNeedToBeMuted = false;
            zmStreamInfo.isNeedNotifyFirstVideoRemote = false;
            zmStreamInfo.isRemoteVideoStreamClosed = true;
            ZegoAppHelper.getLiveRoom().activateVideoPlayStream(zmStreamInfo.stream.streamID, false);
            onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO_STREAM, zmStreamInfo.Uid, true);
        }

        if (zmStreamInfo.checkRemoteAVTimer == null){
            zmStreamInfo.checkRemoteAVTimer = new Timer();
            // Looks the entry up again on every tick, because it can be reset or removed between
            // ticks.
            ZmTimerTask zmTimerTask = new ZmTimerTask() {
                @Override
                public void run() {
                    times++;

                    String playUid = getUid();
                    String playStreamId = getStreamId();

                    final ZmStreamInfo zmStreamInfo = findStreamInfo(playStreamId);
                    if (zmStreamInfo == null){
                        Dog.e("findStreamInfo error: " + playStreamId);
                        return;
                    }

                    // The == test means each timeout is checked on exactly one tick.
                    if (zmStreamInfo.isNeedNotifyFirstAudioRemote && times == zmConfig.remoteAudioTime){
                        onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_AUDIO_FAILED, playUid);
                    }

                    if (zmStreamInfo.isNeedNotifyFirstVideoRemote && times == zmConfig.remoteVideoTime){
                        onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_VIDEO_FAILED, playUid);
                    }

                    // The timer stops once both thresholds have passed; with remoteAudioTime 5 and
                    // remoteVideoTime 8 that is tick 8.
                    if (zmStreamInfo.checkRemoteAVTimer != null){
                        if (times >= zmConfig.remoteAudioTime
                                && times >= zmConfig.remoteVideoTime){
                            zmStreamInfo.checkRemoteAVTimer.cancel();
                            zmStreamInfo.checkRemoteAVTimer = null;
                        }
                    }
                }
            };
            zmTimerTask.setUid(findUid(streamID));
            zmTimerTask.setStreamId(streamID);
            zmStreamInfo.checkRemoteAVTimer.schedule(zmTimerTask, 0, 1000);
        }
    }

    /**
     * Each SDK level is sent for every entry whose stream id matches, using the shared info
     * object, with the callback called while streamsSync is held. totalVolume is fixed at 100 and
     * the level is truncated, so 37.8 gives 37.
     */
    private class ZegoSoundLevelCallback implements IZegoSoundLevelCallback{

        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
            if (callback != null) {
                synchronized (streamsSync) {
                    for (ZegoSoundLevelInfo zegoSoundLevelInfo : zegoSoundLevelInfos) {
                        for (ZmStreamInfo streamInfo : streams) {
                            if (streamInfo.stream != null && streamInfo.stream.streamID.equals(zegoSoundLevelInfo.streamID)) {
                                zmMediaAudioVolumeInfo.uid = streamInfo.stream.userID;
                                zmMediaAudioVolumeInfo.totalVolume = 100;
                                zmMediaAudioVolumeInfo.volume = new Float(zegoSoundLevelInfo.soundLevel).intValue();

                                callback.onAudioVolumeIndication(zmMediaAudioVolumeInfo);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Local capture levels are ignored.
         */
        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {

        }
    }

    /**
     * The view is removed under the SDK userID, and the remove event carries no view. A stream
     * with a null id is skipped.
     */
    private void doStopPlayStream(ZegoStreamInfo stream){
        String streamID = stream.streamID;
        if (streamID != null) {
            ZegoLiveRoom engine = ZegoAppHelper.getLiveRoom();

            engine.stopPlayingStream(streamID);

            views.remove(stream.userID);

            Dog.i(TAG, "remove view: " + stream.userID);
            notifyViewsChange();

            notifyViewRemove(new ViewRemoveEvent(stream.userID, null));
        }
    }

    /**
     * Detaches or reattaches the stored view in the SDK and hides or shows it to match; it needs
     * an entry with a view.
     */
    private void blackScreen(String streamId, boolean isBlack){
        String uid = findUid(streamId);
        ZmStreamInfo streamInfo = findStreamInfo(streamId);
        if (streamInfo == null){
            Dog.e("findStreamInfo error: " + streamId);
            return;
        }
        if (streamInfo.displayView == null){
            Dog.e(uid + "'s surface view is null, can't set it to be black\n");
            return;
        }
        ZegoAppHelper.getLiveRoom().updatePlayView(streamId, isBlack ? null : streamInfo.displayView);
        streamInfo.displayView.setVisibility(isBlack ? SurfaceView.INVISIBLE : SurfaceView.VISIBLE);
    }

    /**
     * The path is built from roomId, uid and streamId under picSync; the completion callback reads
     * it back to name the file.
     */
    private void saveStreamPic(String streamId, String uid){
        synchronized (picSync) {
            picName.delete(0, picName.length());
            picName.append("/sdcard/AAA_");
            picName.append(roomId);
            picName.append("_");
            picName.append(uid);
            picName.append("_");
            picName.append(streamId);
            picName.append(".jpg");
        }
        ZegoAppHelper.getLiveRoom().takeSnapshotOfStream(streamId, new ZegoSnapshotCompletionCallback());
    }

    /**
     * The part of the path before the first '/' is used as the directory and the rest as the file
     * name. A ".png" path is saved as PNG and anything else as JPEG at quality 90. Write errors
     * are printed and swallowed.
     */
    private class ZegoSnapshotCompletionCallback implements IZegoSnapshotCompletionCallback{

        @Override
        public void onZegoSnapshotCompletion(Bitmap bitmap) {
            String path;
            synchronized (picName) {
                path = picName.toString();
            }
            String dir = path.substring(0, path.indexOf('/'));
            String fileName = path.substring(path.indexOf('/') + 1, path.length());
            File file = new File(dir, fileName);
            try {
                FileOutputStream out = new FileOutputStream(file);
                if (path.endsWith(".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                }
                else if (path.endsWith(".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                out.flush();
                out.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
