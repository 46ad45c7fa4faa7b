/*
 * Abstract base for media processors: it holds the channel settings, runs join-room and
 * audio/video timeout timers, reports media events through ZMMediaLogStore, and loads and
 * refreshes a cached zego appId/sign list. The constructor reads "bu" and "business_type" and
 * registers this object as the performance listener. setUp then loads the cached appId/sign list
 * from SharedPreferences, starts a network refresh and subscribes the delayed view-change bus.
 * Subclasses call trackJoinRoom, trackRemoteUserJoin and the set*Success/set*Mute methods; the
 * timers check those flags on the main thread when they fire. remoteUserAVState, the tracker maps
 * and appIdSigArr are shared between these paths, and onLifecycleDestroy clears most of them.
 */
package com.cyvozo.media.base;

import com.cyvozo.lib_common.constants.ApiConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.media.base.log.ZMMediaCoreEvent;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;
import com.cyvozo.media.net.OkHttp3Helper;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import androidx.annotation.NonNull;

/**
 * 媒体管理器
 * * 处理生命周期回调
 * * 处理View布局的改变
 */
public abstract class DefaultZMMediaProcessor extends BaseZMMediaProcessor implements ZMMediaProcessor , ZMMediaPerformanceListener {

    protected static final int REMOTE_VIDEO_STATE_PLAY = 1;
    protected static final int REMOTE_VIDEO_STATE_FROZEN = 3;

    /**
     * Both are filled from channelInfo in the constructor and may be null. They feed the request
     * form, the tracking pairs and the key used to match stored appId/sign entries.
     */
    private String businessUnit = null;
    private String businessType = null;
    /**
     * Cached appId/sign entries for the zego channel. It is null until the local read or the
     * network write fills it, and it is set back to null when parsing fails. Reads and most writes
     * hold the ZMAppIdSig.class lock.
     */
    private ZMAppIdSig[] appIdSigArr = null;
    private String channelName = "";
    protected Context context;

    /**
     * Set only by checkRole when the role is "watcher" and never cleared here. When true,
     * trackJoinRoom skips the local audio and video timers.
     */
    private boolean watcher = false;

    /**
     * 业务方配置
     */
    protected HashMap<String,String> channelInfo;

    /**
     * Stays empty until checkVideoProfile receives a non-empty "video_profile" value.
     */
    private String videoProfile = "";

    /**
     * 单个界面显示的视频视图列表
     */
    protected HashMap<String, ZMSurfaceView> views = new HashMap<>();

    // 回调
    protected ZMMediaCallback callback;
    /**
     * Defaults to true. This class only stores it through setChangeUidMode and reads it through
     * isChangeUidMode.
     */
    private boolean changeUidMode = true;
    /**
     * These three flags are raised by setJoinRoomSuccess, setLocalVideoSuccess and
     * setLocalAudioSuccess and are never reset here. The timeout checks read them when their
     * timers fire.
     */
    private boolean joinRoomSuccess = false;
    private boolean localVideoSuccess = false;
    private boolean localAudioSuccess = false;
    /**
     * These fields are shared with subclasses. toCloseLocalVideo sets localVideoClose and clears
     * hasBadLocalVideo, and toOpenLocalVideo clears localVideoClose.
     */
    protected boolean hasBadLocalVideo = false;
    protected int localVideoFrameRateBadCount = 0;
    protected int localVideoFrameRateNormalCount = 0;
    protected boolean localVideoClose = false;
    /**
     * The default of 4000 is replaced only by a parsed value strictly between 100 and 10000 (see
     * checkAudioVolumeIndication).
     */
    private int getAudioVolumeIndication = 4000;
    /**
     * Stays -1 until refreshLocalJoinRoomDuration stores the elapsed time since initJoinRoomTime.
     */
    private long localJoinRoomDuration = -1;
    /**
     * The subject is serialized so notifyViewsChange can post from any thread. setUp consumes it
     * with a 400 ms delay on the main thread.
     */
    private final Subject<Object> viewsNotifyBus = PublishSubject.create().toSerialized();
    // 纯粹的预览模式
    private boolean justLocalPreview = false;
    /**
     * The config is read once, when the object is created. Its agora and zmrtc sections supply the
     * timeout lengths in seconds.
     */
    protected ZMMediaStatusConfig config = ZMMediaConfigStore.getInstance().getConfig();
    /**
     * These maps are keyed by remote uid. Each holds the Disposable of the pending timeout Single
     * for that uid, so a new join replaces the old timer and an exit cancels it.
     */
    private HashMap<String, Disposable> remoteVideoTrackers = new HashMap<>();
    private HashMap<String, Disposable> remoteAudioTrackers = new HashMap<>();
    /**
     * Holds one state object per remote uid. Most setters create the entry on first use, so an
     * entry can exist before trackRemoteUserJoin runs.
     */
    protected HashMap<String, ZMMediaRemoteUserAVState> remoteUserAVState = new HashMap<>();
    /**
     * Holds 0 until initJoinRoomTime runs. A time difference computed before that is the full
     * current epoch in milliseconds.
     */
    private long joinRoomAt = 0;
    /**
     * The same map is refilled and passed to trackMedia on every performance callback.
     */
    private HashMap<String,String> sysInfo = new HashMap<>(20);

    /**
     * channelInfo must not be null, because "bu" and "business_type" are read from it right away.
     * Registering with ZMMediaPerformanceStore starts onZMMediaPerformanceChange callbacks, and
     * onLifecycleDestroy clears the listener again.
     */
    public DefaultZMMediaProcessor(String channelName, Context context, HashMap<String,String> channelInfo) {
        this.channelName = channelName;
        this.context = context;
        this.channelInfo = channelInfo;
        businessUnit = this.channelInfo.get("bu");
        businessType = this.channelInfo.get("business_type");
        ZMMediaPerformanceStore.Companion.getInstance().setListener(this);
    }

