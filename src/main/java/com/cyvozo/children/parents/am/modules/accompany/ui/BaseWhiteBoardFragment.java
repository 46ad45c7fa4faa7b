/*
 * Abstract base fragment that shows lesson courseware in a web view beneath a ControlView and
 * keeps both in step with a socket session. onActivityCreated reads the lesson and user arguments,
 * builds the page parameters, creates the web bridge, gets the socket manager from the subclass
 * and registers two listeners on it. Socket events reach controlView through setCallback or are
 * reposted on the event bus. Messages from the page are wrapped as whiteboard data for the
 * subclass's sendWhiteData, or sent on the socket manager's zmg channel. handleZmlData then sets
 * the page parameters, builds the URL suffix and loads the page.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.ZmlWebViewClient;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.AnswerAskBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoSimpleListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.WhiteBoardSimpleListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.WhiteBoardSocketListener;
import com.cyvozo.children.parents.am.modules.video.signal.statistics.CourseWareStatistics;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserConnectionBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserDisconnectionBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserLeaveRoomBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.VideoCloseBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the outgoing sender, the URL suffix, the local user's JSON and the socket
 * manager. The last three are called from the setup chain started in onActivityCreated, so they
 * must work by the time that callback runs.
 */
public abstract class BaseWhiteBoardFragment extends BaseButterKnifeFragment {

