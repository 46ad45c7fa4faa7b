/*
 * Connects this media processor to the Tencent live SDK, from SDK setup through signing, login,
 * joining a room, stream push and teardown. setUp must run before joinRoom: it initializes the SDK
 * (skipped on x86 CPUs), runs checkRole and registers eight render views with ILiveRoomManager.
 * joinRoom picks the user id and then either fetches a signature over HTTP
 * (getTencentVideoSignHost) or uses the one in channelInfo. It then runs loginTencentRoom, which
 * calls joinTencentRoom, and that may call pushStream once the join succeeds. The render views'
 * first-frame listeners publish ZMSurfaceViewImpl wrappers and local or remote video events. The
 * fields roomId, tencentRoomUserId, hasPushing and streamChannelID are written by these
 * asynchronous SDK and HTTP callbacks and read by the later steps.
 */
package com.cyvozo.media.tencent;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILivePushOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.cyvozo.media.base.DefaultZMMediaProcessor;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ZMMediaCallback;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaSocketStore;
import com.cyvozo.media.base.ZMSurfaceViewImpl;
import com.cyvozo.media.base.log.ZMMediaCoreEvent;
import com.cyvozo.media.net.OkHttp3Helper;
import com.cyvozo.media.tencent.model.BaseBean;
import com.cyvozo.media.tencent.model.MessageObservable;
import com.cyvozo.media.tencent.model.SignData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZMMediaProcessByTencent extends DefaultZMMediaProcessor {

    private static final String TAG = "tx1Processor";
    /**
     * Render views built once in setUp and given to ILiveRoomManager. Each slot's listener wraps
     * that slot's view when its first frame arrives. The array is set to null in
     * onLifecycleDestroy.
     */
    private ILiveRootView[] iLiveRootViews;
    /**
     * Parsed from channelInfo "roomId" with Integer.parseInt. getRoomId returns it as a string,
     * and pushStream also uses that string as the push channel name.
     */
    private int roomId;
    /**
     * Identity used for login and compared with frame identifiers to tell local from remote video.
     * It stays empty until joinRoom sets it, so frames before then raise neither event.
     */
    private String tencentRoomUserId = "";
    /**
     * Set to true only inside the push success callback, and read by canPushStream, pushStream and
     * stopPush. volatile makes the callback's write visible to other threads.
     */
    private volatile boolean hasPushing = false;
    /**
     * -1 means no push channel is known. stopPush needs a real id here as well as hasPushing
     * before it calls the SDK.
     */
    private long streamChannelID = -1;


    /**
     * Passes the fixed name "tencent1" to the base class together with the context and params.
     */
    public ZMMediaProcessByTencent(Context context, HashMap<String, String> params) {
        super("tencent1", context, params);
    }


    /**
     * Allows a push only when the socket store permits it and no push has succeeded yet. The join
     * success callback checks this before it calls pushStream.
     */
    private boolean canPushStream() {
        return ZMMediaSocketStore.getInstance().canPushStrem() && !hasPushing;
    }


    /**
     * Posts uid as "mobile" and channelInfo's "pswd" to "serviceUrl". A missing pswd or serviceUrl
     * is logged, and the request builders then throw to joinRoom, which reports it. Every failure
     * path reports callback.onSignError, and success continues into loginTencentRoom.
     */
    private void getTencentVideoSignHost(final int roomId,final String uid) {
        // The client is built from the "sessionId" entry of channelInfo.
        OkHttpClient client = new OkHttp3Helper().buildClient(channelInfo.get("sessionId"));
        final String pswd = channelInfo.get("pswd");
        String serviceUrl = channelInfo.get("serviceUrl");
        if (TextUtils.isEmpty(pswd)) {
            Dog.e(TAG, "pswd = null");
        }
        if (TextUtils.isEmpty(serviceUrl)) {
            Dog.e(TAG, "serviceUrl = null");
        }
        FormBody formBody = new FormBody.Builder()
                .add("mobile", uid)
                .add("password", pswd)
                .build();
        Dog.i(TAG,"getTencentVideoSignHost uid="+uid+",serviceUrl="+serviceUrl);
        Request request = new Request.Builder().url(serviceUrl).post(formBody).build();
        // enqueue is asynchronous, so the callbacks below, and loginTencentRoom when it is
        // reached, run on OkHttp's worker thread rather than the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Dog.i(TAG,"getTencentVideoSignHost onFailure");
                if (callback != null) {
                    callback.onSignError("获取signStr失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once. It is kept as a string so that parse errors
                    // can be told apart from I/O errors.
                    String responseBody = response.body().string();
                    BaseBean<SignData> bean;
                    try {
                        TypeToken<BaseBean<SignData>> token = new TypeToken<BaseBean<SignData>>() {
                        };
                        Gson converter = new Gson();
                        // An unparseable body is reported here and the method returns. An empty
                        // body makes Gson return null, and the NullPointerException from
                        // bean.getCode() is then reported by the outer catch.
                        bean = (BaseBean<SignData>) converter.fromJson(responseBody, token.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Dog.e(TAG,"getTencentVideoSignHost onResponse onSignError "+e.getMessage());
                        if (callback != null) {
                            callback.onSignError("获取sigstr错误,解析出错");
                        }
                        return;
                    }
                    // Only code 1 counts as success. The data's sigstr becomes the hostId used as
                    // the login signature.
                    if (bean.getCode() == 1) {
                        String hostId = bean.getData().sigstr;
                        Dog.i(TAG, "getTencentVideoSignHost success");
                        // Login goes ahead only when a callback is registered; without one the
                        // signature is logged and nothing else happens.
                        if (callback != null) {
                            callback.onSignSuccess(hostId);
                            onStateChange(ZMMediaCoreEvent.SIGN_ROOM_SUCCESS);
                            loginTencentRoom(roomId, hostId,uid);
                        }
                    } else {
                        // msg is an array, so Arrays.toString formats it, for example "[bad
                        // password]", and a null msg gives "null".
                        onStateChangeWithParam(ZMMediaCoreEvent.SIGN_ROOM_FAILED, "", Arrays.toString(bean.msg));
                        if (callback != null) {
                            callback.onSignError("获取sigstr错误,code!=1");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Dog.e(TAG,"getTencentVideoSignHost onResponse error "+e.getMessage());
                    if (callback != null) {
                        callback.onSignError("获取sigstr错误 " + e.getMessage());
                    }
                }
            }
        });

    }


    /**
     * Allocates maxMembers slots and fills every one through makeILiveRootViewArray(0,
     * maxMembers). setUp calls this with 8.
     */
    private ILiveRootView[] initLiveRootView(int maxMembers, Context context) {
        ILiveRootView[] iLiveRootViews = new ILiveRootView[maxMembers];
        makeILiveRootViewArray(0, maxMembers, iLiveRootViews, context);
        return iLiveRootViews;
    }


    /**
     * Only the "roomId" entry of params is read, and it overwrites the roomId field. Both roles
     * use video mode 1. Watchers get the camera and mic disabled before the join and autoCamera
     * false. autoMic follows autoCamera, so a watcher starts with neither camera nor mic.
     */
    private void joinTencentRoom(HashMap<String, String> params) {
        roomId = Integer.parseInt(params.get("roomId"));
        int videoMode;
        boolean autoCamera;
        if (roleOfWatcher()) {
            videoMode = 1;
            autoCamera = false;
            closeLocalVideo();
            closeLocalAudio();
        } else {
            videoMode = 1;
            autoCamera = true;
        }
        Dog.i(TAG,"joinTencentRoom openCamera="+autoCamera);

        // The option has an empty string as its constructor argument, IM support turned off and
        // the control role "LiveGuest".
        ILVLiveRoomOption option = new ILVLiveRoomOption("")
                .autoCamera(autoCamera)
                .videoMode(videoMode)
                .imsupport(false)
                .controlRole("LiveGuest")
                .audioInitCompletedListener(new ILiveRoomOption.onAudioInitCompletedListener() {
                    @Override
                    public void onAudioInitCompleted() {
                        Dog.i(TAG,"audioInitCompletedListener onAudioInitCompleted");
                    }})
                .exceptionListener(new ILiveRoomOption.onExceptionListener() {
                    @Override
                    public void onException(int exceptionId, int errCode, String errMsg) {
                        // Joined as "exceptionId|errCode|errMsg", so exception 2 with code 5 gives
                        // "2|5|" followed by the message.
                        String value = exceptionId + "|" + errCode + "|" + errMsg;
                        Dog.e("onException " + value);
                        onStateChangeWithParam(ZMMediaCoreEvent.ROOM_OCCURRED_ERROR, "errorCode", value);
                    }
                }).autoMic(autoCamera);
        Dog.i(TAG,"joinTencentRoom roomId="+roomId );
        // On failure, the callback gets a map with code, msg and module and JOIN_ROOM_FAILED is
        // raised. On success, the order is the callback, the JOIN_ROOM_SUCCESS event,
        // setJoinRoomSuccess, and then an automatic push if canPushStream allows it.
        ILVLiveManager.getInstance().joinRoom(roomId, option, new ILiveCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                String value = module + "|" + errCode + "|" + errMsg;
                if (callback != null) {
                    HashMap<String, String> info = new HashMap<>();
                    info.put("code", errCode + "");
                    info.put("msg", errMsg);
                    info.put("module", module);
                    callback.onRoomJoinedError(info);
                }

                onStateChangeWithParam(ZMMediaCoreEvent.JOIN_ROOM_FAILED, "errorCode", value);
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onRoomJoined();
                }
                onStateChange(ZMMediaCoreEvent.JOIN_ROOM_SUCCESS);
                setJoinRoomSuccess();
                if (canPushStream()) {
                    Dog.i("pushStream 推流");
                    pushStream();
                }

            }
        });
        // Runs as soon as the join request is issued, before the SDK has reported success or
        // failure.
        trackJoinRoom("");
    }

    /**
     * Returns without logging in when no callback is set. Logout is issued first and login right
     * after it, without waiting for the logout result. A logout failure only raises
     * LOGOUT_ROOM_FAILED and does not stop the login.
     */
    private void loginTencentRoom(final int roomId, final String hostId, final String uid) {
        Dog.i(TAG, "loginTencentRoom success");
        if (callback == null) return;
            callback.onSignSuccess(hostId);
            // The capture mode is set before any login or join request goes to the SDK.
            ILiveSDK.getInstance().setCaptureMode(1);
            ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Dog.e(TAG, "iLiveLogout onError");
                    String value = module + "|" + errCode + "|" + errMsg;
                    onStateChangeWithParam(ZMMediaCoreEvent.LOGOUT_ROOM_FAILED, "value", value);
                }

                @Override
                public void onSuccess(Object data) {
                    Dog.i(TAG,"iLiveLogout onSuccess");
                    onStateChange(ZMMediaCoreEvent.LOGOUT_ROOM_SUCCESS);
                }

            });
            Dog.i(TAG,"loginTencentRoom iLiveLogin roomUserId="+uid);
            ILiveLoginManager.getInstance().iLiveLogin(uid, hostId, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // A negative room id is reported as a sign error instead of being joined.
                    // LOGIN_ROOM_SUCCESS is raised after joinTencentRoom returns, which means
                    // after the join request is sent, not after it completes.
                    if (roomId >= 0) {
                        Dog.i(TAG,"roomId "+roomId);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("roomId", roomId+"");
                        joinTencentRoom(params);
                        onStateChange(ZMMediaCoreEvent.LOGIN_ROOM_SUCCESS);
                    } else {
                        Dog.i(TAG,"getTencentVideoSignHost success,onSignError roomId="+roomId);
                        if (callback != null) {
                            callback.onSignError("登录房间出错,房间号:roomId-" + roomId);
                        }
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // Carries the room id with the SDK module, code and message so that both the
                    // state event and the callback can show which room failed.
                    String value = "roomId=" + roomId + ",module=" + module + ",errCode=" + errCode + ",errMsg=" + errMsg;
                    Dog.e(TAG, "getTencentVideoSignHost onError " + value);
                    onStateChangeWithParam(ZMMediaCoreEvent.LOGIN_ROOM_FAILED, "value", value);
                    if (callback != null) {
                        callback.onSignError("登录房间失败," + value);
                    }
                }
            });

    }

    /**
     * Fills the half-open range [start, end). The views turn with the device orientation, and each
     * one's listener captures its own index as finalI.
     */
    private void makeILiveRootViewArray(int start, int end, ILiveRootView[] iLiveRootViews, final Context context) {
        Dog.i(TAG, "makeILiveRootViewArray start=" + start + ",end=" + end);
        for (int i = start; i < end; i++) {
            iLiveRootViews[i] = new ILiveRootView(context);
            iLiveRootViews[i].setAutoOrientation(true);
            final int finalI = i;
            iLiveRootViews[i].setVideoListener(new VideoListener() {
                @Override
                public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                    Dog.i(TAG, "setVideoListener onFirstFrameRecved=" + identifier + ",angle=" + angle + ",width=" + width + ",height=" + height + ",tencentRoomUserId=" + tencentRoomUserId);
                    if (callback != null) {
                        // A new wrapper is stored in views under the stream identifier on each
                        // first frame, and notifyViewsChange is called before any local or remote
                        // event.
                        ZMSurfaceViewImpl view = new ZMSurfaceViewImpl(iLiveRootViews[finalI], identifier);
                        views.put(identifier, view);
                        notifyViewsChange();

                        // The frame counts as local when its identifier equals tencentRoomUserId;
                        // the callback then gets -1 as its argument. Any other identifier raises
                        // REMOTE_VIDEO with that uid.
                        if (!TextUtils.isEmpty(tencentRoomUserId)) {
                            if (tencentRoomUserId.equals(identifier)) {
                                callback.onFirstLocalVideoFrame(-1);
                                onStateChange(ZMMediaCoreEvent.LOCAL_VIDEO);
                                Dog.i(TAG, "LOCAL_VIDEO=" + identifier);
                            } else {
                                onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_VIDEO, identifier);
                                Dog.i(TAG, "REMOTE_VIDEO=" + identifier);
                            }
                        }

                    }
                }

                @Override
                public void onHasVideo(String identifier, int srcType) {
                    Dog.i(TAG, "setVideoListener onHasVideo=" + identifier + ",srcType=" + srcType);

                }

                @Override
                public void onNoVideo(String identifier, int srcType) {
                    Dog.i(TAG, "setVideoListener onNoVideo=" + identifier + ",srcType=" + srcType);

                }
            });

        }
    }


    /**
     * Works only after a push has succeeded. hasPushing is cleared before the SDK call, so a
     * second call only logs. streamChannelID keeps its old value. The SDK result is only logged.
     */
    private void stopPush() {
        if (hasPushing && streamChannelID != -1) {
            hasPushing = false;
            Dog.i("stopPushStream");
            ILiveRoomManager.getInstance().stopPushStream(streamChannelID, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Dog.i("stopPushStream onSuccess "+ data);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    String value = module + "|" + errCode + "|" + errMsg;
                    Dog.e("stopPushStream onError " + value);
                }
            });
        } else {
            Dog.i("stopPushStream but notPush before");
        }

    }


    @Override
    public void closeLocalAudio() {
        Dog.i(TAG,"ILiveRoomManager enableMic false");
        ILiveRoomManager.getInstance().enableMic(false);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, getRoomUserId(), false);
    }

    @Override
    public void closeLocalVideo() {
        Dog.i(TAG,"ILiveRoomManager enableCamera false");
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, getRoomUserId(), true);
    }

    @Override
    public String getLessonUid() {
        return channelInfo.get("lesson_uid");
    }

    @Override
    public String getRoomId() {
        // The room id as a decimal string, for example 1234 gives "1234". It is "0" before any
        // room id has been parsed.
        return roomId+"";
    }

    @Override
    public String getRoomUserId() {
        return tencentRoomUserId;
    }

    @Override
    public void joinRoom() {
        super.joinRoom();
        String room_id = channelInfo.get("roomId");
        if (TextUtils.isEmpty(room_id)) return;
        String signStr = channelInfo.get("sign_of_tencent");
        roomId = Integer.parseInt(room_id);
        tencentRoomUserId = channelInfo.get("uid");
        if (roleOfWatcher()) {
            tencentRoomUserId = channelInfo.get("mobile_p");
        }
        Dog.i(TAG, "joinRoom roomId=" + roomId + ",hasSignStr=" + !TextUtils.isEmpty(signStr));
        try {
            if (TextUtils.isEmpty(signStr)) {
                getTencentVideoSignHost(roomId,tencentRoomUserId);
            } else {
                loginTencentRoom(roomId,signStr,tencentRoomUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e(TAG, "joinRoom onError " + e.getLocalizedMessage());
            if (callback != null) {
                callback.onSignError("获取sigstr错误 " + e.getMessage());
            }
        }
    }

    @Override
    public void onLifecycleDestroy() {
        Dog.i(TAG, "onLifecycleDestroy");
        int cameraId = ILiveRoomManager.getInstance().getActiveCameraId();
        if (-1 != cameraId) {
            closeLocalVideo();
        }
        Dog.i(TAG,"ILVLiveManager onDestory");
        onStateChange(ZMMediaCoreEvent.LEAVE_ROOM);
        stopPush();
        if (ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        }) == 0) {
            onStateChange(ZMMediaCoreEvent.LEAVE_ROOM_SUCCESS);
        } else {
            onStateChange(ZMMediaCoreEvent.LEAVE_ROOM_FAILED);
        }
        ILVLiveManager.getInstance().onDestory();
        iLiveRootViews = null;
        callback = null;
        super.onLifecycleDestroy();
    }

    @Override
    public void onLifecyclePause() {
        Dog.i(TAG,"onLifecyclePause");

    }

    @Override
    public void onLifecycleResume() {
        Dog.i(TAG,"onLifecycleResume");
    }

    @Override
    public void onLifecycleStart() {
        Dog.i(TAG,"onLifecycleStart");
    }

    @Override
    public void onLifecycleStop() {
        Dog.i(TAG,"onLifecycleStop");
    }

    @Override
    public void openLocalAudio() {
        Dog.i(TAG,"ILiveRoomManager enableMic true");
        ILiveRoomManager.getInstance().enableMic(true);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, getRoomUserId(), true);
    }

    @Override
    public void openLocalVideo() {
        Dog.i(TAG,"ILiveRoomManager enableCamera true");
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), true);
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, getRoomUserId(), false);
    }

    @Override
    public void pauseLocalCamera() {
        Dog.i(TAG,"pauseLocalCamera ILVLiveManager enableCamera false");
        try {
            ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e(TAG,"pauseLocalCamera error "+e.getMessage());
        }
    }

    @Override
    public void pushStream() {
        if (hasPushing) {
            Dog.i("startPushStream hasPushing before");
            return;
        }
        ILivePushOption pushOption = new ILivePushOption();
        pushOption.channelName(getRoomId());
        pushOption.encode(ILivePushOption.Encode.HLS);
        onStateChange(ZMMediaCoreEvent.START_PUSH_STREAM);
        ILiveRoomManager.getInstance().startPushStream(pushOption, new ILiveCallBack<ILivePushRes>() {
            @Override
            public void onSuccess(ILivePushRes data) {
                // The channel id is stored before hasPushing is set, so that stopPush can end this
                // exact channel later.
                streamChannelID = data.getChnlId();
                hasPushing = true;
                onStateChange(ZMMediaCoreEvent.START_PUSH_STREAM_SUCCESS);
                if (callback != null) {
                    Dog.i("startPushStream  onSuccess " + streamChannelID);
                    callback.onPushStreamSuccess(streamChannelID);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module, code and message are joined with "|" and go to both the state event
                // and the callback.
                String value = module + "|" + errCode + "|" + errMsg;
                onStateChangeWithParam(ZMMediaCoreEvent.START_PUSH_STREAM_FAILED, "value", value);
                if (callback != null) {
                    callback.onPushStreamFailed(value);
                }
            }
        });
    }

    @Override
    public void resumeLocalCamera() {
        Dog.i(TAG,"resumeLocalCamera ILVLiveManager enableCamera true");
        try {
            ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), true);
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e(TAG,"resumeLocalCamera error "+e.getMessage());
        }
    }

    @Override
    public void setCallback(ZMMediaCallback callback) {
        Dog.i(TAG,"setCallback");
        super.setCallback(callback);
    }

    @Override
    public void setUp(Context context) {
        super.setUp(context);
        try {
            if (ZMMediaHelper.isX86CPU()) {
                Dog.i("tencent application init error, x86 device");
            } else {
                // SDK app id and account type placeholders
                ILiveSDK.getInstance().initSdk(context, 0, 0);
                // SDK live messages go to the MessageObservable singleton.
                ILVLiveConfig config = new ILVLiveConfig().setLiveMsgListener(MessageObservable.getInstance());
                ILVLiveManager.getInstance().init(config);
                Dog.i("tencent application init ok");
            }
        }catch (Exception e){
            e.printStackTrace();
            Dog.e("zm_media","tencent application init error "+e.getMessage());
        }

        Dog.i(TAG,"init ZMMediaProcessByTencent="+channelInfo);
        checkRole(channelInfo);
        iLiveRootViews = initLiveRootView(8, context);
        ILiveRoomManager.getInstance().initRootViewArr(iLiveRootViews);
    }
}
