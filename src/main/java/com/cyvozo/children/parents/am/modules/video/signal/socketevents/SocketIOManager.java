/*
 * Runs the Socket.IO signalling connection for a live lesson. init stores the lesson and user
 * parameters in a static map, and toConnect uses them to fetch a socket URL from an API picked by
 * lesson kind. toConnect then builds the socket through SocketToos, registers one handler per
 * server event and connects. Each handler logs the event, sends a tracking event (prefixed ai_ for
 * AI lessons) and parses the payload into a bean. Most handlers forward the bean to every
 * registered SocketIoListener on the main thread; a few post it on the event bus instead. After
 * each connect, a three-minute timer pings a load balancer to measure latency, and the first
 * completed ping sends device info once. Whiteboard and AI-class sends are delegated to two helper
 * objects, and onDestory tears down the socket, the listeners, the helpers and the Rx
 * subscriptions, in that order.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.UrlUtils;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.login.FetchBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.tencent.TencentRoomIdEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.util.ExceptionUtils;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;
import com.cyvozo.track.event.ZMTrackerConfig;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOManager {
    /**
     * Static, so every instance shares one socket. toConnect sets it from SocketToos.getSocket and
     * closeSocket sets it back to null. Each emit in this class checks it for null first, because
     * a handler or timer can still run after closeSocket has cleared it.
     */
    private static Socket mSocket = null;

    /**
     * Created on the first setSocketIoListener call and set to null by destroySocket, which is why
     * every handler checks for null and size before looping. Iterating a CopyOnWriteArrayList
     * walks a snapshot, so a listener added or removed during a dispatch loop does not disturb
     * that loop.
     */
    private CopyOnWriteArrayList<SocketIoListener> mSocketIoListeners;

    /**
     * Both helpers are created eagerly and set to null only by destoryWhiteBoard. After that,
     * every public send or set method that delegates to them quietly does nothing.
     */
    private WhiteBoardEvents mWhiteBoardEvents = new WhiteBoardEvents();
    private AiClassSocketEvents mAiClassSocketEvents = new AiClassSocketEvents();

    /**
     * Name of the audio channel applied last. onChannel compares the incoming name against it to
     * skip repeats, and onDestory resets it to an empty string so the next session's first channel
     * is always applied.
     */
    private String channelType = "";
    private String mSocketUrl = "";
    private String deviceInfo = "";// 终端设备属性信息
    /**
     * on() appends each event name it is given here, whether or not a socket exists at the time.
     */
    private List<String> addEventSocketList = new CopyOnWriteArrayList<>();

    /**
     * Latency text sent in the device payload, formatted as elapsed milliseconds plus "ms".
     * Example: socketbegintime 1000 and a request completing at 1180 give "180ms". It stays empty
     * until the first ping completes.
     */
    private String pingtime = "";
    /**
     * Wall-clock start of the current ping request. UploadDeviceInfo sets it, and the completion
     * callback subtracts it from the current time.
     */
    private long socketbegintime = 0L;
    /**
     * Copied from init. When true, onConnect adds "screenshot" to the drawing abilities it reports
     * to the server.
     */
    private boolean isCanScreenShot = false;
    private String webViewInfo = "";

    private KidsApiService mIApiService;
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    private Disposable pingDisposable;
    /**
     * Static parameter store shared by all instances. init fills it; toConnect, join, joinRoomAck,
     * onChannel, onOrderUploadLog and the device uploads read it. Because it is static, a later
     * init call on any instance overwrites the values every instance sees.
     */
    private static Map<String, String> dataMap = new HashMap<String, String>();
    /**
     * Loading UI for the socket-URL request: shown when toConnect subscribes, hidden on a result
     * or an error. onDestory sets it to null, so callbacks arriving after teardown skip the UI.
     */
    private MvpLoadingView mView;

    private static volatile SocketIOManager instance = null;

    /**
     * Compared against ClassType constants. toConnect uses it to pick the fetch API, and
     * UploadDeviceInfo uses it to decide whether to join a group.
     */
    private int mClassType;
    private boolean mIsAiLesson = false;

    /**
     * Runs on every successful connect, including the first one after a reconnect. It tracks the
     * event, restarts the ping timer, reports drawing abilities and then notifies listeners.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_connect");
            } else {
                FullLinkHelper.trackSplitEvent("socket_connect");
            }

            log("连接成功 onConnect", args);
            // Ten tool names always go into the ability array; with isCanScreenShot set it holds
            // eleven.
            JSONArray canvasArray = new JSONArray();
            canvasArray.put("brush");
            canvasArray.put("line");
            canvasArray.put("ellipse");
            canvasArray.put("rectangle");
            canvasArray.put("texttool");
            canvasArray.put("eraser");
            canvasArray.put("eraserrectangle");
            canvasArray.put("linearrow");
            canvasArray.put("triangle");
            canvasArray.put("star");
            if (isCanScreenShot) {
                canvasArray.put("screenshot");
            }
            // startPingTiming disposes any earlier timer first, so repeated connects keep a single
            // timer running. The interval emits at time zero, so a ping request starts right after
            // connecting.
            startPingTiming();

            if (mSocket != null) {
                // The acknowledgement only logs; no state depends on the server's reply to the
                // ability list.
                mSocket.emit("client graph ability", canvasArray, new Ack() {
                    @Override
                    public void call(Object... args) {
                        log("发送client graph ability消息");
                    }
                });
            }

            if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                for (final SocketIoListener socketIoListener : mSocketIoListeners) {
                    // Socket.IO client callbacks arrive on the client's own thread, not the UI
                    // thread. One runnable per listener is posted so each listener's callback runs
                    // on the main thread.
                    MainThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            socketIoListener.onSocketConnect();
                        }
                    });
                }
            }

        }
    };


    /**
     * Only tracking and listener notification happen here. The ping timer keeps running until
     * dispose() or the next connect replaces it.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_disconnect");
            } else {
                FullLinkHelper.trackSplitEvent("socket_disconnect");
            }

            log("断开连接 onDisconnect", args);
            if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                    MainThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            log("EVENT_DISCONNECT 转发");
                            socketIoListener.onSocketDisconnect();
                        }
                    });
                }
            }
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // Tracking runs inside a try that swallows every exception, so a failure in
            // stack-trace extraction or URL encoding never stops listener dispatch below.
            try {
                // The error text defaults to the printed argument array. If the first argument is
                // an Exception it is replaced by that exception's stack trace, then URL-encoded
                // for the tracking payload.
                String connectError = Arrays.toString(args);
                if (args != null && args.length > 0 && args[0] instanceof Exception) {
                    connectError = ExceptionUtils.INSTANCE.getStackTrace((Exception) args[0]);
                }
                if (isAiLesson()) {

                    FullLinkHelper.trackWithJson("ai_socket_connect_error",
                            "connect_error=" + UrlUtils.encodeUrl(connectError));
                } else {
                    FullLinkHelper.trackWithJson("socket_connect_error",
                            "connect_error=" + UrlUtils.encodeUrl(connectError));
                }
            } catch (Exception ignore) { }

            log("连接错误 onConnectError", args);
            if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                for (final SocketIoListener socketIoListener : mSocketIoListeners) {
                    // Listeners receive the message of the first argument's cause when that
                    // argument is a Throwable, otherwise null. Example: an exception wrapping a
                    // cause whose message is "timeout" gives "timeout"; a plain string argument
                    // gives null.
                    final String message;
                    if (!(args[0] instanceof Throwable)) {
                        message = null;
                    } else {
                        Exception e = (Exception) ((Throwable) args[0]).getCause();
                        message = e == null ? null : e.getMessage();
                    }

                    MainThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            log("EVENT_CONNECT_ERROR 转发！");
                            socketIoListener.onSocketConnectError(message);
                        }
                    });
                }
            }
        }
    };

    private Emitter.Listener onConnectTimeOut = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_connect_timeout");
            } else {
                FullLinkHelper.trackSplitEvent("socket_connect_timeout");
            }

            log("连接超时！onConnectTimeOut", args);
            // Logs the first argument on its own so the timeout value shows up in the log as plain
            // text.
            log(String.valueOf(args[0]));
            if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                    MainThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            socketIoListener.onSocketConnectTimeOut();
                        }
                    });
                }
            }
        }
    };

    /**
     * Acknowledgement for the "join" emit. It expects args[1] to be a JSONObject holding a "users"
     * array and a "clients" object keyed by socket id. It builds both collections, finds the local
     * user, and passes the clients map, the full user list and the local user to each listener.
     */
    private Ack joinRoomAck = new Ack() {
        @Override
        public void call(Object... args) {


            log("joinRoom Ack", args);
            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_join_ack");
            } else {
                FullLinkHelper.trackSplitEvent("socket_join_ack");
            }

            if (args != null && args.length >= 2) {
                // Position of the local user in the list. It stays 0 when no mobile matches, so
                // the first user is then passed as the local one. When several users match, the
                // last match wins.
                int index = 0;
                JSONObject obj = (JSONObject) args[1];
                List<UserJoinedBean> users = null;
                HashMap<String, UserConfigBean> clientMap = null;

                try {
                    JSONArray usersObj = (JSONArray) obj.get("users");
                    JSONObject clientsObj = (JSONObject) obj.get("clients");

                    // 分析 clients
                    if (clientsObj != null) {
                        // Each key is a socket id mapped to that client's audio, screen and video
                        // flags. A missing flag throws JSONException, which ends all parsing. If
                        // that happens before the users loop, users stays null and no listener is
                        // called.
                        Iterator<String> it = clientsObj.keys();
                        if (it != null) {
                            clientMap = new HashMap<>();
                            while (it.hasNext()) {
                                String socketId = it.next();
                                JSONObject usrObj = clientsObj.getJSONObject(socketId);
                                UserConfigBean userConfigBean = new UserConfigBean();
                                userConfigBean.setAudio(usrObj.getBoolean("audio"));
                                userConfigBean.setScreen(usrObj.getBoolean("screen"));
                                userConfigBean.setVideo(usrObj.getBoolean("video"));
                                clientMap.put(socketId, userConfigBean);
                            }
                        }
                    }

                    // 分析 users
                    if (usersObj != null) {
                        users = new ArrayList<>();
                        for (int i = 0; i < usersObj.length(); i++) {
                            JSONObject usersObj2 = (JSONObject) usersObj.get(i);
                            UserJoinedBean userJoinedBean = new UserJoinedBean();
                            userJoinedBean.setId(usersObj2.getString("id"));
                            userJoinedBean.setMobile(usersObj2.getString("mobile"));
                            userJoinedBean.setRole(usersObj2.getString("role"));
                            // The local user is matched by comparing each entry's "mobile" with
                            // the mobile stored by init. Example: users with mobiles "111" and
                            // "222" and a stored "222" give index 1.
                            if (dataMap.get("mobile").equals(usersObj2.getString("mobile"))) {
                                index = i;
                            }
                            users.add(userJoinedBean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                        // Dispatch needs a parsed user list and an index inside it. The clients
                        // map may still be null here. The values are copied into finals so the
                        // posted runnable can capture them.
                        if (users != null && index < users.size() && users.get(index) instanceof UserJoinedBean) {
                            final List<UserJoinedBean> us = users;
                            final HashMap<String, UserConfigBean> cm = clientMap;
                            final int ind = index;
                            MainThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    log("joinRoom Ack 转发");
                                    socketIoListener.onJoinRoom(cm, us, us.get(ind));
                                }
                            });
                        }
                    }
                }
            } else {
                log("joinRoom Ack args null");
            }
        }
    };

    /**
     * After the client reconnects, the stored lessonUid is joined again so the new connection gets
     * back into the lesson room. Its acknowledgement goes through joinRoomAck as on any join.
     */
    private Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_reconnect");
            } else {
                FullLinkHelper.trackSplitEvent("socket_reconnect");
            }

            log("连接重试 onReconnect", objects);
            // Re-joining and notifying listeners both happen only when the reconnect event carries
            // at least one argument.
            if (objects != null && objects.length > 0) {
                join(dataMap.get("lessonUid"));

                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {


                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {
                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                socketIoListener.onSocketReconnect();
                            }
                        });
                    }
                }
            }

        }
    };

    /**
     * Failure events here and in the two handlers below are tracked only; no listener is notified,
     * so the UI learns of trouble only through the disconnect and connect-error callbacks.
     */
    private Emitter.Listener onReconnectFailed = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            log("重连失败 onReconnectFailed", objects);

            try {
                String connectError = Arrays.toString(objects);
                if (objects != null && objects.length > 0 && objects[0] instanceof Exception) {
                    connectError = ExceptionUtils.INSTANCE.getStackTrace((Exception) objects[0]);
                }
                if (isAiLesson()) {

                    FullLinkHelper.trackWithJson("ai_socket_reconnect_failed",
                            "reconnect_failed=" + UrlUtils.encodeUrl(connectError));
                } else {
                    FullLinkHelper.trackWithJson("socket_reconnect_failed",
                            "reconnect_failed=" + UrlUtils.encodeUrl(connectError));
                }
            } catch (Exception ignore){}
        }
    };

    /**
     * Same error-text rule as onConnectError: a stack trace when the first argument is an
     * Exception, otherwise the printed array, URL-encoded under the key reconnect_error.
     */
    private Emitter.Listener onReconnectError = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            log("重连失败 onReconnectError", objects);

            try {
                String connectError = Arrays.toString(objects);
                if (objects != null && objects.length > 0 && objects[0] instanceof Exception) {
                    connectError = ExceptionUtils.INSTANCE.getStackTrace((Exception) objects[0]);
                }
                if (isAiLesson()) {

                    FullLinkHelper.trackWithJson("ai_socket_reconnect_error",
                            "reconnect_error=" + UrlUtils.encodeUrl(connectError));
                } else {
                    FullLinkHelper.trackWithJson("socket_reconnect_error",
                            "reconnect_error=" + UrlUtils.encodeUrl(connectError));
                }
            } catch (Exception ignore){}
        }
    };

    /**
     * Handles the generic "error" event with the same tracking-only pattern as the reconnect
     * failures, using the event name ai_socket_error or socket_error.
     */
    private Emitter.Listener onEventError = objects -> {
        log("事件错误 onEventError", objects);

        try {
            String connectError = Arrays.toString(objects);
            if (objects != null && objects.length > 0 && objects[0] instanceof Exception) {
                connectError = ExceptionUtils.INSTANCE.getStackTrace((Exception) objects[0]);
            }
            if (isAiLesson()) {

                FullLinkHelper.trackWithJson("ai_socket_error",
                        "socket_error=" + UrlUtils.encodeUrl(connectError));
            } else {
                FullLinkHelper.trackWithJson("socket_error",
                        "socket_error=" + UrlUtils.encodeUrl(connectError));
            }
        } catch (Exception ignore){}
    };

    /**
     * When the server emits an event with an acknowledgement, the Socket.IO client passes the Ack
     * as the last argument. This handler expects that and calls it with no data to confirm
     * receipt.
     */
    private Emitter.Listener onMassiveData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("on massive data end", args);
            if (args != null && args.length >= 1) {
                Ack ackCb = (Ack) args[args.length - 1];
                ackCb.call();
            }

        }
    };

    /**
     * The whole first argument is converted to IsConnectBean through GsonUtil, so any field names
     * the bean declares are filled without reading keys by hand.
     */
    private Emitter.Listener onUserConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("有用户连接 onUserConnect", args);
            if (args != null && args.length > 0) {
                JSONObject obj = (JSONObject) args[0];
                IsConnectBean connectBean = GsonUtil.toBean(obj.toString(), IsConnectBean.class);
                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("user connect 转发" + connectBean);

                                socketIoListener.onUserConnect(connectBean);
                            }
                        });
                    }
                }
            } else {
                log("on user connect args null");
            }

            String role = null;
            if (isAiLesson()) {

                FullLinkHelper.trackSplitEvent("ai_socket_user_connect&role&" + role);
            } else {
                FullLinkHelper.trackSplitEvent("socket_user_connect&role&" + role);
            }

        }
    };

    /**
     * Fields are read one key at a time. A missing key throws, and the setters after it are
     * skipped, but the partly filled bean is still forwarded.
     */
    private Emitter.Listener onUserDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            log("用户断开连接 onUserDisconnect", args);
            String role = null;
            if (args != null && args.length > 0) {

                JSONObject obj = (JSONObject) args[0];
                IsConnectBean isConnectBean = new IsConnectBean();
                try {
                    isConnectBean.setName(obj.getString("name"));
                    // The role is kept outside the bean as well so the tracking call after the
                    // if/else can add it after "&role&". It stays null when the payload is missing
                    // or has no role.
                    role = obj.getString("role");
                    isConnectBean.setRole(role);
                    isConnectBean.setMobile(obj.getString("mobile"));
                    isConnectBean.setSocketId(obj.getString("socketId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("user onUserDisconnect 转发 " + isConnectBean);
                                socketIoListener.onUserDisconnect(isConnectBean);
                            }
                        });
                    }
                }
            } else {
                log("on user disconnect args null");
            }

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_user_disconnect&role&" + role);
            } else {
                FullLinkHelper.trackSplitEvent("socket_user_disconnect&role&" + role);
            }

        }
    };

    /**
     * Same field-by-field pattern as onUserDisconnect, but it builds an IsJoinRoomBean from
     * mobile, role and id and calls onUserJoinedRoom.
     */
    private Emitter.Listener onUserJoinRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("有用户加入房间 onUserJoinRoom ", args);
            String role = null;
            if (args != null && args.length > 0) {
                JSONObject obj = (JSONObject) args[0];
                IsJoinRoomBean isConnectBean = new IsJoinRoomBean();
                try {
                    isConnectBean.setMobile(obj.getString("mobile"));
                    role = obj.getString("role");
                    isConnectBean.setRole(role);
                    isConnectBean.setId(obj.getString("id"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("user join room 转发 " + isConnectBean);
                                socketIoListener.onUserJoinedRoom(isConnectBean);
                            }
                        });
                    }
                }
            } else {
                log("on user join room args null");
            }

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_user_join_room&role&" + role);
            } else {
                FullLinkHelper.trackSplitEvent("socket_user_join_room&role&" + role);
            }

        }
    };

    /**
     * Same as onUserJoinRoom, except role is read first. A payload without a role therefore leaves
     * the bean's mobile and id unset too, and listeners get onUserLeavedRoom.
     */
    private Emitter.Listener onUserLeaveRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("有用户离开房间 onUserLeaveRoom ", args);
            String role = null;
            if (args != null && args.length > 0) {
                JSONObject obj = (JSONObject) args[0];
                IsJoinRoomBean isConnectBean = new IsJoinRoomBean();
                try {
                    role = obj.getString("role");
                    isConnectBean.setRole(role);
                    isConnectBean.setMobile(obj.getString("mobile"));
                    isConnectBean.setId(obj.getString("id"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {



                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("user leave room 转发 " + isConnectBean);
                                socketIoListener.onUserLeavedRoom(isConnectBean);
                            }
                        });
                    }
                }
            } else {
                log("on user leave room args null");
            }

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_user_leave_room&role&" + role);
            } else {
                FullLinkHelper.trackSplitEvent("socket_user_leave_room&role&" + role);
            }

        }
    };

    /**
     * Handles a server instruction to use an audio channel, given by "name" with an optional
     * "roomId". One specific channel name that carries a room id is turned into a sticky room-id
     * event and nothing more. Any other new name is stored, rejoined and forwarded.
     */
    private Emitter.Listener onChannel = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("通道信息 onChannel", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_audio_channel");
            } else {
                FullLinkHelper.trackSplitEvent("socket_audio_channel");
            }

            if (args != null && args.length > 0) {
                JSONObject obj = (JSONObject) args[0];
                ChannelBean channelBean = new ChannelBean();
                try {
                    String channelName = obj.getString("name");
                    channelBean.setName(channelName);
                    if (obj.has("roomId")) {
                        channelBean.setRoomId(obj.getString("roomId"));
                        // For that channel the handler returns here, so channelType and dataMap
                        // are left alone, join is not re-emitted and listeners are not told.
                        if (channelName.equals("tencent1")) {
                            // 腾讯通道：下发房间号后不再切换通道
                            EventBusUtils.postSticky(new TencentRoomIdEvent(Integer.parseInt(obj.getString("roomId"))));
                            return;
                        }

                    }


                    log("audio channel remote " + channelBean);
                    log("audio channel current " + channelType);

                    // Drops repeats. Example: current "a" and remote "a" does nothing. Remote "b"
                    // sets channelType and the "onChannel" entry to "b", re-emits join, and calls
                    // onUserJudge on each listener.
                    if (channelType.equals(channelName)) {
                        return;
                    }
                    dataMap.put("onChannel", channelName);
                    channelType = channelName;
                    // The join is sent again after the channel changes, and its acknowledgement
                    // refreshes listeners with the room's users and client flags through
                    // joinRoomAck.
                    join(dataMap.get("lessonUid"));
                    if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                        for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                            MainThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    log("audio channel 转发 " + channelBean);
                                    socketIoListener.onUserJudge(channelBean);
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    log("audio channel args error " + e.getMessage());
                }

            } else {
                log("audio channel args null");
            }

        }
    };

    /**
     * Listeners always get an empty string, whatever the payload holds. The only condition is that
     * the argument array is not null.
     */
    private Emitter.Listener onAutoClose = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("自动断开 onAutoClose", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_auto_close");
            } else {
                FullLinkHelper.trackSplitEvent("socket_auto_close");
            }

            if (args != null)

            {

                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0)

                {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {
                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                socketIoListener.onAutoclose("");
                            }
                        });
                    }
                }

            } else

            {
                log("Socket连接出现异常。离开房间没有获取到相应信息");
            }
        }
    };

    private Emitter.Listener onStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("开始课程 onStart", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_lesson_start");
            } else {
                FullLinkHelper.trackSplitEvent("socket_lesson_start");
            }

            // The media engine is told before the argument check, so it learns of the lesson start
            // even when the payload is empty, while listeners are skipped in that case.
            ZMMediaEngine.getInstance().socketOfLessonStart();
            if (args != null && args.length > 0) {

                // Concatenating with "" turns the first argument into text, giving "null" when
                // that argument is null.
                String obj = args[0] + "";
                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("lesson start 转发 " + obj);
                                socketIoListener.onlessonStart(obj);
                            }
                        });
                    }
                }
            }
        }
    };

    private Emitter.Listener onEnd = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("课程结束 onEnd", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_lesson_end");
            } else {
                FullLinkHelper.trackSplitEvent("socket_lesson_end");
            }

            // Unlike onStart, an empty argument array still reaches listeners, with an empty
            // string as the payload.
            if (args != null) {
                String obj = "";
                if (args.length > 0)
                    obj = args[0] + "";

                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                        final String finalObj = obj;
                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("lesson end 转发 " + finalObj);
                                socketIoListener.onlessonEnd(finalObj);
                            }
                        });
                    }
                }
            }
        }
    };

    private Emitter.Listener onUserkicked = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            log("账号被别人登录 onUserkicked", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_user_kicked");
            } else {
                FullLinkHelper.trackSplitEvent("socket_user_kicked");
            }

            // Listeners hear about the kick only when the event carries at least one argument; the
            // argument itself is not read.
            if (args != null && args.length > 0)

            {
                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {

                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                log("user kicked 转发");
                                socketIoListener.onUserKicked();
                            }
                        });
                    }
                }
            }
        }
    };

    private Emitter.Listener onTencentRoomCreate = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("创建腾讯通道 onTencentRoomCreate", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_tencent_room_create");
            } else {
                FullLinkHelper.trackSplitEvent("tencent_room_create");
            }

            if (args != null && args.length > 0) {

                // The first argument's text form is parsed by Gson into the room-id event and
                // posted as sticky, so subscribers registered later can still receive it.
                String object = args[0].toString();
                Gson jsonConverter = new Gson();
                TencentRoomIdEvent tencentRoomIdEvent = jsonConverter.fromJson(object, TencentRoomIdEvent.class);
                EventBusUtils.postSticky(tencentRoomIdEvent);
                log("创建房间的回调" + tencentRoomIdEvent);
            } else {
                log("on tencent room create args null");
            }


        }
    };


    /**
     * Server request to upload the media engine's logs. It acts only when the payload's lessonUid
     * equals the stored one, and it runs the upload on the main thread with mobile, sessionId and
     * lessonUid taken from dataMap.
     */
    private Emitter.Listener onOrderUploadLog = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("on onOrderUploadLog", args);
            if (args != null && args.length > 0) {
                JSONObject obj = (JSONObject) args[0];
                String lessonUid = "";
                try {
                    if (!obj.isNull("lessonUid")) {
                        lessonUid = obj.getString("lessonUid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    log("onOrderUploadLog error=" + e.getMessage());
                }
                // Example: payload "L1" with stored "L1" triggers the upload. A missing or
                // JSON-null lessonUid leaves "", which matches only if the stored value is also
                // empty.
                if (lessonUid != null && lessonUid.equals(dataMap.get("lessonUid"))) {

                    log("onOrderUploadLog getLessonUid:" + lessonUid);
                    MainThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ZMMediaEngine.getInstance().upload(BaseApplication.getAppContext().getApplicationContext(),
                                    new ZMMediaLogRequestArgs()
                                            .setMobile(dataMap.get("mobile"))
                                            .setSessionId(dataMap.get("sessionId"))
                                            .setLessonUid(dataMap.get("lessonUid")));


                        }
                    });
                }
            } else {
                log("onOrderUploadLog args null");
            }

        }
    };

    /**
     * Forwards channel-refresh data as a string taken either from a string argument or from the
     * "data" field of a JSON object. Listeners receive null when neither form is present, and are
     * not called at all when there are no arguments.
     */
    private Emitter.Listener refreshChannel = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("通道自动刷新 refreshChannel", args);

            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_refresh_channel");
            } else {
                FullLinkHelper.trackSplitEvent("socket_refresh_channel");
            }

            if (args != null && args.length > 0) {

                String dataStr = null;
                if (args[0] instanceof String) {
                    dataStr = (String) args[0];
                } else if (args[0] instanceof JSONObject) {
                    try {
                        JSONObject object = (JSONObject) args[0];
                        if (object.has("data")) {
                            dataStr = object.getString("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                    for (final SocketIoListener socketIoListener : mSocketIoListeners) {

                        final String finalObj = dataStr;

                        MainThreadHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                socketIoListener.onRefreshChannel(finalObj);
                            }
                        });
                    }
                }
            }

        }
    };

    /**
     * Converts the saved control state into IsConnectBean.ControlState through GsonUtil. Listeners
     * are called only when parsing yields a non-null bean.
     */
    private Emitter.Listener getState = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("上课学生历史状态 getState", args);
            if (isAiLesson()) {
                FullLinkHelper.trackSplitEvent("ai_socket_get_state");
            } else {
                FullLinkHelper.trackSplitEvent("socket_get_state");
            }

            if (args != null && args.length > 0 && args[0] != null) {

                JSONObject object = (JSONObject) args[0];
                log("getState history state", object);

                IsConnectBean.ControlState controlState = GsonUtil.toBean(object.toString(), IsConnectBean.ControlState.class);


                if (controlState != null) {
                    if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                        for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                            MainThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    socketIoListener.getState(controlState);
                                }
                            });
                        }
                    }
                }
            } else {
                log("getState args null");
            }

        }
    };


    /**
     * The first argument must be a JSONArray of user objects. Each element becomes its own bean
     * flagged as virtual and is dispatched separately. A bad element is logged and skipped, and
     * the remaining elements are still handled.
     */
    private Emitter.Listener virtualStudent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("有虚拟学生链接 virtualStudent", args);
            if (args != null && args.length > 0 && args[0] != null) {
                JSONArray usersArray = (JSONArray) args[0];
                for (int i = 0; i < usersArray.length(); i++) {
                    IsConnectBean connectBean = new IsConnectBean();
                    try {
                        JSONObject obj = (JSONObject) usersArray.get(i);

                        connectBean.setAvatar(obj.getString("avatar"));
                        connectBean.setNickname(obj.getString("nickname"));
                        connectBean.setName(obj.getString("name"));
                        connectBean.setMobile(obj.getString("mobile"));
                        connectBean.setUserId(obj.getString("userId"));
                        connectBean.setVirtualStudent(true);
                        if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                            for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                                MainThreadHelper.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        log("user connect 转发" + connectBean);

                                        socketIoListener.onVirtualStudent(connectBean);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        log("user connect json obj error " + e.getMessage());
                        e.printStackTrace();
                    }

                }
            } else {
                log("virtual student args null");
            }

        }
    };

    /**
     * New-style stage changes are parsed into UserUpStairBean and sent to listeners through
     * onGetUserUpStair, only when parsing succeeds.
     */
    private Emitter.Listener getUserUpstair = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("新版多人上下台 getUserUpstair", args);
            if (args != null && args.length > 0 && args[0] != null) {

                JSONObject object = (JSONObject) args[0];
                UserUpStairBean userUpStairBean = GsonUtil.toBean(object.toString(), UserUpStairBean.class);
                if (userUpStairBean != null) {

                    if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                        for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                            MainThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    socketIoListener.onGetUserUpStair(userUpStairBean);
                                }
                            });
                        }
                    }
                }
            } else {
                log("getState args null");
            }

        }
    };

    /**
     * Position changes are parsed into UserPositionBean and sent to listeners through
     * onGetUserPosition, only when parsing succeeds.
     */
    private Emitter.Listener getUserPosition = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("多人上下台位置变化 getUserPosition", args);
            if (args != null && args.length > 0 && args[0] != null) {
                JSONObject object = (JSONObject) args[0];
                UserPositionBean userPositionBean = GsonUtil.toBean(object.toString(), UserPositionBean.class);
                if (userPositionBean != null) {

                    if (mSocketIoListeners != null && mSocketIoListeners.size() > 0) {
                        for (final SocketIoListener socketIoListener : mSocketIoListeners) {


                            MainThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    socketIoListener.onGetUserPosition(userPositionBean);
                                }
                            });
                        }
                    }
                }
            } else {
                log("getState args null");
            }

        }
    };

    /**
     * Old-style stage changes bypass the listener list and go out on the event bus instead, and
     * only when the parsed event has a non-empty mobile.
     */
    private Emitter.Listener getUpStairOld = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("旧版上下台 getUpStairOld", args);
            if (args != null && args.length > 0 && args[0] != null) {
                JSONObject object = (JSONObject) args[0];
                ChangeStageEvent changeStageEvent = GsonUtil.toBean(object.toString(), ChangeStageEvent.class);

                if (changeStageEvent != null && !TextUtils.isEmpty(changeStageEvent.getMobile())) {
                    EventBusUtils.post(changeStageEvent);
                }
            }
        }
    };

    /**
     * Drawing bans also go out on the event bus rather than to listeners, and likewise need a
     * non-empty mobile.
     */
    private Emitter.Listener getForbidDraw = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("禁用画笔 getForbidDraw", args);
            if (args != null && args.length > 0 && args[0] != null) {
                JSONObject object = (JSONObject) args[0];
                ForbiddenDrawBean forbiddenDrawBean = GsonUtil.toBean(object.toString(), ForbiddenDrawBean.class);
                if (forbiddenDrawBean != null && !TextUtils.isEmpty(forbiddenDrawBean.getMobile())) {
                    EventBusUtils.post(forbiddenDrawBean);
                }
            } else {
                log("getForbidDraw args null");
            }

        }
    };
    /**
     * One-shot flag. The first completed ping clears it after sending device info and, for
     * small-class lessons, joining a group. This class never sets it back to true, so later
     * connects do not resend.
     */
    private boolean uploadDevice = true;


    /**
     * Prefix added to every line written by the varargs log method.
     */
    private String TAG = SocketIOManager.class.getSimpleName();

    /**
     * Keeps the API service used for every HTTP request and the view that shows loading while the
     * socket URL is fetched.
     */
    public SocketIOManager(KidsApiService mIApiService, MvpLoadingView mView) {
        this.mIApiService = mIApiService;
        this.mView = mView;
    }

    /**
     * 将请求放进cd中，统一管理
     */
    private void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it straight away, so after
        // dispose() a fresh container is created to keep new requests alive.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Returns this so toConnect can chain registrations. When no socket exists it posts a
     * LessonStatusEvent and registers nothing, though the event name is still recorded.
     */
    private SocketIOManager on(String event, Emitter.Listener eventListener) {
        addEventSocketList.add(event);
        if (mSocket == null) {
            EventBusUtils.post(new LessonStatusEvent("msocket null"));
        } else {
            mSocket.on(event, eventListener);
        }
        return this;
    }

    private void startPingTiming() {
        log("每三分钟一次网络状况查询");
        // Each emitted value calls UploadDeviceInfo. The subscription goes into
        // mCompositeDisposable, so dispose() stops it; a new connect stops the previous one first.
        // Errors and completion are ignored.
        if (pingDisposable != null) {
            pingDisposable.dispose();
            mCompositeDisposable.remove(pingDisposable);
        }
        // By default interval runs on RxJava's computation scheduler, so UploadDeviceInfo and its
        // emit run off the main thread: first at subscription, then every three minutes.
        Observable.interval(0L, 3L, TimeUnit.MINUTES)
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The handle is kept so the next connect can dispose this timer, and it is
                        // added to the composite so dispose() stops it as well.
                        pingDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long value) {
                        UploadDeviceInfo();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * 测量接口耗时作为网络延迟，首次完成时上报设备信息
     */
    public void UploadDeviceInfo() {
        // Records the start time of one latency probe; the completion callback below turns it into
        // the elapsed time.
        socketbegintime = System.currentTimeMillis();


        addDisposable(mIApiService.pingLoadBalancer().subscribeWith(new io.reactivex.observers.DisposableObserver<FetchBean>() {
            // 每3分钟ping 接口获取网络状态
            @Override
            public void onNext(FetchBean updateLessonBean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Latency is measured on completion, not on the first item. A failing request
                // leaves pingtime, the one-shot send and the latency event untouched.
                pingtime = (System.currentTimeMillis() - socketbegintime) + "ms";
                if (uploadDevice) {
                    uploadDevice = false;

                    if (mSocket != null) {
                        log("emit send device pingTime " + pingtime);
                        // The payload comes from DealSocketUtil, built from dataMap, the latest
                        // pingtime and the device text joined to the web view info by ";".
                        // Example: device "X" with no web view info gives "X;".
                        mSocket.emit("send device", new Object[]{DealSocketUtil.UploadDevice(dataMap, pingtime,  deviceInfo +";" + getWebViewInfo())}, new Ack() {
                            @Override
                            public void call(Object... args) {
                                log("emit send device ack, 发送数据到服务器！", args);
                            }
                        });
                    }

                    // Only the two small-class lesson types join or create a group, and only once,
                    // because this runs inside the one-shot block.
                    if (mClassType == ClassType.SMALL_LESSON ||
                            mClassType == ClassType.SMALL_GROUP_LESSON) {
                        joinOrCreateGroup();
                    }

                }

                //pingTime转发
                EventBusUtils.post(new LessonTopNetStatusEvent(System.currentTimeMillis() - socketbegintime));

            }
        }));

    }

    /**
     * 开始上课
     */
    public void beginLesson(String name) {
        // Delegates to the whiteboard helper; after destoryWhiteBoard this does nothing.
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.startLesson();
        }
    }

    /**
     * 关闭socket连接
     */
    public void closeSocket() {
        if (mSocket != null) {

            // off() removes every registered handler before disconnecting, so this manual
            // disconnect does not run onDisconnect or notify listeners.
            mSocket.off();
            mSocket.disconnect();

            // The media engine hears about the socket going away between the disconnect and the
            // close. The field is nulled last so later emits see no socket.
            ZMMediaEngine.getInstance().socketOfDestroy();

            mSocket.close();
            mSocket = null;
        }

    }

    /**
     * 下课
     */
    public void endLesson() {
        // Ends the lesson on the whiteboard helper; a no-op once the helper has been destroyed.
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.endLesson();
        }
    }

    /**
     * 注销
     */
    private void dispose() {
        // Stops the ping timer and any pending HTTP requests in one call. addDisposable creates a
        // new container if more work is added afterwards.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 销毁白板实例
     */
    private void destoryWhiteBoard() {
        // Listeners are detached before destroy, and the fields are nulled so every delegating
        // send becomes a no-op from then on.
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.setWhiteBoardlistener(null);
            mWhiteBoardEvents.destroy();
            mWhiteBoardEvents = null;
        }
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.setAiClassSocketListener(null);
            mAiClassSocketEvents.destroy();
            mAiClassSocketEvents = null;
        }
    }

    /**
     * 关闭socket并清空监听
     */
    private void destroySocket() {
        // Closes the socket first so no handler can post work to listeners that are about to be
        // dropped.
        closeSocket();

        if (mSocketIoListeners != null) {
            // The list is cleared and then set to null; a later setSocketIoListener call creates a
            // new one.
            mSocketIoListeners.clear();
            mSocketIoListeners = null;
        }
    }

    public String getSocketUrl() {
        return mSocketUrl;
    }

    public String getWebViewInfo() {
        // Returns "" for a null value so the device text built as deviceInfo + ";" + this never
        // contains the word null.
        if (this.webViewInfo == null) {
            return "";
        }
        return webViewInfo;
    }

    /**
     * Shorter form for non-AI lessons: passes a null recordId, false for isAiLesson and a null
     * modeType to the full init.
     */
    public void init(String name, String mobile, String gender,
                     String token, String lessonUid, String lessonType,
                     String role, String lastIndex, String messageIndex,
                     String clientVersion, String channel, int lessonDur, int classType,
                     String muteType, String umengChannel, boolean isCanScreenShot,
                     String deviceInfo, String watchMobile, long userId) {
        init(name, mobile, gender, token, lessonUid, lessonType, role, lastIndex, messageIndex,
                clientVersion, channel, lessonDur, classType, muteType, umengChannel, isCanScreenShot,
                deviceInfo, watchMobile, null, false, userId, null);
    }

    /**
     * Must run before toConnect, which reads these values to choose the fetch API and to build the
     * socket. Key spellings must match the reads elsewhere; for example messageIndex is stored
     * under "MessageIndex" and lessonDur under "lessondur".
     */
    public void init(String name, String mobile, String gender,
                     String token, String lessonUid, String lessonType,
                     String role, String lastIndex, String messageIndex,
                     String clientVersion, String channel, int lessonDur, int classType,
                     String muteType, String umengChannel, boolean isCanScreenShot,
                     String deviceInfo, String watchMobile, String recordId, boolean isAiLesson, long userId, String modeType) {

        // 保存相关参数
        dataMap.put("name", name);
        dataMap.put("mobile", mobile);
        dataMap.put("gender", gender);

        dataMap.put("token", token);
        dataMap.put("lessonUid", lessonUid);
        dataMap.put("lessonType", lessonType);
        dataMap.put("role", role);

        dataMap.put("lastIndex", lastIndex);
        dataMap.put("MessageIndex", messageIndex);
        dataMap.put("clientVersion", clientVersion);
        dataMap.put("channel", channel);


        // Numbers are stored as text; for example classType 2 is stored as "2".
        dataMap.put("lessondur", lessonDur + "");
        dataMap.put("muteType", muteType);
        dataMap.put("umengchannel", umengChannel);
        dataMap.put("classType", classType + "");

        dataMap.put("watchMobile", watchMobile);
        dataMap.put("recordId", recordId);
        dataMap.put("userId", String.valueOf(userId));
        dataMap.put("modeType", modeType);

        // 日志中不输出token
        Map<String, String> logMap = new HashMap<>(dataMap);
        logMap.remove("token");
        log("初始化参数 " + logMap);
        // These fields live on the instance while dataMap is shared; isAiLesson picks the tracking
        // event prefix used in every handler.
        mClassType = classType;
        this.mIsAiLesson = isAiLesson;
        this.isCanScreenShot = isCanScreenShot;
        this.deviceInfo = deviceInfo;

    }

    private boolean isAiLesson() {
        return mIsAiLesson;
    }

    public boolean isConnected() {
        // False when no socket has been created yet or after closeSocket has cleared it.
        return mSocket != null ? mSocket.connected() : false;
    }

    /**
     * Emits "join" with the text "signal " plus the lesson uid (for example "L1" gives "signal
     * L1") and handles the reply in joinRoomAck. onReconnect and onChannel call it, and it sends
     * nothing while the socket is null.
     */
    public void join(String lessonuid) {
        log("加入房间");
        if (mSocket != null) {
            if (isAiLesson()) {

                FullLinkHelper.trackSplitEvent("ai_socket_join");
            } else {
                FullLinkHelper.trackSplitEvent("socket_join");
            }
            CharSequence joinRoomArgs = TextUtils.concat("signal", " ", lessonuid);
            String joinRoomArgsStr = joinRoomArgs.toString();
            log("加入房间 " + joinRoomArgsStr);
            mSocket.emit("join", new Object[]{joinRoomArgsStr}, joinRoomAck);

        }

    }

    /**
     * 小班课加入或创建群组
     */
    public void joinOrCreateGroup() {

        // Starts from the same device payload as the "send device" emit and adds group fields: the
        // tracker's device id, the version, lesson uid, mobile, role, a fixed groupType of 1 and a
        // fixed API version string.
        JSONObject obj = DealSocketUtil.UploadDevice(dataMap, pingtime,  deviceInfo +";" + getWebViewInfo());

        try {
            obj.put("device_id", ZMTrackerConfig.getInstance().trackDeviceId());
            obj.put("clientVersion", dataMap.get("clientVersion"));
            obj.put("lessonUID", dataMap.get("lessonUid"));
            obj.put("mobile", dataMap.get("mobile"));
            obj.put("role", dataMap.get("role"));
            obj.put("groupType", 1);
            obj.put("Api_Version", "3.1.0");

        } catch (JSONException e) {
            e.printStackTrace();
            log("小班课设备信息 error=" + e.getMessage());
        }

        String str = obj.toString();

        // Sent as a JSON request body. Success is only logged when the code is "0"; errors are
        // ignored.
        RequestBody putData = RequestBody.create(MediaType.parse("application/json"), str);
        log("小班课设备信息 " + obj);
        addDisposable(mIApiService.joinOrCreateGroup(putData).subscribeWith(new io.reactivex.observers.DisposableObserver<FetchBean>() {
            @Override
            public void onNext(FetchBean value) {
                if ("0".equals(value.getCode())) {
                    log("小班课设备信息 onSuccess()");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Tears down in order: socket and listeners, then the helpers, then the Rx subscriptions, then
     * the view reference and the stored channel name.
     */
    public void onDestory() {
        log("关闭连接！");
        destroySocket();
        destoryWhiteBoard();
        dispose();
        if (mView != null) {
            mView = null;
        }
        channelType = "";
    }

    /**
     * Sends {"name":"order_upload_log","data":{"lessonUid":...}} through the "emit on self" event.
     * If building the JSON fails it still sends whatever was built before the failure.
     */
    public void orderUploadLog(String lessonUid) {

        JSONObject sendData = new JSONObject();
        JSONObject dataArg = new JSONObject();

        try {
            sendData.put("name", "order_upload_log");
            dataArg.put("lessonUid", lessonUid);
            sendData.put("data", dataArg);
        } catch (JSONException e) {
            e.printStackTrace();
            log("emit on self error=" + e.getMessage());
        }
        log("emit on self " + sendData);
        if (mSocket != null) {

            mSocket.emit("emit on self", sendData,new Ack() {
                @Override
                public void call(Object... args) {
                    log("emit on self ack ok", args);
                }
            });
        }

    }

    /**************
     * 移除对外观察者
     *******************/
    public void removeSocketIoListener(SocketIoListener mSocketIoListener) {
        // Ignores a null argument and does nothing when the list is null or empty, for example
        // after destroySocket.
        if (CollectionUtils.isEmpty(mSocketIoListeners) || mSocketIoListener == null) {
            return;
        }

        mSocketIoListeners.remove(mSocketIoListener);
    }

    /**
     * This and the other send methods down to sendZmg forward to a helper and do nothing once
     * destoryWhiteBoard has nulled it.
     */
    public void sendChatMessage(String message, String receiver, String anymous) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendChatMessage(message, receiver, anymous);
        }
    }

    public void sendChatMessage(String message, String receiver, String anymous, String mobile) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendChatMessage(message, receiver, anymous, mobile);
        }
    }

    public void sendEmitToMobile(String message, String msgType, String mobile, boolean isClient) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendEmitToMobile(message, msgType, mobile, isClient);
        }
    }

    public void sendGetZmg(JSONObject zmgData) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendGetZmg(zmgData);
        }

    }

    /**
     * Sends from here down are forwarded to the AI-class helper under the same null-check rule.
     */
    public void sendGiveGood(GiveGood mGiveGoodData) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendGiveGood(mGiveGoodData);
        }
    }

    public void sendLessonEnd(String lessonUid) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendLessonEnd(lessonUid);
        }

    }

    public void sendOpenPPTDoc(UploadPicEvent event) {
        // Also skips a null event, so the helper never receives one.
        if (mWhiteBoardEvents != null && event != null) {
            mWhiteBoardEvents.sendOpenPPTDoc(event);
        }
    }

    public void sendPlayEnd() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayEnd();
        }
    }

    public void sendPlayPause() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayPause();
        }


    }

    public void sendPlayPrepare() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayPrepare();
        }

    }

    public void sendPlayResourceIllegeal() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayResourceIllegeal();
        }

    }

    public void sendPlayResourceRequest(PlayRecorder mPlayRecorder) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayResourceRequest(mPlayRecorder);
        }

    }

    public void sendPlayResume() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayResume();
        }

    }

    public void sendPlayTimer() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayTimer();
        }

    }

    public void sendPlayTimerEnd() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayTimerEnd();
        }

    }

    public void sendPlayTimerRecord(Long mRecordTimer) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayTimerRecord(mRecordTimer);
        }

    }

    public void sendScreenShotEnd(String url, String thumbnailsUrl, int errorCode) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendScreenShotEnd(url, thumbnailsUrl, errorCode);
        }
    }

    public void sendSetAnswer(String postData) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendSetAnswer(postData);
        }
    }

    public void sendSlidesMessage() {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendSlidesMessage();
        }
    }

    public void sendWhiteData(SocketMsgBean mSocketMsgBean) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendWhiteData(mSocketMsgBean);
        }
    }

    public void sendZmg(JSONObject sendDrawData) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendZmg(sendDrawData);
        }
    }

    /**
     * Ignored after teardown, because the AI-class helper is null then.
     */
    public void setAiClassSocketListener(AiClassSocketListener mAiClassSocketListener) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.setAiClassSocketListener(mAiClassSocketListener);
        }
    }

    /**
     * 添加对外的观察者
     */
    public void setSocketIoListener(SocketIoListener mSocketIoListener) {

        // No duplicate check: adding the same listener twice makes it receive every event twice.
        if (mSocketIoListeners == null) {
            mSocketIoListeners = new CopyOnWriteArrayList<>();
        }

        mSocketIoListeners.add(mSocketIoListener);
    }

    public void setWebViewInfo(String webInfo) {
        this.webViewInfo = webInfo;
    }

    /**
     * Sets the listener on the whiteboard helper; ignored once that helper is destroyed.
     */
    public void setWhiteBoardLister(WhiteBoardSocketListener mWhiteBoardSocketListener) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.setWhiteBoardlistener(mWhiteBoardSocketListener);
        }
    }

    public void tencentPushStream(String streamId) {
        if (mWhiteBoardEvents != null) {

            mWhiteBoardEvents.tencentPushStream(streamId);
        }
    }

    /**
     * The fetch API depends on init's values. AI lessons call fetchSocket with the lesson uid.
     * Other lessons send {"lessonUID": uid} to fetchServer for one-to-one classes or to
     * fetchMutilServer for everything else. A code of "0" means the data field holds the socket
     * URL.
     */
    public void toConnect() {

        Map<String, Object> reqData = new HashMap<>();
        reqData.put("lessonUID", dataMap.get("lessonUid"));
        addDisposable(((mIsAiLesson ? mIApiService.fetchSocket(dataMap.get("lessonUid")) :
                (mClassType == ClassType.ONE_TO_ONE) ? mIApiService.fetchServer(reqData) : mIApiService.fetchMutilServer(reqData))).

                compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // The loading view is shown when the request subscribes and hidden in both
                        // onNext and onError.
                        if (mView != null) {
                            mView.showActionLoading();
                        }
                    }
                }).subscribeWith(new io.reactivex.observers.DisposableObserver<FetchBean>() {
                    @Override
                    public void onNext(FetchBean value) {

                        if (mView != null) {
                            mView.hideActionLoading();
                        }
                        if ("0".equals(value.getCode())) {
                            mSocketUrl = value.getData();
                            if (isAiLesson()) {
                                FullLinkHelper.trackSplitEvent("ai_get_socket_url&socketUrl&" + mSocketUrl);
                            } else {
                                FullLinkHelper.trackSplitEvent("get_socket_url&socketUrl&" + mSocketUrl);
                            }

                            // An empty URL posts a status event and stops before any socket is
                            // built.
                            if (TextUtils.isEmpty(mSocketUrl)) {
                                EventBusUtils.post(new LessonStatusEvent("msocketUrl null"));
                                return;
                            }

                            // SocketToos receives the stored parameters positionally, with the
                            // fetched URL inserted between MessageIndex and clientVersion. The
                            // order must match its parameter list.
                            SocketToos.Init(dataMap.get("name"),
                                    dataMap.get("mobile"),
                                    dataMap.get("gender"),
                                    dataMap.get("token"),
                                    dataMap.get("lessonUid"),
                                    dataMap.get("lessonType"),
                                    dataMap.get("role"),
                                    dataMap.get("lastIndex"),
                                    dataMap.get("MessageIndex"),
                                    mSocketUrl,
                                    dataMap.get("clientVersion"),
                                    dataMap.get("channel"),
                                    dataMap.get("watchMobile"),
                                    dataMap.get("userId"),
                                    dataMap.get("modeType"),
                                    dataMap.get("recordId"),
                                    mIsAiLesson);
                            mSocket = SocketToos.getSocket();

                            // Stops with a status event if no socket was built, so the helpers and
                            // handlers below are never set up without one.
                            if (mSocket == null) {
                                EventBusUtils.post(new LessonStatusEvent("socketioManager null"));
                                return;
                            }

                            // The helpers receive the class type before the socket connects.
                            if (mWhiteBoardEvents != null) {
                                mWhiteBoardEvents.init(mClassType);
                            }
                            if (mAiClassSocketEvents != null) {
                                mAiClassSocketEvents.init(mClassType);
                            }
                            // Each toConnect call registers these event-name-to-handler pairs on
                            // the socket it just built. closeSocket's off() removes them again.
                            on("connect", onConnect)
                                    .on("disconnect", onDisconnect)
                                    .on("connect_error", onConnectError)
                                    .on("connect_timeout", onConnectTimeOut)
                                    .on("reconnect", onReconnect)
                                    .on("reconnect_error", onReconnectError)
                                    .on("reconnect_failed", onReconnectFailed)
                                    .on("error", onEventError)
                                    .on("user connect", onUserConnect)
                                    .on("user disconnect", onUserDisconnect)
                                    .on("massive data end", onMassiveData)
                                    .on("audio channel", onChannel)
                                    .on("user join room", onUserJoinRoom)
                                    .on("user leave room", onUserLeaveRoom)
                                    .on("auto close", onAutoClose)
                                    .on("lesson start", onStart)
                                    .on("lesson end", onEnd)
                                    .on("user kicked", onUserkicked)
                                    .on("tencent room create", onTencentRoomCreate)
                                    .on("refresh channel", refreshChannel)
                                    .on("order_upload_log", onOrderUploadLog)
                                    .on("get state", getState).on("virtual student", virtualStudent)
                                    .on("get user upstair", getUserUpstair)
                                    .on("move position", getUserPosition)
                                    .on("up stair", getUpStairOld)
                                    .on("forbidden draw", getForbidDraw);

                            // 注册完监听后开启连接
                            synchronized (mSocket) {
                                // Connecting happens only after every handler is in place, so an
                                // early connect or join reply is not missed.
                                if (mSocket != null) {
                                    mSocket.connect();
                                }
                            }


                        } else {
                            // A non-"0" code posts a failure status event and builds no socket.
                            EventBusUtils.post(new LessonStatusEvent("fetch multiserver failed"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.i("TAGFetchServer Error!");
                        // The error message follows "&msg&" in the tracking name; a null throwable
                        // gives an empty message.
                        if (isAiLesson()) {
                            FullLinkHelper.trackSplitEvent("ai_get_socket_url_-1&msg&"
                                    + (e != null ? e.getMessage() : ""));

                        } else {
                            FullLinkHelper.trackSplitEvent("get_socket_url_-1&msg&"
                                    + (e != null ? e.getMessage() : ""));
                        }

                        if (mView != null) {
                            mView.hideActionLoading();
                        }

                        EventBusUtils.post(new LessonStatusEvent("fetch multiserver error"));

                    }

                    @Override
                    public void onComplete() {

                        Logger.i("TAGFetchServer Complete!");

                    }
                }));
    }

    /**
     * Each argument is appended with no separator. Example: log("x", a, b) gives "SocketIOManager
     * msgs: x args: ab", using the text forms of a and b.
     */
    private void log(String msg, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append(" msgs: ").append(msg).append(" args: ");
        for (Object arg : args) {
            sb.append(arg);
        }
        log(sb.toString());
    }

    /**
     * Writes at debug level through the Logger library; every message in this class ends up here.
     */
    private void log(String msg) {
        Logger.d(msg);
    }
}