    /**
     * Builds a new map on every call, so keys added for one event never carry over to the next. It
     * calls the abstract getters each time, so it reflects the current lesson, room and user ids.
     */
    private HashMap<String, String> buildBaseMap() {
        HashMap<String,String> map = new HashMap<>(10);
        map.put("lesson_uid", getLessonUid());
        map.put("room_id", getRoomId());
        map.put("media_id", getRoomUserId());
        map.put("channel_name", channelName);
        map.put("sdk_version", "3.1.0.202");
        return map;
    }

    /**
     * 检测 声网 zm rtc 音视频显示计时
     */
    private boolean canOpenClockTrack() {
        // Matches only the exact names "agora" and "zmrtc" given to the constructor. Any other
        // channel name skips every join, local and remote timeout timer.
        return ("agora".equals(channelName) || "zmrtc".equals(channelName));
    }

    /**
     * 本地音频超时检查
     */
    private void checkAudioStateAfterLocalTimeOut() {
        // A local audio failure is reported only after a successful join, so a failed join
        // produces JOIN_ROOM_FAILED alone. m_time is the milliseconds since initJoinRoomTime.
        if (localAudioSuccess) {
            Dog.i("本地音频 未超时");
        } else {
            Dog.i("本地音频 已超时");
            if (joinRoomSuccess) {
                onStateChange(ZMMediaCoreEvent.LOCAL_AUDIO_FAILED, getJoinRoomTimeDiff());
            }
        }
    }