    /**
     * Key that outgoing zmg messages carry. When a message lacks it or holds null there, an empty
     * JSONArray is put under it before sending.
     */
    protected static final String GAME_PARAM = "toMobiles";
    /**
     * Receives whiteboard socket messages through setCallback and redraws history when the page is
     * ready. onDestroy sets it to null, so the callbacks check it first.
     */
    @BindView(R.id.controlview)
    protected ControlView controlView;
    /**
     * Hosts the courseware page. uploadWebViewInfo reads its user agent, and zmlUtils loads URLs
     * into it.
     */
    @BindView(R.id.web_zml)
    protected BridgeWebView webZml;
    /**
     * Background image that setWhiteboardBg fills, and only in immersive mode.
     */
    @BindView(R.id.whiteBoardBg)
    protected ImageView whiteBoardBg;
    /**
     * Used here only in onDestroy, where the callback of its background drawable is detached.
     */
    @BindView(R.id.pptImg)
    protected ImageView pptImg;
    /**
     * onViewCreated consumes every touch on this view, so a finger never scrolls it.
     */
    @BindView(R.id.whiteScrollView)
    protected ScrollView whiteScollview;
    @BindView(R.id.whiteRelativeLayout)
    protected RelativeLayout whiteRelativeLayout;
    /**
     * Created lazily, at most once per fragment, in setWhiteboardListener.
     */
    private WhiteBoardSocketListener mWhiteBoardListener;
    /**
     * Created and registered at most once, when setSocketListener finds it null.
     */
    protected SocketIoListener mSocketIoListener;
    protected ZmlWebViewClient zmlClient;
    protected ZmlUtils zmlUtils;
    /**
     * Built once in initZmlParams with the keys lessonInfoUID, lessonId, device and buType, then
     * handed to the page through ZmlParams.
     */
    protected JSONObject lessonInfoUID;
    /**
     * All users known to the page. Each connect or disconnect of another user replaces it with the
     * array that ZmlDocUtils returns, and the whole array is resent to the page.
     */
    protected JSONArray zmlUserArray;
    /**
     * Local user's JSON from getZmlUserInfo, fetched only while this is still null.
     */
    private JSONObject zmlUserInfo;
    /**
     * Reused buffer for the query suffix. getZmlUrl clears and refills it, and loadUrl appends it
     * to the base URL, so getZmlUrl has to run first.
     */
    protected StringBuilder urlBuilder;
    /**
     * Public and checked for null before getSocketIoManager is asked, so a manager that is already
     * set is kept.
     */
    public SocketIOManager mSocketIOManager;
    /**
     * Last background URL passed to setWhiteboardBg. It starts empty, so the first non-empty URL
     * always counts as a change.
     */
    protected String immersiveBackground = "";
    protected ConfirmationDialog mHintDialog;//不支持客户端弹窗
    /**
     * Read from the arguments with a default of false. Teacher notifications of type "3" and "4"
     * later flip it.
     */
    protected boolean isForbid;
    public int classType;
    /**
     * Page that dataReady tells the page to show with "showPage".
     */
    protected int currentPage;//当前页码
    protected String id;
    protected String name;
    protected String avatar;
    protected String grade;
    protected String childMobile;
    protected String parentMobile;
    /**
     * Parent mobile when it is non-empty, otherwise the child mobile. It is used to skip the local
     * user in user-array updates and as userMobile in the game URL.
     */
    private String currentMobile;
    public String mLessonUid;
    public String mLessonId;
    /**
     * Not assigned in this class. The branches here compare it with 1000502, 1000503 and 1000504,
     * and any other value takes the non-1000504 path and leaves the ZmlParams type unset.
     */
    protected int coursewareType; //1000502 zml 1000503 zmg

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are added to the host activity's window, so they wake the screen, show over
        // the lock screen and keep the screen on. Nothing in this class clears them.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, every field keeps its default. The keys read with a default fall back
        // to an empty string, or to false for isForbid.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("user_id");
            name = bundle.getString("user_name");
            avatar = bundle.getString("user_avatar");
            grade = bundle.getString("user_grade", "");
            childMobile = bundle.getString("childMobile", "");
            parentMobile = bundle.getString("parentMobile", "");
            mLessonUid = bundle.getString("lessonUId");
            mLessonId = bundle.getString("lessonId");
            classType = bundle.getInt("classType");
            isForbid = bundle.getBoolean("isForbid", false);//默认是没有禁用画笔的
        }
        // TextUtils.isEmpty treats null like an empty string. With parentMobile "" and childMobile
        // "A", currentMobile becomes "A".
        currentMobile = TextUtils.isEmpty(parentMobile) ? childMobile:parentMobile;
        controlView.setClassType(classType);
        // The order matters. initZmlParams needs the lesson ids read above, and initWebZml creates
        // zmlUtils. The two listener setters and uploadWebViewInfo all call into mSocketIOManager,
        // so it is obtained before them.
        initZmlParams();
        initWebZml();
        if (mSocketIOManager == null) {
            mSocketIOManager = getSocketIoManager();
        }
        setSocketListener();
        setWhiteboardListener();
        uploadWebViewInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Always returning true swallows every gesture on the scroll view, so the whiteboard
        // cannot be scrolled by hand.
        whiteScollview.setOnTouchListener((v,  event) -> true);

        // Consumes the touch and stops ancestors from intercepting the rest of the gesture, so
        // touches on the layout never reach views behind it.
        whiteRelativeLayout.setOnTouchListener((v,  event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });

        // Returning false lets the control view's own touch handling run. The disallow request
        // keeps the parent from taking over the gesture while drawing.
        controlView.setOnTouchListener((v,  event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });




    }

    /**
     * Sends the full user agent to the statistics and a shortened browser token to the socket
     * manager. For "Mozilla/5.0 ... Chrome/X.Y Mobile Safari/Z", the substring from "Chrome" split
     * on whitespace gives "Chrome/X.Y". Without "Chrome" in the string, the socket manager gets
     * nothing.
     */
    protected void uploadWebViewInfo() {
        if (webZml != null) {
            String value = webZml.getSettings().getUserAgentString();
            CourseWareStatistics.getInstance().setWebViewInfo(value);
            if (value.contains("Chrome")) {
                int index = value.indexOf("Chrome");
                value = value.substring(index);
                String[] values = value.split("\\s+");
                if (values.length > 1) {
                    value = values[0];
                }
                mSocketIOManager.setWebViewInfo(value.trim());
            }
        }
    }

    /**
     * 消息回调
     *
     * @param sokMsgBean
     */
    public void setCallback(SocketMsgBean sokMsgBean) {
        // Shared entry point for both whiteboard socket callbacks. It does nothing once onDestroy
        // has set controlView to null.
        if (controlView != null) {
            controlView.callback(sokMsgBean);
        }
    }

    /**
     * The listener is built and registered only on the first call. Later calls leave the existing
     * registration alone.
     */
    protected void setSocketListener() {
        if (mSocketIoListener == null) {
            mSocketIoListener = new SocketIoSimpleListener() {
                @Override
                public void onSocketConnect() {
                    log("onSocketConnect");
                }

                @Override
                public void onSocketDisconnect() {
                    log("onSocketDisconnect");
                }

                @Override
                public void onSocketReconnect() {
                    log("onSocketReconnect");
                }

                @Override
                public void onSocketConnectError(String err) {
                    super.onSocketConnectError(err);
                    log("onSocketConnectError");
                }

                @Override
                public void onSocketConnectTimeOut() {
                    log("onSocketConnectTimeOut");
                }

                /**
                 * 用户加入成功
                 * @param userConfig
                 * @param joinedUser
                 * @param self
                 */
                @Override
                public void onJoinRoom(HashMap<String, UserConfigBean> userConfig, List<UserJoinedBean> joinedUser, UserJoinedBean self) {
                    log("onJoinRoom");
                    // Joining the room posts a VideoCloseBean on the event bus, whatever the
                    // joined-user list holds.
                    EventBusUtils.post(new VideoCloseBean());
                }

                @Override
                public void onUserConnect(IsConnectBean connectBean) {
                    log("onUserConnect;;connectBean:" + connectBean.toString());
                    UserConnectionBean userConnectionBean = new UserConnectionBean();
                    userConnectionBean.name = connectBean.getName();
                    userConnectionBean.role = connectBean.getRole();
                    // Skips the local user by comparing mobiles. It also does nothing until
                    // initZmlParams and initWebZml have set the user array and zmlUtils.
                    if (!currentMobile.equals(connectBean.getMobile()) && zmlUserArray != null && zmlUtils != null) {
                        JSONObject userInfoJson = new ZmlDocUtils.UserInfoBuilder()
                                .setName(connectBean.getName())
                                .setMobile(connectBean.getMobile())
                                .setRole(connectBean.getRole())
                                .build();
                        zmlUserArray = ZmlDocUtils.addUserArray(zmlUserArray, userInfoJson);
                        // Courseware type 1000504 gets the user list through the local send, and
                        // every other type through sendAllUserInfo.
                        if (coursewareType == 1000504) {
                            zmlUtils.sendLocalAllUserInfo(zmlUserArray);
                        } else {
                            zmlUtils.sendAllUserInfo(zmlUserArray);
                        }

                    }
                }

                @Override
                public void onUserDisconnect(IsConnectBean unConnectBean) {
                    log("onUserDisconnect;;;unConnectBean:" + unConnectBean.toString());
                    UserDisconnectionBean userDisconnectionBean = new UserDisconnectionBean();
                    userDisconnectionBean.name = unConnectBean.getName();
                    userDisconnectionBean.role = unConnectBean.getRole();
                    if (!currentMobile.equals(unConnectBean.getMobile()) && zmlUserArray != null && zmlUtils != null) {
                        // Removes entries by mobile and resends the whole remaining array,
                        // following the same type split as on connect.
                        zmlUserArray = ZmlDocUtils.removeUserArray(zmlUserArray, unConnectBean.getMobile());
                        if (coursewareType == 1000504) {
                            zmlUtils.sendLocalAllUserInfo(zmlUserArray);
                        } else {
                            zmlUtils.sendAllUserInfo(zmlUserArray);
                        }
                    }
                }

                @Override
                public void onUserLeavedRoom(IsJoinRoomBean isJoinRoomBean) {
                    log("onUserLeavedRoom:" + isJoinRoomBean.toString());
                    // Only a user with role "teacher" leaving posts UserLeaveRoomBean with isleave
                    // set to true. Other roles are just logged.
                    if (isJoinRoomBean != null) {
                        String role = isJoinRoomBean.getRole();
                        if ("teacher".equals(role)) {
                            UserLeaveRoomBean userLeaveRoomBean = new UserLeaveRoomBean();
                            userLeaveRoomBean.isleave = true;
                            EventBusUtils.post(userLeaveRoomBean);
                        }
                    }
                }
            };
            mSocketIOManager.setSocketIoListener(mSocketIoListener);
        }
    }

    /**
     * The listener is created once, but the registration call below runs on every invocation.
     */
    private void setWhiteboardListener() {
        if (mWhiteBoardListener == null) {
            mWhiteBoardListener = new WhiteBoardSimpleListener() {

                @Override
                public void OnWhiteboardCatch(SocketMsgBean sokMsgBean) {
                    // Cached whiteboard messages and live whiteboard data both go to controlView
                    // through setCallback.
                    if (sokMsgBean != null) {
                        Logger.d((Object) (TAG + "OnWhiteboardCatch;;;socketMsgBean:" + sokMsgBean.toString()));
                        setCallback(sokMsgBean);
                    }
                }

                @Override
                public void onWhiteBordData(SocketMsgBean sokMsgBean) {
                    if (sokMsgBean != null) {
                        Logger.d((Object) (TAG + "onWhiteBordData;;;socketMsgBean:" + sokMsgBean.toString()));
                        setCallback(sokMsgBean);
                    }
                }

                /**
                 * 退出ppt
                 * @param str
                 */
                @Override
                public void onClosePptDoc(String str) {
                    // The string is passed unchanged to controlView.closePPTDoc.
                    if (controlView != null) {
                        controlView.closePPTDoc(str);
                    }
                }

                /**
                 * 语音文件打开和关闭
                 * @param voiceFileBean
                 */
                @Override
                public void onVoiceFile(VoiceFileBean voiceFileBean) {
                    // An "upload" of a voice file first posts a close for video, so only one media
                    // panel is open. The voice bean is then posted as received.
                    if (voiceFileBean != null) {
                        log("------VoiceFileBean;;;;VoiceFileBean:" + voiceFileBean);
                        if ("upload".equals(voiceFileBean.getType())) {
                            EventBusUtils.post(new VideoFileBean("close"));
                        }
                        EventBusUtils.post(voiceFileBean);
                    }
                }

                @Override
                public void onVideoFile(VideoFileBean videoFileBean) {
                    if (videoFileBean != null) {
                        log("------VideoFileBean;;;;VideoFileBean:" + videoFileBean);
                        // Mirror of onVoiceFile: uploading a video first posts a close for voice.
                        if ("upload".equals(videoFileBean.getType())) {
                            EventBusUtils.post(new VoiceFileBean("close"));
                        }
                        EventBusUtils.post(videoFileBean);
                    }
                }

                @Override
                public void onOperationNotify(String type) {
                    log("onOperationNotify type: " + type);
                    /**
                     * 操作提示，
                     * type = 3 禁用画笔 forbidden
                     * type = 4 启用画笔 enabled
                     */
                    if (!TextUtils.isEmpty(type) &&
                            ("3".equals(type) || "4".equals(type))) {

                        if ("3".equals(type)) {
                            isForbid = true;
                        } else if ("4".equals(type)) {
                            isForbid = false;
                        }
                        if (controlView != null) {
                            ForbiddenDrawBean forbiddenDraw = new ForbiddenDrawBean();
                            if (isForbid) {
                                ToastUtils.showLong("工具栏已被老师禁用");
                                controlView.setIsCanCanvas(false);
                                forbiddenDraw.setIsdrawforbidden(true);
                            } else {
                                ToastUtils.showLong("工具栏已被老师启用");
                                controlView.setIsCanCanvas(true);
                                forbiddenDraw.setIsdrawforbidden(false);
                            }
                            EventBusUtils.post(forbiddenDraw);
                        }
                    }
                }

                @Override
                public void onChatMessage(ChatMessageBean chatMessageBean) {
                    if (chatMessageBean != null) {
                        EventBusUtils.post(chatMessageBean);
                    }
                }

                // This and the media callbacks below repost each non-null bean unchanged on the
                // event bus and drop nulls.
                @Override
                public void onShowVoiceFile(VoiceFileBean voiceFileBean) {
                    if (voiceFileBean != null) {
                        EventBusUtils.post(voiceFileBean);
                    }
                }

                @Override
                public void onAudioplay(VoiceFileBean voiceFileBean) {
                    if (voiceFileBean != null) {
                        EventBusUtils.post(voiceFileBean);
                    }
                }

                @Override
                public void onAudioPause(VoiceFileBean voiceFileBean) {
                    if (voiceFileBean != null) {
                        EventBusUtils.post(voiceFileBean);
                    }
                }

                @Override
                public void onCloseVoiceFile(VoiceFileBean voiceFileBean) {
                    if (voiceFileBean != null) {
                        EventBusUtils.post(voiceFileBean);
                    }
                }

                @Override
                public void onAudioSeek(VoiceFileBean voiceFileBean) {
                    if (voiceFileBean != null) {
                        EventBusUtils.post(voiceFileBean);
                    }
                }

                @Override
                public void onShowVideoFile(VideoFileBean videoFileBean) {
                    if (videoFileBean != null) {
                        EventBusUtils.post(videoFileBean);
                    }
                }

                @Override
                public void onCloseVideoFile(VideoFileBean videoFileBean) {
                    if (videoFileBean != null) {
                        EventBusUtils.post(videoFileBean);
                    }
                }

                @Override
                public void onVideoPlay(VideoFileBean videoFileBean) {
                    if (videoFileBean != null) {
                        EventBusUtils.post(videoFileBean);
                    }
                }

                @Override
                public void onVideoPause(VideoFileBean videoFileBean) {
                    if (videoFileBean != null) {
                        EventBusUtils.post(videoFileBean);
                    }
                }

                @Override
                public void onVideoSeek(VideoFileBean videoFileBean) {
                    if (videoFileBean != null) {
                        EventBusUtils.post(videoFileBean);
                    }
                }

                @Override
                public void onGiveGood(GiveGoodBean giveGoodBean) {
                    if (giveGoodBean != null) {
                        EventBusUtils.post(giveGoodBean);
                    }
                }

                @Override
                public void onTeacherAwnserAsk(AnswerAskBean answerAskBean) {
                    // Answer to a raised hand. When the flag is set the bean is posted, otherwise
                    // a toast says the teacher is busy.
                    if (answerAskBean != null){
                        if (answerAskBean.isFlag()){
                            EventBusUtils.post(answerAskBean);
                        } else {
                            ToastUtils.showLong("老师正忙，稍后再举手");
                        }
                    }
                }

                @Override
                public void onGameHistory(ZmgActionBean data) {
                    // For 1000504 only the data payload is passed on, as a string, through the
                    // local send. Other types get the action and data through sendData.
                    if (coursewareType == 1000504) {
                        String action = data.getData().toString();
                        zmlUtils.sendLocalData(action);
                    } else {
                        zmlUtils.sendData(data.getAction(), data.getData());
                    }
                }

                @Override
                public void onGameZmg(ZmgActionBean data) {
                    // Same split as onGameHistory, applied to live game messages.
                    if (coursewareType == 1000504) {
                        String action = data.getData().toString();
                        zmlUtils.sendLocalData(action);
                    } else {
                        zmlUtils.sendData(data.getAction(), data.getData());
                    }
                }

                @Override
                public void onScreenShot(ScreenShotBean screenShotBean) {
                    if (screenShotBean != null){
                        EventBusUtils.post(screenShotBean);
                    }
                }

                @Override
                public void onForbiddenDraw(ForbiddenDrawBean forbiddenDraw) {
                }

                @Override
                public void onMuteVoice(MuteVoiceBean muteVoiceBean) {
                }

            };
        }
        mSocketIOManager.setWhiteBoardLister(mWhiteBoardListener);
    }


    /**
     * Ignores a repeat of the current URL. The new URL is stored before the immersive and empty
     * checks, so it counts as current even when nothing is loaded.
     */
    public void setWhiteboardBg(String background) {
        if (this.immersiveBackground.equals(background)) {
            return;
        }
        this.immersiveBackground = background;
        if (!AttendClassActivity.isImmersiveMode || TextUtils.isEmpty(this.immersiveBackground)) {
            return;
        }
        // On failure the image shows white. Memory caching is skipped while all disk caching is
        // kept, and the new image cross-fades in.
        Glide.with(mActivity)
                .load(this.immersiveBackground)
                .apply(new RequestOptions().error(R.color.white).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(whiteBoardBg);
    }

    /**
     * 初始化用户信息
     */
    protected void initZmlParams() {
        // Each part is built only while it is still null, so repeated calls keep the first user
        // info, user array and lesson JSON.
        if (zmlUserInfo == null) {
            zmlUserInfo = getZmlUserInfo();
        }
        if (zmlUserArray == null) {
            zmlUserArray = ZmlDocUtils.getUserArray(zmlUserInfo);
        }
        if (this.lessonInfoUID == null) {
            lessonInfoUID = new JSONObject();
            try {
                lessonInfoUID.put("lessonInfoUID", mLessonUid);
                lessonInfoUID.put("lessonId", mLessonId);
                // Device tag is "Android_kp:" followed by the app's version name; buType is the
                // fixed string "2".
                lessonInfoUID.put("device", "Android_kp:" + AppUtils.getVersionName(mActivity));
                lessonInfoUID.put("buType", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化ZML
     */
    protected void initWebZml() {
        log("initWebZml");
        // A new client is made on every call, while zmlUtils below is built only once, with the
        // client current at that time.
        zmlClient = new ZmlWebViewClient(webZml, "");
        if (zmlUtils == null) {
            // The progress callback only calls super, so it adds no behaviour.
            zmlUtils = new ZmlUtils(webZml, zmlClient, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            // The first listener handles courseware page events. The second passes history
            // requests and raw game messages to the socket manager.
            zmlUtils.init(new SimpleZmlHandleListener() {

                @Override
                public void getTotalPage(int total) {
                    log("handleZmlData getTotalPage totalPage： " + total);
                }

                @Override
                public void questionOperation(JSONObject msgData) {
                    // Wraps a page answer as a whiteboard data message with position 0,0, actionId
                    // -1, actionName "zmlMessage" and isEnd true, and sends it through the
                    // subclass. Statistics are recorded after the send.
                    SocketMsgBean<WhiteBoardEventBean> eventBaseCase = new SocketMsgBean();
                    eventBaseCase.setMsgType("whiteboard data");
                    WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
                    whiteBoardEventBean.setX(0);
                    whiteBoardEventBean.setY(0);
                    whiteBoardEventBean.setActionId(-1);
                    whiteBoardEventBean.setActionName("zmlMessage");
                    ZmlActionBean actionOptions = new ZmlActionBean();
                    actionOptions.setAction("questionOperation");
                    actionOptions.setData(msgData);
                    whiteBoardEventBean.setActionOptions(actionOptions);
                    whiteBoardEventBean.setIsEnd(true);
                    eventBaseCase.setMsgData(whiteBoardEventBean);
                    sendWhiteData(eventBaseCase);
                    log("handleZmlData questionOperation： " + msgData.toString());
                    CourseWareStatistics.getInstance().webView_callBack_questionOperation(coursewareType, classType, msgData.toString());
                }

                @Override
                public void customHandle(String msgData) {
                    CourseWareStatistics.getInstance().webView_callBack_customHandle(coursewareType, classType, msgData);
                    String action = "";
                    String gameaction = "";
                    JSONObject data = null;
                    try {
                        // A missing "action" or "data" throws here. The catch then falls through
                        // to the generic relay with whatever was parsed before the failure, for
                        // example an empty action and null data.
                        JSONObject zml = new JSONObject(msgData);
                        action = zml.getString("action");
                        data = zml.getJSONObject("data");
                        if (data != null && data.has("action")) {
                            gameaction = data.getString("action");
                        }
                        // A "hasGameOrH5" report with game true does nothing in this branch. Like
                        // every path except gameMessage, it still falls through to the relay
                        // below.
                        if ("hasGameOrH5".equals(action) && data != null && data.has("game") && data.getBoolean("game") == true) {
                            // 反馈收到游戏了
                        } else if ("sendPageInfo".equals(action) && data != null && data.has("background")) {
                            // The page's background is applied, and the message is still relayed
                            // as whiteboard data afterwards.
                            setWhiteboardBg(data.getString("background"));
                        } else if (action.equals("gameMessage") && !TextUtils.isEmpty(gameaction) && (coursewareType == 1000503 || coursewareType == 1000504)) {
                            switch (gameaction) {
                                case "getHistory":
                                    Logger.d(TAG + ": " + "游戏需要获取get zmg数据");
                                    // The request is turned into a reply:
                                    // {"action":"getHistory","data":"M"} becomes
                                    // {"action":"respondHistory","data":"M","mobile":"M"} before
                                    // sendGetZmg.
                                    data.put("action", "respondHistory");
                                    data.put("mobile", data.getString("data"));
                                    mSocketIOManager.sendGetZmg(data);
                                    break;
                                default:
                                    JSONObject param = new JSONObject();
                                    // param holds the same data object, so the toMobiles key added
                                    // next is still sent. {"action":"move"} goes out as
                                    // {"data":{"action":"move","toMobiles":[]}}.
                                    param.put("data", data);
                                    if (data.isNull(GAME_PARAM)) {// 没有消息目标
                                        data.put(GAME_PARAM, new JSONArray());
                                    }
                                    mSocketIOManager.sendZmg(param);
                                    break;
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Generic relay: the parsed action and data are wrapped in the same whiteboard
                    // message layout as questionOperation and sent through the subclass.
                    SocketMsgBean<WhiteBoardEventBean> eventBaseCase = new SocketMsgBean();
                    eventBaseCase.setMsgType("whiteboard data");
                    WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
                    whiteBoardEventBean.setX(0);
                    whiteBoardEventBean.setY(0);
                    whiteBoardEventBean.setActionId(-1);
                    whiteBoardEventBean.setActionName("zmlMessage");
                    ZmlActionBean actionOptions = new ZmlActionBean();
                    actionOptions.setAction(action);
                    actionOptions.setData(data);
                    whiteBoardEventBean.setActionOptions(actionOptions);
                    whiteBoardEventBean.setIsEnd(true);
                    eventBaseCase.setMsgData(whiteBoardEventBean);
                    sendWhiteData(eventBaseCase);
                    log("handleZmlData customHandle action:" + action);
                }

                @Override
                public void dataReady() {
                    log("handleZmlData customHandle dataReady");
                    // Once the page reports ready, it is told to show currentPage and controlView
                    // redraws its stored actions. The page number goes to the statistics as a
                    // string.
                    zmlUtils.sendData("showPage", currentPage);
                    controlView.drawZmlHistoryAction();
                    CourseWareStatistics.getInstance().webView_callBack_dataReady(coursewareType, classType, currentPage + "");
                }

            }, new SimpleZmlHandleListener() {
                @Override
                public void getHistory(String msgData) {
                    // The history is redrawn before replying. The reply rewrites action to
                    // "respondHistory" and copies the "data" field into "mobile"; without a "data"
                    // field the catch skips the send.
                    controlView.drawZmlHistoryAction();
                    try {
                        JSONObject jsonObject = new JSONObject(msgData);
                        jsonObject.put("action", "respondHistory");
                        jsonObject.put("mobile", jsonObject.getString("data"));
                        if (mSocketIOManager != null) {
                            mSocketIOManager.sendGetZmg(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void customHandle(String msgData) {
                    try {
                        // The whole message becomes the "data" of the outgoing object, with an
                        // empty toMobiles array added when the key is missing or null.
                        JSONObject data = new JSONObject(msgData);
                        JSONObject params = new JSONObject();
                        params.put("data", data);
                        if (data.isNull(GAME_PARAM)) { // 没有消息目标
                            data.put(GAME_PARAM, new JSONArray());
                        }
                        if (mSocketIOManager != null) {
                            mSocketIOManager.sendZmg(params);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            log("initWebZml new ZmlUtils");
        }
        if (AttendClassActivity.isImmersiveMode) {
            // A color of 0 is fully transparent, so the immersive background image shows through
            // the page.
            zmlUtils.setBackgroundColor(0);
        }
    }

    /**
     * 获取拼接url
     *
     * @param bean
     */
    protected void getZmlUrl(ZmlBean bean) {
        if (urlBuilder == null) {
            urlBuilder = new StringBuilder();
        }
        // Clearing first keeps repeated loads from piling up parameters.
        urlBuilder.delete(0, urlBuilder.length());
        if (coursewareType == 1000504) {
            urlBuilder.append(getURLSuffix())
                    .append("&kjType=zmg")
                    .append("&local=false")
                    .append("&msgSendModle=jsb")
                    .append("&userMobile=" + currentMobile)
                    .append("&gameId=" + bean.getCouresewareHfiveId());
            if (AttendClassActivity.isImmersiveMode) {
                urlBuilder.append("&scene=immersion");
            }
        } else {
            urlBuilder.append(getURLSuffix());
            if (AttendClassActivity.isImmersiveMode) {
                urlBuilder.append("&scene=immersion");
            }
            if (coursewareType == 1000503) {
                urlBuilder.append("&kjType=zmg");
            }
            if (zmlClient != null) {
                zmlClient.setUrlSuffix(urlBuilder.toString());
            }
        }
    }

    /***
     * 处理ZML文档数据
     *
     */
    public void handleZmlData(ZmlBean whiteboardData) {
        // Parameters must be set before getZmlUrl and the load, because the page reads them once
        // it starts. A null bean gives a null data URL.
        ZmlParams.Builder builder = (new ZmlParams.Builder())
                .setUserInfo(zmlUserInfo)
                .setAllUser(zmlUserArray)
                .setDataUrl(whiteboardData != null ? whiteboardData.getContent() : null)
                .setLessonInfo(lessonInfoUID);
        // The three known codes map to "zml", "zmg" and "zmg2.0". Any other value leaves the type
        // unset.
        if (coursewareType == 1000502) {
            builder.setType("zml");
        } else if (coursewareType == 1000503) {
            builder.setType("zmg");
        } else if (coursewareType == 1000504) {
            builder.setType("zmg2.0");
        }
        ZmlParams params = builder.build();
        zmlUtils.setParams(params);
        getZmlUrl(whiteboardData);
        zmlUtils.onResume();
        // Defaults to the gateway. For 1000504 the part of the content before the first '#' is
        // used instead, so "A#B" gives "A". Content with no '#' is used whole, and content
        // starting with '#' yields an empty string, so the gateway is kept.
        String baseUrl = ApiConfig.getGatewayUrl();
        if (this.coursewareType == 1000504 && whiteboardData != null) {
            // 游戏课件使用内容地址中“#”之前的部分作为基础地址
            String gameUrl = whiteboardData.getContent().split("#")[0];
            if (!TextUtils.isEmpty(gameUrl)) {
                baseUrl = gameUrl;
            }
        }
        loadUrl(baseUrl);
        // The statistics always record the gateway plus the suffix, even when a game URL was used
        // as the base.
        CourseWareStatistics.getInstance().webView_load_start(coursewareType, classType, ApiConfig.getGatewayUrl() + urlBuilder.toString());
    }

    /**
     * Concatenates the base and the current suffix, so urlBuilder must already be filled by
     * getZmlUrl.
     */
    protected void loadUrl(String baseUrl) {
        zmlUtils.loadUrl(baseUrl + urlBuilder.toString());
    }
    /**
     * 发送给服务端消息
     *
     * @param socketMsgBean
     */
    public abstract void sendWhiteData(SocketMsgBean socketMsgBean);

    /**
     * Its value opens the suffix, which getZmlUrl extends with parameters that each begin with
     * "&".
     */
    public abstract String getURLSuffix();

    /**
     * Called at most once per instance, while zmlUserInfo is null. Its result also seeds
     * zmlUserArray.
     */
    public abstract JSONObject getZmlUserInfo();

    /**
     * Called only when mSocketIOManager is null. Listeners are registered on the result
     * immediately, so it must not be null.
     */
    public abstract SocketIOManager getSocketIoManager();

    protected void log(String msg) {
        Logger.d(TAG + ": " + msg);
    }

    /**
     * The dialog is built once, and only when a context is available. It cannot be closed by back
     * or an outside tap; the only exit is the button, which logs an analytics event and dismisses
     * it. A dialog already showing is not shown again.
     */
    protected void showCompatHint(){
        if (mHintDialog == null && getContext() != null) {
            mHintDialog = new ConfirmationDialog.Builder(getContext())
                    .setDesc("课堂助手温馨提示，您的设备暂时不支持该课件播放使用，请联系老师使用其他课件或切换电脑客户端上课")
                    .setSureButton("知道了", dialog -> {
                        AnalyticsUtils.trackEvent(getContext(), "2_sk_kjbzc_yes");
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        if (mHintDialog != null && !mHintDialog.isShowing()){
            mHintDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        // Tear-down goes from the socket manager to controlView, then the page, the saved
        // courseware data, the slide image and the dialog, before super.onDestroy.
        if (mSocketIOManager != null) {
            mSocketIOManager.onDestory();
        }
        if (controlView != null) {
            controlView.onDestory();
            // Setting controlView to null makes later socket callbacks skip the drawing layer
            // instead of touching a destroyed view.
            controlView = null;
        }

        if (zmlUtils != null) {
            zmlUtils.onDestroy();
        }
        SaveCoursewareData.getInstance().clear();

        if (pptImg != null && pptImg.getBackground() != null) {
            // Detaching the drawable callback stops the background drawable from keeping a
            // reference to the image view.
            pptImg.getBackground().setCallback(null);
        }
        if (mHintDialog != null){
            if (mHintDialog.isShowing()){
                mHintDialog.dismiss();
            }
            // Dismissed if showing and dropped, so showCompatHint would build a fresh dialog next
            // time.
            mHintDialog = null;
        }
        super.onDestroy();
    }
}