    /**
     * Runs when the remote audio timer fires. A muted user counts as normal, and a failure is
     * reported only for uids that pass checkRemoteUid, with m_time taken from the user's state.
     */
    private void checkAudioStateAfterRemoteUserJoinTimeOut(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            Dog.e("用户 " + uid + " ，暂无音视频");
            return;
        }
        if (state.isAudioSuccess() || state.isMuteAudio()) {
            Dog.i("远端音频超时判断 " + uid + ",正常");
        } else {
            Dog.i("远端音频超时判断 " + uid + ",超时");
            if (checkRemoteUid(uid)) {
                onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_AUDIO_FAILED, uid, state.getTimeDiff());
            }
        }
    }

    /**
     * 只有9位的uid才上报远端超时
     */
    private boolean checkRemoteUid(String uid) {
        // For example, "123456789" passes and "12345" fails. Both null and "" return false.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return uid.length() == 9;
    }

    /**
     * 进入房间超时检查
     */
    private void checkStateAfterJoinRoomTimeOut() {
        // Runs when the join-room timer fires. If setJoinRoomSuccess has not been called by then,
        // JOIN_ROOM_FAILED is reported with the elapsed join time.
        if (joinRoomSuccess) {
            Dog.i("进入房间 未超时");
        } else {
            Dog.i("进入房间 已超时");
            onStateChange(ZMMediaCoreEvent.JOIN_ROOM_FAILED, getJoinRoomTimeDiff());
        }
    }

    /**
     * 本地视频超时检查
     */
    private void checkVideoStateAfterLocalTimeOut() {
        // Same pattern as the audio check: LOCAL_VIDEO_FAILED is sent only when the join succeeded
        // but setLocalVideoSuccess was never called.
        if (localVideoSuccess) {
            Dog.i("本地视频 未超时");
        } else {
            Dog.i("本地视频 已超时");
            if (joinRoomSuccess) {
                onStateChange(ZMMediaCoreEvent.LOCAL_VIDEO_FAILED, getJoinRoomTimeDiff());
            }

        }
    }

    /**
     * The video version of the remote audio check. Success or mute counts as normal, and a failure
     * is reported only for 9-character uids.
     */
    private void checkVideoStateAfterRemoteUserJoinTimeOut(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            Dog.e("用户 " + uid + " ，暂无音视频");
            return;
        }
        if (state.isVideoSuccess() || state.isMuteVideo()) {
            Dog.i("远端视频超时判断 " + uid + ",正常");
        } else {
            Dog.i("远端视频超时判断 " + uid + ",超时");
            if (checkRemoteUid(uid)) {
                onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_VIDEO_FAILED, uid, state.getTimeDiff());
            }

        }
    }

    /**
     * Disposes every non-null tracker but leaves the entries in the map. It is used on destroy,
     * when the state map is also cleared.
     */
    private void clearAllRemoteAudioTrackers() {
        if (remoteAudioTrackers.size() > 0) {
            Collection<Disposable> users = remoteAudioTrackers.values();
            Collection<String> keys = remoteAudioTrackers.keySet();
            Dog.i("清理remoteA定时器 keys size=" + keys.size() + "," + keys.toString()
                    + ",users size=" + users.size());
            if (users.size() > 0) {
                for (Disposable item : users) {
                    if (item != null) {
                        Dog.i("清理remoteA定时器 item");
                        item.dispose();
                    }
                }
            }
        }
    }

    /**
     * The video version of clearAllRemoteAudioTrackers: it disposes each non-null video tracker
     * and keeps the keys.
     */
    private void clearAllRemoteVideoTrackers() {
        if (remoteVideoTrackers.size() > 0) {
            Collection<Disposable> users = remoteVideoTrackers.values();
            Collection<String> keys = remoteVideoTrackers.keySet();
            Dog.i("清理remoteV定时器 keys size=" + keys.size() + "," + keys.toString()
                    + ",users size=" + users.size());
            if (users.size() > 0) {
                for (Disposable item : users) {
                    if (item != null) {
                        Dog.i("清理remoteV定时器 item");
                        item.dispose();
                    }
                }
            }
        }
    }

    /**
     * Called after the timer has already emitted, so dispose is a formality here; removing the
     * entry keeps the map from growing.
     */
    private void clearRemoteAudioTracker(String uid) {
        Disposable tracker = remoteAudioTrackers.get(uid);
        if (tracker != null) {
            tracker.dispose();
        }
        remoteAudioTrackers.remove(uid);
    }

    /**
     * The video version of clearRemoteAudioTracker: it disposes the tracker, then removes the
     * uid's entry.
     */
    private void clearRemoteVideoTracker(String uid) {
        Disposable tracker = remoteVideoTrackers.get(uid);
        if (tracker != null) {
            tracker.dispose();
        }
        remoteVideoTrackers.remove(uid);
    }

    /**
     * After this runs, the SharedPreferences calls in readAppIdSigFromLocal and
     * saveAppIdSigToLocal throw inside their try blocks. They then leave appIdSigArr null or
     * return -1.
     */
    private void closeContext() {
        context = null;
    }

    /**
     * The local read runs first, so cached values are available right away. The network call then
     * refreshes them asynchronously through writeAppIdSigToLocal.
     */
    private void dealAppIdSig() {
        readAppIdSigFromLocal();
        readAppIdSigFromNet();
    }

    /**
     * The endpoint is chosen by the "server_host" entry: "fat" and "uat" select fixed hosts, and
     * any other value, including null, uses the app gateway base URL.
     */
    private String getAppIdServerAddr() {
        String server = channelInfo.get("server_host");
        if ("fat".equals(server)) {
            return "https://chat-test.example/gateway/zms-channel-judge/v1/get-zego-sign";
        } else if ("uat".equals(server)) {
            return "https://chat-uat.example/gateway/zms-channel-judge/v1/get-zego-sign";
        } else {
            // The default host is the app's gateway.
            return ApiConfig.getGatewayUrl() + "zms-channel-judge/v1/get-zego-sign";
        }
    }

    /**
     * Returns seconds. The agora value is the default, and the zmrtc value is used only when the
     * channel name is exactly "zmrtc".
     */
    private int getCheckTimeOfRemoteAudioTime() {
        int time = config.agora.remoteAudioTime;
        if ("zmrtc".equals(getChannelName())) {
            time = config.zmrtc.remoteAudioTime;
        }
        return time;
    }

    /**
     * Picks the remote video timeout in seconds by the same channel-name rule as the audio
     * timeout.
     */
    private int getCheckTimeOfRemoteVideoTime() {
        int time = config.agora.remoteVideoTime;
        if ("zmrtc".equals(getChannelName())) {
            time = config.zmrtc.remoteVideoTime;
        }
        return time;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Gson target for the sign response. The field names must match the JSON keys, and only appId
     * and appSign are read afterwards.
     */
    private class AppIdSigRespone {
        String appId = null;
        String appSign = null;
        int cost = -1;
        int code = 0;
    }

    public int getGetAudioVolumeIndication() {
        return getAudioVolumeIndication;
    }

    /**
     * For example, joinRoomAt = 1000 and now = 4500 give 3500 ms.
     */
    protected long getJoinRoomTimeDiff() {
        return getCurrentTime() -  joinRoomAt;
    }

    public abstract String getLessonUid();

    protected long getLocalJoinRoomDuration() {
        return localJoinRoomDuration;
    }

    /**
     * Returns 0 for an unknown uid. onStateChange* treats 0 as "no duration" and omits m_time.
     */
    protected long getRemoteUserTimeDiff(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            Dog.e("用户 " + uid + " ，暂无音视频");
            return 0;
        }
        return state.getTimeDiff();
    }

    public abstract String getRoomId();

    public abstract String getRoomUserId();

    /**
     * Adds the stored local join duration to the given difference. Before
     * refreshLocalJoinRoomDuration runs, the base is -1, so a diff of 500 yields 499.
     */
    protected long getTimeWithJoinRoomDuration(long timeDiff) {
        return getLocalJoinRoomDuration() + timeDiff;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    /**
     * For an unknown uid it creates the state and returns true. Otherwise it returns the
     * first-open flag, which trackRemoteUserJoin sets to false and setUploadAudioDuration sets to
     * true.
     */
    protected boolean hasUploadAudioDuration(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
            return true;
        }
        return state.isFirstOpenAudioUpload();
    }

    /**
     * Video counterpart of hasUploadAudioDuration, driven by the first-open video flag.
     */
    protected boolean hasUploadVideoDuration(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
            return true;
        }
        return state.isFirstOpenVideoUpload();
    }

    /**
     * Starts the clock behind getJoinRoomTimeDiff. trackJoinRoom calls it before any timer starts.
     */
    protected void initJoinRoomTime() {
        joinRoomAt = getCurrentTime();
    }

    protected boolean isChangeUidMode() {
        return changeUidMode;
    }

    public boolean isJustLocalPreview() {
        return justLocalPreview;
    }

    /**
     * 获取平台的appId和sign
     */
    private void readAppIdSigFromLocal() {
        // Only the "zego" channel has a cache. The stored JSON is parsed into an array, and any
        // exception, such as malformed JSON, leaves appIdSigArr null.
        if (channelInfo.get("channel").equals("zego")) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("zego_appId_appSig_symbol", context.MODE_PRIVATE); //私有数据
                String storedJson = sharedPreferences.getString("zego_appId_appSig_symbol", "");
                Gson jsonConverter = new Gson();
                synchronized(ZMAppIdSig.class) {
                    // Assigned under the same class lock that getAppIdSig and the writers use.
                    appIdSigArr = jsonConverter.fromJson(storedJson, ZMAppIdSig[].class);
                }

            } catch (Exception e) {
                appIdSigArr = null;
                e.printStackTrace();
            }
        } else {
            Dog.e("Unknown " + channelInfo.get("channel") + ", so can't to read appid and sig");
        }
    }

    private void readAppIdSigFromNet() {
        // Sends the network refresh only for the "zego" channel. Other channels log and skip it.
        if (channelInfo.get("channel").equals("zego")) {
            readFromNet();
        } else {
            Dog.e("Unknown " + channelInfo.get("channel") + ", so can't to read appid and sig");
        }
    }

    private void readFromNet() {
        // This local variable shadows the channelName field and holds the "channel" entry, which
        // sendBuriedPoint checks for "zego".
        final String channelName = channelInfo.get("channel");
        final String uid = ZMMediaHelper.getUidByPhoneNumberStr(channelInfo.get("mobile"));
        // The request token is the 32-character MD5, in UTF-8, of businessUnit and businessType
        // joined by "&" with a fixed suffix. A null field becomes the text "null".
        String mtk = ZMMd5Util.MD5_32(businessUnit + "&" + businessType + "&YOUR_TOKEN_SALT", "utf-8");
        OkHttp3Helper okHttp3Helper = new OkHttp3Helper();
        // The client is built from the "sessionId" entry in channelInfo.
        OkHttpClient okHttpClient = okHttp3Helper.buildClient(channelInfo.get("sessionId"));
        String url = getAppIdServerAddr();
        // String.valueOf turns a null business unit or type into the literal text "null", so the
        // form always has all three fields.
        FormBody body = new FormBody.Builder()
                .add("bu", String.valueOf(businessUnit))
                .add("bizType", String.valueOf(businessType))
                .add("token", mtk)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // Sends the "start" tracking event before enqueueing, so it precedes both the failure and
        // the success event.
        sendBuriedPoint(ZMMediaCoreEvent.REQUEST_ZEGO_APP_SIGN, channelName, uid, "start");

        okhttp3.Call call = okHttpClient.newCall(request);
        // The request is asynchronous. Both callbacks run on an OkHttp worker thread, not the main
        // thread.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                // A network failure is only logged and tracked; the media callback is not told.
                Dog.i("zm_media_tracker", "get new appId from server failed");
                sendBuriedPoint(ZMMediaCoreEvent.REQUEST_ZEGO_APP_SIGN_FAILED, channelName, uid, e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                try {
                    // Reads the whole body as text. A missing body, unreadable content or a Gson
                    // failure all fall into the catch below.
                    final String responseText = response.body().string();
                    Gson jsonConverter = new Gson();
                    AppIdSigRespone appIdSigRespone = jsonConverter.fromJson(responseText, AppIdSigRespone.class);
                    // Success is reported as soon as parsing works, before writeAppIdSigToLocal
                    // decides whether anything changed.
                    sendBuriedPoint(ZMMediaCoreEvent.REQUEST_ZEGO_APP_SIGN_SUCCESS, channelName, uid, "success");
                    writeAppIdSigToLocal(appIdSigRespone);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Copies the callback into a local variable so the null check and the call use
                    // the same reference even if setCallback or onLifecycleDestroy changes the
                    // field in between.
                    ZMMediaCallback mediaCallback = callback;
                    if (mediaCallback != null) {
                        mediaCallback.onError(-1,  channelInfo.get("channel") + "获取APPID失败");
                    }
                }
            }
        });
    }

    private void sendBuriedPoint(ZMMediaCoreEvent eventId, String channelName, String uid, String msg) {
        // Tracks only when the channel is "zego". The event carries bu, businessType and Msg on
        // top of the base fields.
        if (channelName != null && channelName.equals("zego")) {
            onStateChangeWithParam(eventId, new Pair<String, String>("bu", businessUnit)
                    , new Pair<String, String>("businessType", businessType)
                    , new Pair<String, String>("Msg", msg));
        }
    }

    protected void checkAudioVolumeIndication(HashMap<String,String> parameters) {
        // Accepts only an integer strictly between 100 and 10000. For example, "100" and "10000"
        // are logged and ignored, "101" is stored, and "abc" throws NumberFormatException, which
        // is caught and logged.
        String cas = parameters.get("audio_volume_indication");
        if (TextUtils.isEmpty(cas)) {
            // nothing to do.
            return;
        }
        try {
            int value = Integer.parseInt(cas);
            if (value <= 100 || value >= 10000) {
                Dog.i("checkAudioVolumeIndication number illegal:"+ value);
            } else {
                getAudioVolumeIndication = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.i("checkAudioVolumeIndication number error:"+ cas);
        }
    }

    /**
     * 检查参数中just_local_preview字段的值
     */
    protected void checkJustLocalPreview(HashMap<String,String> parameters) {
        // This can only switch preview mode on. "false" or a missing key leaves any earlier true
        // value in place.
        String result = parameters.get("just_local_preview");
        Dog.i("checkJustLocalPreview result="+result);
        if ("true".equals(result)) {
            justLocalPreview = true;
        }
    }

    /**
     * Returns false for an unknown uid, so an untracked user is treated as not muted.
     */
    protected boolean checkRemoteVideoMute(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            Dog.i("有点奇怪，不应该没有这个用户的");
            return false;
        }
        return state.isMuteVideo();
    }

    protected void checkRole(HashMap<String,String> channelInfo) {
        // Only the exact value "watcher" sets the flag. Any other role leaves it as it was.
        String role = channelInfo.get("role");
        if ("watcher".equals(role)) {
            watcher = true;
        }
    }

    protected void checkVideoProfile(HashMap<String,String> parameters) {
        // A null or empty value keeps the previous profile.
        String videoProfile = parameters.get("video_profile");
        if (TextUtils.isEmpty(videoProfile)) {
            // nothing to do
            return;
        }
        this.videoProfile = videoProfile;
    }

    public final boolean isLocalVideoSuccess() {
        return localVideoSuccess;
    }

    /**
     * Sends nothing when the exception has no message. Otherwise the key is "error" followed by
     * the code; for example, code 17 gives "error17" with the message as its value.
     */
    protected void logError(Exception e, int qosErrorCode) {
        String msg = e.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            onStateChangeWithParam(ZMMediaCoreEvent.ROOM_OCCURRED_ERROR, "error"+qosErrorCode, msg);
        }
    }

    /**
     * 通知界面发生了变化，需要将界面重新回调给上级
     */
    protected void notifyViewsChange() {
        Dog.i("notifyViewsChange ready " + System.currentTimeMillis() / 1000);
        // Posts only when supportOldSurfaceChange() allows it. The event reaches
        // callback.onChangeOfSurfaceList 400 ms later on the main thread.
        if (supportOldSurfaceChange()) {
            viewsNotifyBus.onNext(new ViewUpdateEvent());
        }
    }

    @Override
    public void onLifecycleDestroy() {
        // The teardown order matters: it detaches the performance listener, empties the views,
        // drops the callback (so delayed view events become no-ops), cancels every remote timer,
        // clears the per-user state and finally releases the context.
        ZMMediaPerformanceStore.Companion.getInstance().clearListener();
        if (views != null) {
            views.clear();
        }
        if (callback != null) {
            callback = null;
        }

        clearAllRemoteVideoTrackers();
        clearAllRemoteAudioTrackers();
        remoteUserAVState.clear();
        closeContext();
    }

    /**
     * Passes a duration of 0, so the event carries no m_time.
     */
    protected void onStateChange(ZMMediaCoreEvent eventId) {
        onStateChange(eventId, 0);
    }

    /**
     * Records a remote mute change with the uid and "true" or "false" added to the base fields.
     */
    protected void onStateChangeWithMute(ZMMediaCoreEvent eventId, String uid, boolean mute) {
        Dog.i(eventId.getEventId() + ",uid=" + uid + ",mute=" + mute);
        HashMap<String,String> eventParams = buildBaseMap();
        eventParams.put("uid", uid);
        eventParams.put("mute", mute ? "true" : "false");
        ZMMediaLogStore.getInstance().trackMedia(eventId.getEventId(), eventParams);
    }

    /**
     * Adds a single extra key/value pair to the base fields. A key that matches a base field
     * overwrites it.
     */
    protected void onStateChangeWithParam(ZMMediaCoreEvent eventId, String key, String value) {
        Dog.i(eventId.getEventId() + ",key=" + key + ",value=" + value);
        HashMap<String,String> eventParams = buildBaseMap();
        eventParams.put(key, value);
        ZMMediaLogStore.getInstance().trackMedia(eventId.getEventId(), eventParams);
    }

    /**
     * Passes a duration of 0, so only the uid is added.
     */
    protected void onStateChangeWithUid(ZMMediaCoreEvent eventId, String uid) {
        onStateChangeWithUid(eventId, uid, 0);
    }

    @Override
    public void onZMMediaPerformanceChange(@NonNull ZMMediaPerformance performance) {
        // Runs first to refresh the identity fields, since the reused map may hold values from an
        // earlier room. The cpu value and the max, use, total and free memory figures then go in
        // as strings under short keys.
        updateSysInfo();
        sysInfo.put("cpu", String.valueOf(performance.getCpu()));
        sysInfo.put("mm", String.valueOf(performance.getMemory().getMax()));
        sysInfo.put("um", String.valueOf(performance.getMemory().getUse()));
        sysInfo.put("tm", String.valueOf(performance.getMemory().getTotal()));
        sysInfo.put("fm", String.valueOf(performance.getMemory().getFree()));
        ZMMediaLogStore.getInstance().trackMedia(ZMMediaCoreEvent.SYS_INFO.getEventId(), sysInfo);
    }

    @Override
    public void onLifecyclePause() {

    }

    @Override
    public void onLifecycleResume() {
        // nothing to do
    }

    @Override
    public void onLifecycleStart() {
        //nothing to do
    }

    @Override
    public void onLifecycleStop() {
        // nothing to do
    }

    /**
     * Null input returns 0 at once. Each uid is marked unmuted, with its state created if needed,
     * and a MUTE_REMOTE_AUDIO_STREAM event with mute=false is sent. The result is always 0.
     */
    @Override
    public int openRemoteAudio(String[] myUid) {
        if (myUid == null) {
            return 0;
        }

        for (final String item : myUid) {
            setRemoteUserAudioMute(item, false);
            onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_AUDIO_STREAM, item, false);
        }

        return 0;
    }

    /**
     * Video counterpart of openRemoteAudio: each uid's video is marked unmuted and tracked, and
     * the result is always 0.
     */
    @Override
    public int openRemoteVideo(String[] myUid) {
        if (myUid == null) {
            return 0;
        }

        for (final String item : myUid) {
            setRemoteUserVideoMute(item, false);
            onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO_STREAM, item, false);
        }

        return 0;
    }

    /**
     * Saves the current time since initJoinRoomTime. getTimeWithJoinRoomDuration adds it later.
     */
    protected void refreshLocalJoinRoomDuration() {
        localJoinRoomDuration = getJoinRoomTimeDiff();
    }

    protected void remoteUserExit(String uid) {
        // Removes the state first and disposes both timers, so no timeout is reported for a user
        // who has left.
        remoteUserAVState.remove(uid);
        Disposable videoTracker = remoteVideoTrackers.get(uid);
        Disposable audioTracker = remoteAudioTrackers.get(uid);
        if (videoTracker != null) {
            videoTracker.dispose();
        }
        if (audioTracker != null) {
            audioTracker.dispose();
        }
        remoteVideoTrackers.remove(uid);
        remoteAudioTrackers.remove(uid);
    }

    /**
     * 将视图从层级移除
     */
    protected void removeViewParent(View videoView) {
        ViewGroup videoViewParentView = null;
        // A parent that is not a ViewGroup throws ClassCastException, and a null view throws
        // NullPointerException. Both are caught and logged, which leaves the parent null so
        // nothing is removed.
        try {
            videoViewParentView = ((ViewGroup)videoView.getParent());
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("removeViewParent error " + e.getMessage());
        }
        if (videoViewParentView != null) {
            videoViewParentView.removeView(videoView);
        }
    }

    @Override
    public boolean roleOfWatcher() {
        return watcher;
    }

    /**
     * 将APPID和sign写入本地
     */
    public int saveAppIdSigToLocal(ZMAppIdSig[] myAppIdSigs) {
        // Works only for the "zego" channel. The array is serialized under the class lock and
        // committed synchronously. The method returns 0 on success and -1 on an unsupported
        // channel or any exception.
        if (channelInfo.get("channel").equals("zego")) {
            try {
                String json = null;
                synchronized(ZMAppIdSig.class) {
                    Gson jsonConverter = new Gson();
                    json = jsonConverter.toJson(myAppIdSigs);
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("zego_appId_appSig_symbol", context.MODE_PRIVATE); //私有数据
                sharedPreferences.edit().putString("zego_appId_appSig_symbol", json).commit();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            Dog.e("Unknown " + channelInfo.get("channel") + ", so can't to read appid and sig");
            return -1;
        }
    }

    /**
     * Returns the shared array itself under the lock; callers see later in-place edits by
     * writeAppIdSigToLocal.
     */
    public ZMAppIdSig[] getAppIdSig() {
        synchronized (ZMAppIdSig.class) {
            return appIdSigArr;
        }
    }

    /**
     * 将新的appId和appSig写入本地
     */
    private void writeAppIdSigToLocal(final AppIdSigRespone ret) {
        // A missing or empty appId stops here, so nothing in memory or storage is touched.
        if (ret.appId == null || ret.appId.isEmpty()) {
            Dog.e("appId can't be null");
            return;
        }

        // Updates the entry whose bu and businessType both match and persists only if appId or
        // appSig differs. Identical values write nothing.
        if (appIdSigArr != null) {
            boolean isNotChange = true;
            int javaSuck = 0;
            while (javaSuck < appIdSigArr.length) {
                // For example, with stored entries for (bu1, t1) and (bu2, t2), a response for
                // (bu2, t2) stops at index 1.
                if (appIdSigArr[javaSuck].bu.equals(businessUnit) && appIdSigArr[javaSuck].businessType.equals(businessType)) {
                    isNotChange = false;
                    if (!appIdSigArr[javaSuck].appId.equals(ret.appId) || !appIdSigArr[javaSuck].appSig.equals(ret.appSign)) {
                        synchronized(ZMAppIdSig.class) {
                            appIdSigArr[javaSuck].appId = ret.appId;
                            appIdSigArr[javaSuck].appSig = ret.appSign;
                        }
                        saveAppIdSigToLocal(appIdSigArr);
                    }
                    break;
                } else {
                    javaSuck++;
                }
            }

            // No entry matched, so the pair is appended. For example, two stored entries give a
            // new array of length 3 with the new pair at index 2. Both appIdSigArr and storage
            // receive the longer array.
            if (isNotChange) {
                ZMAppIdSig[] newAppIdSigArr = new ZMAppIdSig[appIdSigArr.length + 1];
                int ikeik = 0;
                while (ikeik < appIdSigArr.length) {
                    newAppIdSigArr[ikeik] = appIdSigArr[ikeik];
                    ikeik++;
                }
                ZMAppIdSig myAppIdSig = new ZMAppIdSig();
                myAppIdSig.bu = businessUnit;
                myAppIdSig.businessType = businessType;
                myAppIdSig.appId = ret.appId;
                myAppIdSig.appSig = ret.appSign;
                newAppIdSigArr[appIdSigArr.length] = myAppIdSig;
                synchronized(ZMAppIdSig.class) {
                    appIdSigArr = newAppIdSigArr;
                }
                saveAppIdSigToLocal(newAppIdSigArr);
            }
        } else {
            // With no cached array, a one-element array is built from the response and persisted.
            appIdSigArr = new ZMAppIdSig[1];
            appIdSigArr[0] = new ZMAppIdSig();
            synchronized(ZMAppIdSig.class) {
                appIdSigArr[0].bu = businessUnit;
                appIdSigArr[0].businessType = businessType;
                appIdSigArr[0].appId = ret.appId;
                appIdSigArr[0].appSig = ret.appSign;
            }
            saveAppIdSigToLocal(appIdSigArr);
        }
    }

    /**
     * 设置SDK数据发回调
     */
    @Override
    public void setCallback(ZMMediaCallback callback) {
        // The callback is read by the view bus subscriber and the sign error path, and
        // onLifecycleDestroy sets it to null.
        this.callback = callback;
    }

    protected void setChangeUidMode(boolean changeUidMode) {
        this.changeUidMode = changeUidMode;
    }

    /**
     * 设置进入房间成功
     */
    protected void setJoinRoomSuccess() {
        // This flag decides whether the local timeout checks report failures, so it must be set
        // before their timers fire.
        joinRoomSuccess = true;
    }

    /**
     * This flag must be set before the local audio timer fires, or LOCAL_AUDIO_FAILED is reported.
     */
    protected void setLocalAudioSuccess() {
        localAudioSuccess = true;
    }

    /**
     * This flag must be set before the local video timer fires, or LOCAL_VIDEO_FAILED is reported.
     */
    protected void setLocalVideoSuccess() {
        localVideoSuccess = true;
    }

    /**
     * Creates the state on first use. A muted flag makes the remote audio timeout count as normal.
     */
    protected void setRemoteUserAudioMute(String uid, boolean mute) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
        }
        state.setMuteAudio(mute);
    }

    /**
     * Creates the state if needed and records whether remote audio succeeded; the timeout check
     * reads this value.
     */
    protected void setRemoteUserAudioState(String uid, boolean state) {
        ZMMediaRemoteUserAVState avState = remoteUserAVState.get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, avState);
        }
        avState.setAudioSuccess(state);
    }

    /**
     * Creates the state on first use. A muted flag makes the remote video timeout count as normal.
     */
    protected void setRemoteUserVideoMute(String uid, boolean mute) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
        }
        state.setMuteVideo(mute);
    }

    /**
     * Creates the state if needed and records whether remote video succeeded; the timeout check
     * reads this value.
     */
    protected void setRemoteUserVideoState(String uid, boolean state) {
        ZMMediaRemoteUserAVState avState = remoteUserAVState.get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, avState);
        }
        avState.setVideoSuccess(state);
    }

    @Override
    public void setUp(Context context) {
        // The cached appId/sign list is loaded first and the refresh started. initBus comes before
        // the subscription, which is then handed to addDisposable.
        this.dealAppIdSig();
        initBus();

        addDisposable(viewsNotifyBus
                .delay(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object event) {
                                // The callback is checked when the delayed event arrives on the
                                // main thread, so events posted before destroy are dropped.
                                if (callback != null) {
                                    Dog.i("onChangeOfSurfaceList size="+views.size() + ",views="+views);
                                    callback.onChangeOfSurfaceList(views);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Sets the first-open audio flag to true, so hasUploadAudioDuration returns true for this uid
     * from then on.
     */
    protected void setUploadAudioDuration(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
        }
        state.setFirstOpenAudioUpload(true);
    }

    /**
     * Sets the first-open video flag to true, so hasUploadVideoDuration returns true for this uid
     * from then on.
     */
    protected void setUploadVideoDuration(String uid) {
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
        }
        state.setFirstOpenVideoUpload(true);
    }

    /**
     * Closing local video also clears hasBadLocalVideo.
     */
    protected void toCloseLocalVideo() {
        localVideoClose = true;
        hasBadLocalVideo = false;
    }

    protected void toOpenLocalVideo() {
        localVideoClose = false;
    }

    /**
     * 记录进入房间，并开启进入房间与本地音视频的超时检测
     */
    protected void trackJoinRoom(String myUid) {
        // The clock starts before the JOIN_ROOM event, which is sent without m_time. Timers run
        // only for agora or zmrtc, and watchers skip the local audio and video timers.
        initJoinRoomTime();

        onStateChange(ZMMediaCoreEvent.JOIN_ROOM);

        // no joinRoom监测
        if (!canOpenClockTrack()) {
            return;
        }

        // 检测进入房间超时情况
        startTrackJoinRoom();

        // 观察者不检测本地音视频
        if (roleOfWatcher()) {
            return;
        }

        // 本地音视频检测
        startTrackLocalAudio();
        startTrackLocalVideo();
    }

    /**
     * 远端用户进入房间
     */
    protected void trackRemoteUserJoin(String uid) {
        // An entry left from mute or state setters is reused, so its mute flags survive. The start
        // time and both first-open flags are reset either way.
        ZMMediaRemoteUserAVState state = remoteUserAVState.get(uid);
        if (state == null) {
            state = new ZMMediaRemoteUserAVState(uid);
            remoteUserAVState.put(uid, state);
        } else {
            Dog.i("有点奇怪，不应该已经有这个用户的");
        }
        state.setStartAt(getCurrentTime());
        state.setFirstOpenAudioUpload(false);
        state.setFirstOpenVideoUpload(false);

        // no joinRoom监测
        if (!canOpenClockTrack()) {
            return;
        }

        // 检测用户进入房间后，音视频是否显示
        startTrackRemoteVideo(uid);
        startTrackRemoteAudio(uid);
    }

    /**
     * 远端用户音频超时倒计时
     */
    private void startTrackRemoteAudio(final String uid) {
        // Emits the uid once after the configured number of seconds on the main thread; for
        // example, 10 triggers the check 10 s after the join. onSubscribe disposes any earlier
        // timer for the same uid and stores this one.
        int remoteAudioTime = getCheckTimeOfRemoteAudioTime();
        Dog.i("远端音频开始计时 " + uid + ",remoteAudioTime " + remoteAudioTime);
        Single.just(uid)
                .delay(remoteAudioTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 取消上一个计时器
                        Disposable preObserver =
                                remoteAudioTrackers.get(uid);
                        if (preObserver != null) {
                            Dog.i("取消之前的计时器（有点奇怪）");
                            preObserver.dispose();
                        }
                        remoteAudioTrackers.put(uid, d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // 判断超时
                        checkAudioStateAfterRemoteUserJoinTimeOut(uid);
                        // Removes the finished tracker so a later rejoin starts from an empty
                        // slot.
                        clearRemoteAudioTracker(uid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 远端用户视频超时倒计时
     */
    private void startTrackRemoteVideo(final String uid) {
        // Same pattern as the audio timer, using the video timeout and the remoteVideoTrackers
        // map.
        int remoteVideoTime = getCheckTimeOfRemoteVideoTime();
        Dog.i("远端视频开始计时 " + uid + ",remoteVideoTime " + remoteVideoTime);
        Single.just(uid)
                .delay(remoteVideoTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 取消上一个计时器
                        Disposable preObserver =
                                remoteVideoTrackers.get(uid);
                        if (preObserver != null) {
                            Dog.i("取消之前的计时器（有点奇怪）");
                            preObserver.dispose();
                        }
                        remoteVideoTrackers.put(uid, d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // 判断远端视频后，取消定时器
                        checkVideoStateAfterRemoteUserJoinTimeOut(uid);
                        clearRemoteVideoTracker(uid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 倒计时结束时若还没有进入房间成功，判定为进入房间失败
     */
    private void startTrackJoinRoom() {
        // Always uses the agora join time, even on the zmrtc channel. The timer emits once, and
        // its Disposable goes to the shared container through addDisposable.
        int joinRoomTime = config.agora.joinRoomTime;
        Dog.i("开启进入房间超时判断 " + joinRoomTime);
        Observable.timer(joinRoomTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Dog.i("开启进入房间超时判断 时间到");
                        checkStateAfterJoinRoomTimeOut();
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        Dog.e("onError 开启进入房间超时判断 " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startTrackLocalAudio() {
        // Uses the agora local audio time for both clock channels. When the timer fires it calls
        // checkAudioStateAfterLocalTimeOut.
        int localAudioTime = config.agora.localAudioTime;
        Dog.i("开启进入房间 本地音频超时判断 localAudioTime " + localAudioTime);
        Observable.timer(localAudioTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Dog.i("开启进入房间 本地音频超时判断 时间到");
                        checkAudioStateAfterLocalTimeOut();
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        Dog.e("onError 开启进入房间 本地音频超时判断 " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startTrackLocalVideo() {
        // Uses the agora local video time for both clock channels. When the timer fires it calls
        // checkVideoStateAfterLocalTimeOut.
        int localVideoTime = config.agora.localVideoTime;
        Dog.i("开启进入房间 本地视频超时判断 localVideoTime " + localVideoTime);
        Observable.timer(localVideoTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Dog.i("开启进入房间 本地视频超时判断 时间到");
                        checkVideoStateAfterLocalTimeOut();
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        Dog.e("onError 开启进入房间 本地视频超时判断 " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @param duration 耗时，为0时不上报
     */
    protected void onStateChange(ZMMediaCoreEvent eventId, long duration) {
        Dog.i(eventId.getEventId());
        HashMap<String,String> eventParams = buildBaseMap();
        // A duration of 0 is treated as absent, so a real 0 ms cost is never sent.
        if (duration != 0) {
            eventParams.put("m_time", String.valueOf(duration));
        }
        ZMMediaLogStore.getInstance().trackMedia(eventId.getEventId(), eventParams);
    }

    /**
     * @param duration 耗时，为0时不上报
     * @param elapsed 为0时不上报
     */
    protected void onStateChangeWithUid(ZMMediaCoreEvent eventId, String uid, long duration, int elapsed) {
        Dog.i(eventId.getEventId() + ",uid=" + uid);
        // Adds the uid always; m_time and elapsed are added only when non-zero.
        HashMap<String,String> eventParams = buildBaseMap();
        eventParams.put("uid", uid);
        if (duration != 0) {
            eventParams.put("m_time", String.valueOf(duration));
        }
        if (elapsed != 0) {
            eventParams.put("elapsed", String.valueOf(elapsed));
        }
        ZMMediaLogStore.getInstance().trackMedia(eventId.getEventId(), eventParams);
    }

    /**
     * 传递不同的参数
     */
    protected void onStateChangeWithParam(ZMMediaCoreEvent eventId, Pair<String, String>... args) {
        HashMap<String,String> eventParams = buildBaseMap();
        // Pairs are applied in order, so a later pair with the same key wins. A pair keyed like a
        // base field, such as "room_id", overwrites it.
        for (Pair<String, String> arg : args) {
            eventParams.put(arg.first, arg.second);
            Dog.i(eventId.getEventId() + ",first=" + arg.first
                    + ",second=" + arg.second);
        }
        ZMMediaLogStore.getInstance().trackMedia(eventId.getEventId(), eventParams);
    }

    protected void onStateChangeWithUid(ZMMediaCoreEvent eventId, String uid, long duration) {
        // Passes elapsed as 0, so only m_time (when non-zero) follows the uid.
        onStateChangeWithUid(eventId, uid, duration, 0);
    }

    /**
     * @param duration 耗时，为0时不上报
     * @param elapsed 总是上报
     */
    protected void onStateChange(ZMMediaCoreEvent eventId, long duration, int elapsed) {
        Dog.i(eventId.getEventId());
        HashMap<String,String> eventParams = buildBaseMap();
        if (duration != 0) {
            eventParams.put("m_time", String.valueOf(duration));
        }
        // Unlike the uid version, elapsed is added even when it is 0.
        eventParams.put("elapsed", String.valueOf(elapsed));
        ZMMediaLogStore.getInstance().trackMedia(eventId.getEventId(), eventParams);
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int param) {
        // The audio mixing defaults return -1 and the sound effect defaults return 0; subclasses
        // override them.
        return -1;
    }

    @Override
    public int adjustAudioMixingPublishVolume(int param) {
        return -1;
    }

    @Override
    public int adjustAudioMixingVolume(int param) {
        return -1;
    }

    protected boolean canUploadEventValue(long timeDiff) {
        // The range is exclusive at both ends: 59999 passes, while 0, negative values and 60000
        // fail.
        return timeDiff > 0 && timeDiff < 60000;
    }

    private void updateSysInfo() {
        // Mirrors buildBaseMap but writes into the reused sysInfo map.
        sysInfo.put("lesson_uid", getLessonUid());
        sysInfo.put("room_id", getRoomId());
        sysInfo.put("media_id", getRoomUserId());
        sysInfo.put("channel_name", channelName);
        sysInfo.put("sdk_version", "3.1.0.202");
    }

    @Override
    public void joinRoom() {

    }

    @Override
    public int setEffectsVolume(double volume) {
        return 0;
    }


    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        return 0;
    }


    @Override
    public int unloadEffect(int soundId) {
        return 0;
    }

    @Override
    public double getEffectsVolume() {
        return 0;
    }

    @Override
    public int resumeEffect(int soundId) {
        return 0;
    }

    @Override
    public int stopEffect(int soundId) {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
        return 0;
    }

    @Override
    public int stopAllEffects() {
        return 0;
    }

    @Override
    public int preloadEffect(int soundId, String filePath) {
        return 0;
    }

    @Override
    public int resumeAllEffects() {
        return 0;
    }

    @Override
    public int pauseAllEffects() {
        return 0;
    }


    @Override
    public int pauseEffect(int soundId) {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return -1;
    }



    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return -1;
    }

    @Override
    public int stopAudioMixing() {
        return -1;
    }

    @Override
    public int pauseAudioMixing() {
        return -1;
    }

    @Override
    public int getAudioMixingPublishVolume() {
        return -1;
    }

    @Override
    public int getAudioMixingPlayoutVolume() {
        return -1;
    }

    @Override
    public void enableVideo() {
    }


    @Override
    public int getAudioMixingCurrentPosition() {
        return -1;
    }

    @Override
    public int getAudioMixingDuration() {
        return -1;
    }

    @Override
    public void pushStream() {

    }

    @Override
    public int closeRemoteVideo(String[] myUid) {
        // Null input returns 0. Each uid is marked video-muted and a MUTE_REMOTE_VIDEO_STREAM
        // event with mute=true is sent; the result is always 0.
        if(myUid == null) {
            return 0;
        }
        for(final String item : myUid) {
            setRemoteUserVideoMute(item, true);
            onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_VIDEO_STREAM, item, true);
        }
        return 0;
    }

    @Override
    public void openLocalAudio() {
    }

    @Override
    public void changeVideoProfile(String newVp) {
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {

    }

    @Override
    public void uploadLogFile() {

    }

    @Override
    public void exitBigClassroom() {
    }

    @Override
    public int closeRemoteAudio(String[] myUid) {
        // Audio counterpart of closeRemoteVideo: each uid is marked audio-muted and tracked with
        // mute=true, and the result is always 0.
        if(myUid == null) {
            return 0;
        }

        for(final String item : myUid) {
            setRemoteUserAudioMute(item, true);
            onStateChangeWithMute(ZMMediaCoreEvent.MUTE_REMOTE_AUDIO_STREAM, item, true);
        }
        return 0;
    }

    @Override
    public void closeLocalAudio() {
    }

    @Override
    public void openLocalVideo() {
    }

    @Override
    public void closeLocalVideo() {
    }

    @Override
    public void muteLocalVideoStream(boolean muted) {

    }

    @Override
    public int setAudioMixingPosition(int pos) {
        return -1;
    }

    @Override
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return -1;
    }
}
