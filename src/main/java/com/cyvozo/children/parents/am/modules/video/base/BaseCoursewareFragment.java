/*
 * Shows one lesson slide, either as a static slide image under a drawing layer in a scroll view or
 * as a web page (a ZML document or a game) in a bridge web view, and reacts to whiteboard socket
 * events. onViewCreated builds the web view, the control-view handler and the ZML handler.
 * onActivityCreated then reads the CoursewareBean argument, gets the socket manager from the
 * subclass and registers this fragment as its whiteboard listener, so the handlers must exist
 * first. Slide commands go through the listener from getWhiteBoardListener: loadSlides picks image
 * or web mode and asks the subclass for web courseware, then switchSlides shows a page. Media,
 * chat and screenshot events are reposted on the event bus, drawing data goes to the control-view
 * handler and game actions go to the web page.
 */
package com.cyvozo.children.parents.am.modules.video.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.classroom.type.DataSendType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.modules.aiclass.video.CoursewareMediaManager;
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.BaseControlViewHandler;
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.IControlViewHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTypeBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerCommand;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZMGPermissionOwn;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.AnswerAskBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceAllBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.WhiteBoardSocketListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.SimpleWhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SpUtils;
import com.zenvevio.lib.zml.BridgeWebView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件加载抽象类
 */

public abstract class BaseCoursewareFragment extends BaseFragment implements WhiteBoardSocketListener {

    /**
     * Bound from the layout by ButterKnife. initView makes the scroll view swallow every touch, so
     * its offset follows only remote scroll commands.
     */
    @BindView(R.id.whiteScrollView)
    protected ScrollView whiteScollview;
    @BindView(R.id.controlview)
    protected ControlView controlView;
    @BindView(R.id.pptImg)
    protected ImageView pptImg;
    @BindView(R.id.webViewContainer)
    protected FrameLayout webViewContainer;

    /**
     * Prefix that log() puts in front of every message.
     */
    private String TAG = "BaseCoursewareFragment";


    protected String mLessonId;

    protected int containerWidth;

    protected int containerHeight;

    /**
     * Holds a CoursewareType value set by loadSlides: NORMAL shows the slide image, ZML shows a
     * web document, and ZMG or ZMG2 show a game.
     */
    protected int mCoursewareType;

    /**
     * Id of the ZML or game now loaded. loadSlides skips reloading when the same id comes again,
     * and image mode resets it to "".
     */
    protected String mZmlId;

    /**
     * Set to containerHeight in web mode and to 0 in image mode. zmlScroll multiplies it by the
     * remote ratio, so in image mode that scroll always lands at 0.
     */
    protected int zmlCurrentHeight;

    /**
     * Last page number from switchSlides, which is sent to the web page as "showPage".
     */
    protected int currentPage;

    /**
     * Last requested vertical offset. scollViewSetVisibility uses it again to restore the position
     * when the scroll view is shown.
     */
    protected int scrollTo;

    public int classType;

    public SocketIOManager mSocketIOManager;

    /**
     * Starts as an empty bean. initData replaces it with the serialized "coursewareBean" argument.
     */
    protected CoursewareBean coursewareBean = new CoursewareBean();

    protected ConfirmationDialog mHintDialog;

    protected IZmlHandler mZmlHandler;

    protected BridgeWebView webZml;

    protected String mLastZmlUrl = "";

    /**
     * Cleared in image mode. reviseSecondUrl uses it as the base for relative media paths.
     */
    protected String mShouldLoadUrl = "";

    // 课次uid
    protected String mLessonUid;

    public String mLessonTypeValue;

    // 是否在local资源下载路径
    protected boolean isInLocalDownload = false;



    /**
     * log 输出
     */
    protected void log(String string) {
        // Logs through Logger at debug level, with TAG in front.
        Logger.d(TAG + ": " + string);
    }

    /**
     * 设置课件大小
     */
    public void setCoursewareSize(int containerWidth, int containerHeight) {
        // calculatePPTImgSize, setBlackBoardImg and resetCoursewareType size views from these two
        // values, so they stay 0 until this is called.
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    public abstract SocketIOManager getSocketIoManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and lets the lesson show over the lock screen, wake the screen and
        // dismiss the keyguard while this fragment's activity is open.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view is created before the handlers, so webZml is already set when
        // initZmlHandler and, later, initWebZml run.
        addWebView();
        mControlViewHandler = new BaseControlViewHandler(controlView);

        mZmlHandler = initZmlHandler();
        initView(view);
    }

    private void addWebView() {
        // getWebView can be overridden. The view is added hidden (GONE) and must be shown by other
        // code.
        webZml = getWebView();

        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParams.gravity = Gravity.CENTER;

        // Clearing the container first keeps only one web view in it if the view hierarchy is
        // built again.
        webViewContainer.removeAllViews();
        webViewContainer.addView(webZml, webParams);
        webZml.setVisibility(View.GONE);
    }

    protected void initView(View view) {

        // Returning true consumes every touch, so the user cannot scroll the slide. The offset
        // changes only through switchSlides, zmlScroll, scrollSlide and scollViewSetVisibility.
        whiteScollview.setOnTouchListener((v, event) -> true);

        if (controlView != null) {
            // Stops the parents, including the scroll view, from intercepting the gesture so that
            // strokes reach the drawing view. Returning false lets ControlView still handle the
            // event itself.
            controlView.setOnTouchListener((v, motionEvent) -> {
                // 告诉父亲，不要拦截我了
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mZmlHandler already exists when initData calls
        // initZmlParams.
        initData(getArguments());
    }

    /**
     * If the arguments lack the bean, this returns at once without connecting the socket or
     * setting up the web view. If the arguments are null, it goes on with the default empty bean.
     */
    protected void initData(Bundle arguments) {
        if (arguments != null) {
            coursewareBean =  (CoursewareBean)arguments.getSerializable("coursewareBean");

            if (coursewareBean == null) {
                return;
            }

            mLessonUid = coursewareBean.getLessonUid();
            mLessonId = coursewareBean.getLessonId();
            classType = coursewareBean.getClassType();
            isForbid = coursewareBean.isForbid();
            isShowGame = coursewareBean.isShowGame();
            mLessonTypeValue = coursewareBean.getLessonType();
            userMobile = coursewareBean.getUserMobile();
        }

        // The manager is fetched only once. A manager that is already set is kept.
        if (mSocketIOManager == null) {
            mSocketIOManager = getSocketIoManager();
        }

        SpUtils sputil = SpUtils.getInstance();
        // Reads the "grayMixConfig" preference (default false). It later decides whether locally
        // played media pauses the slide.
        mixSwitch = sputil.getBoolean("grayMixConfig", false);
        mZmlHandler.initZmlParams(coursewareBean);


        // Order matters: the web page is prepared first, then this fragment is registered for
        // socket events, then the web view's engine name is sent over the socket.
        // uploadWebViewInfo needs mSocketIOManager set above.
        initWebZml();
        setWhiteboardListener();
        uploadWebViewInfo();

        setWebZmlEventId();
    }

    private void setWebZmlEventId() {
        // Each "log" message from the page's JS bridge is passed to full-link tracking as a
        // "js_log" event.
        mZmlHandler.getZmUtils().registerHandler("log", (data, function) -> {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("js_log", data);
            FullLinkHelper.trackWithMap("js_log", eventMap);
        });
    }

    protected abstract IZmlHandler initZmlHandler();

    /**
     * Builds a new adapter on each call. It turns whiteboard commands (load slide, switch page,
     * scroll, ZML operations) into view changes and sends outgoing whiteboard data through the
     * socket manager.
     */
    protected WhiteBoardListener getWhiteBoardListener() {
        return new SimpleWhiteBoardListener() {
            @Override
            public void loadSlides(String slideId, double ratio, int iterative, int slideNum, String bu, int coursewareType) {

                // Any courseware request still in flight, the local-download flag and the download
                // queue belong to the previous slide, so they are dropped before switching, unless
                // the same ZML or game is being loaded again.
                boolean sameZml = TextUtils.equals(slideId, mZmlId) && (coursewareType == CoursewareType.ZML || coursewareType == CoursewareType.ZMG || coursewareType == CoursewareType.ZMG2);
                if (!sameZml) {
                    cancelCoursewareRequest();
                    isInLocalDownload = false;
                }

                // mBu is later put into the ZmlBody request, and mCoursewareType drives every
                // branch in the rest of this listener.
                mBu = bu;
                mCoursewareType = coursewareType;

                // Classroom lessons also post the new type on the event bus. AI lessons only get a
                // tracking event, and other usages get neither.
                if (isClassRoom()) {
                    EventBusUtils.post(new CoursewareTypeBean(mCoursewareType));
                    FullLinkHelper.trackSplitEvent("courseware_loadslide&coursewareType&" + mCoursewareType + "&coursewareId&" + slideId);
                } else if (isAILesson()) {
                    FullLinkHelper.trackSplitEvent("ai_courseware_loadslide&coursewareType&" + mCoursewareType + "&coursewareId&" + slideId);
                }
                if (!sameZml) LocalDialogManager.getInstance().clearAllTask();
                // In image mode the slide id is kept in imgHashcode to build image URLs in
                // switchSlides, and the ratio is kept for calculatePPTImgSize.
                if (mCoursewareType == CoursewareType.NORMAL) {
                    imgHashcode = slideId;
                    imgRatio = ratio;
                    resetCoursewareType(true);
                } else if (mCoursewareType == CoursewareType.ZML || isZMGame()) {

                    // A repeated load of the same ZML or game returns here without fetching again.
                    // It also skips coursewareStopAllMedia below, so its media keeps playing.
                    if (slideId.equals(mZmlId)) return;

                    mZmlId = slideId;
                    resetCoursewareType(false);

                    // The subclass fetches the courseware. handleZmlData below is the helper that
                    // turns a ZmlBean into a loaded URL.
                    getCourseware(new ZmlBody(mZmlId, mCoursewareType, mBu));
                }
                // Stops all courseware audio and video and clears lastMediaJson, so a media
                // command repeated after a slide change is not dropped as a duplicate.
                coursewareStopAllMedia();
            }

            @Override
            public void controlVisible(boolean mode) {

                // Shows or hides the scroll view that holds the slide image and drawing layer.
                scollViewSetVisibility(mode);
            }

            @Override
            public void sendWhiteData(SocketMsgBean MsgBean) {
                sendWhiteBoardData(MsgBean);
            }

            @Override
            public void sendSlidesMessage() {
                if (mSocketIOManager != null) {
                    mSocketIOManager.sendSlidesMessage();
                }
            }

            @Override
            public void switchSlides(int pageNum, String url) {
                if (isClassRoom()) {
                    FullLinkHelper.trackSplitEvent("courseware_switch&switchNum&" + pageNum);
                } else if (isAILesson()) {
                    FullLinkHelper.trackSplitEvent("ai_courseware_switch&switchNum&" + pageNum);
                }
                // Every page switch also resets the scroll offset to the top before the new page
                // is shown.
                currentPage = pageNum;

                if (whiteScollview != null) {
                    scrollTo = 0;
                    whiteScollview.smoothScrollTo(0, scrollTo);
                }

                if (mCoursewareType == CoursewareType.NORMAL) {

                    // With no URL given, one is built on the fixed image host from the slide id
                    // and page. For example, slide id "abc" and page 3 give a path ending in
                    // "abc/slide-3.png".
                    if (TextUtils.isEmpty(url)) {
                        url = "https://image.lesson-host.example/" + imgHashcode + "/slide-" + pageNum + ".png";
                    }

                    setNormalCourseware(url);
                } else if (mCoursewareType == CoursewareType.ZML) {
                    if (mZmlHandler != null) {
                        // ZML documents get the page through SEND_DATA while games use
                        // SEND_LOCAL_DATA. zmlOperation splits the same way.
                        mZmlHandler.sendData(DataSendType.SEND_DATA, "showPage", currentPage);
                    }
                } else if  (isZMGame()) {
                    if (mZmlHandler != null) {
                        mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, "showPage", currentPage);
                    }
                }
            }

            @Override
            public void zmlScroll(double scrollRatio) {
                // Math.abs makes the offset positive. For example, a height of 800 and a ratio of
                // 0.25 give scrollTo 200.
                scrollTo = (int) Math.abs(zmlCurrentHeight * scrollRatio);
                whiteScollview.smoothScrollTo(0, scrollTo);
            }

            /**
             * 处理页面滚动
             * @param scrollPos Slide 位移
             */
            @Override
            public void scrollSlide(double scrollPos, int pageNum) {
                // In image mode the scroll is applied only once the image has loaded. Otherwise
                // the offset is only kept in scrollTo. Other courseware types ignore the scroll.
                scrollTo = (int) Math.abs(scrollPos);

                if (mCoursewareType == CoursewareType.NORMAL) {
                    if (isImgLoadFinished) {
                        whiteScollview.smoothScrollTo(0, scrollTo);
                    }
                } else if(mCoursewareType == CoursewareType.ZML || isZMGame()){

                    whiteScollview.smoothScrollTo(0, scrollTo);
                }
            }

            @Override
            public void zmlOperation(String data, Object obj) {
                if (mZmlHandler != null) {
                    if (mCoursewareType == CoursewareType.ZML) {
                        mZmlHandler.sendData(DataSendType.SEND_DATA, data, obj);
                    } else if (isZMGame()) {
                        mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, data, obj);
                    }
                }
            }
        };
    }

    /**
     * After this, the on* callbacks of this fragment receive the socket manager's whiteboard
     * events. Without a manager, nothing is registered.
     */
    private void setWhiteboardListener() {
        if (mSocketIOManager != null) {
            mSocketIOManager.setWhiteBoardLister(this);
        }
    }

    /**
     * true switches to image mode: it clears the ZML page, shows the image and scroll view, and
     * resets the web ids and URLs, so the next ZML load of any id is fetched. false switches to
     * web mode: it hides both and uses the container height for zmlScroll.
     */
    protected void resetCoursewareType(boolean ppt) {
        if (ppt) {
            mZmlHandler.clearZml();
            pptImg.setVisibility(View.VISIBLE);
            scollViewSetVisibility(true);
            mZmlId = "";
            zmlCurrentHeight = 0;
            mShouldLoadUrl = "";
            mLastZmlUrl = "";
        } else {
            pptImg.setVisibility(View.GONE);
            scollViewSetVisibility(false);
            zmlCurrentHeight = containerHeight;
        }
    }

    /**
     * scollView 显示与滚动处理
     */
    protected void  scollViewSetVisibility(boolean visible) {
        // Showing the view applies the last requested offset again 100 ms later if the current
        // scrollY differs. For example, scrollTo 300 with scrollY 0 scrolls to 300. Hiding never
        // scrolls.
        whiteScollview.setVisibility(visible? View.VISIBLE: View.GONE);
        if (visible && scrollTo != whiteScollview.getScrollY()) {
            Logger.d("mira scollViewSetVisibility whiteScollview.getScrollY():" + whiteScollview.getScrollY() + ";;scrollTo:" + scrollTo);
            whiteScollview.postDelayed(() -> whiteScollview.smoothScrollTo(0, scrollTo), 100);
        }
    }

    /**
     * If there is no socket manager, the message is dropped without notice.
     */
    public void sendWhiteBoardData(SocketMsgBean msgBean) {
        if (mSocketIOManager != null) {
            mSocketIOManager.sendWhiteData(msgBean);
        }
    }

    protected abstract void getCourseware(ZmlBody zmlBody);

    protected abstract void cancelCoursewareRequest();

    /**
     * Both checks compare the bean's lesson usage, and together they decide which tracking events
     * fire.
     */
    private boolean isClassRoom() {
        return coursewareBean.getLessonUsage() == LessonUsage.CLASSROOM;
    }

    private boolean isAILesson() {
        return coursewareBean.getLessonUsage() == LessonUsage.AI_LESSON;
    }

    /**
     * Only "controllerChange" and "controlChange" actions post anything. Data "-1" or the user's
     * own mobile grants control (true), and any other value, including empty, posts false.
     * Malformed JSON is only printed.
     */
    private void judgeZmgPermission(String socketBody) {
        try {
            JSONObject jsonObject = new JSONObject(socketBody);
            String judgeString = (String) jsonObject.opt("action");
            if ("controllerChange".equals(judgeString) || "controlChange".equals(judgeString)) {
                String data = (String) jsonObject.opt("data");
                if (!TextUtils.isEmpty(data) && (data.equals("-1") || data.equals(coursewareBean.getUserMobile()))) {
                    EventBusUtils.post(new ZMGPermissionOwn(true));
                } else {
                    EventBusUtils.post(new ZMGPermissionOwn(false));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void handleZmlData(ZmlBean zmlBean) {
        handleZmlData(zmlBean, null);
    }

    /**
     * Does nothing without a ZML handler. The bu comes from the control-view handler, or
     * "ZM_CHILD" when there is none. The URL is then built, tracked as "pb_load_url" and loaded.
     */
    protected void handleZmlData(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean) {
        if (mZmlHandler == null) {
            return;
        }

        mZmlHandler.setParams(zmlBean, mCoursewareType, mControlViewHandler == null ? "ZM_CHILD" : mControlViewHandler.getBu());

        String url = mZmlHandler.getZmlUrl(zmlBean, gameCoursewareBean, isZMGame());
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("url", url);
        FullLinkHelper.trackWithMapAndFlag("pb_load_url", eventMap, true);

        loadUrl(url);
    }

    /**
     * Passes whether the current type is ZML so the handler can tell a document from a game.
     */
    protected void loadUrl(String url) {
        mZmlHandler.loadUrl(url, isZml());
    }

    /**
     * 获取与socket连接的状态，根据不同连接定位状态的不同
     */
    public void userConnectStatusChange(boolean isConnect, IsConnectBean isConnectBean) {
        // Forwards the socket connection state to the ZML handler, together with whether a game is
        // showing.
        mZmlHandler.userConnectStatusChange(isConnect, isConnectBean, isZMGame());
    }

    /**
     * Game history and live game actions are handled the same way: the action's JSON string goes
     * to the page with SEND_LOCAL_DATA and no key, and is then checked for a control change.
     */
    @Override
    public void onGameHistory(ZmgActionBean zmgActionBean) {
        String data = zmgActionBean.getData().toString();
        mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, null, data);
        judgeZmgPermission(data);
    }

    @Override
    public void onGameZmg(ZmgActionBean zmgActionBean) {
        String data = zmgActionBean.getData().toString();
        mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, null, data);
        judgeZmgPermission(data);
    }

    @Override
    public void onAudioplay(VoiceFileBean voiceFileBean) {
        // Audio and other media socket events below are reposted unchanged on the event bus for
        // their subscribers. Null beans are dropped.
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
    public void onAudioSeek(VoiceFileBean voiceFileBean) {
        if (voiceFileBean != null) {
            EventBusUtils.post(voiceFileBean);
        }
    }

    @Override
    public void onChatMessage(ChatMessageBean chatMessageBean) {
        if (chatMessageBean != null) {
            EventBusUtils.post(chatMessageBean);
        }
    }

    @Override
    public void onClosePptDoc(String pptUid) {
        if (mControlViewHandler != null) {
            mControlViewHandler.closePPTDoc(pptUid);
        }
    }

    @Override
    public void onCloseVideoFile(VideoFileBean videoFileBean) {
        if (videoFileBean != null) {
            EventBusUtils.post(videoFileBean);
        }
    }

    @Override
    public void onCloseVoiceFile(VoiceFileBean voiceFileBean) {
        if (voiceFileBean != null) {
            EventBusUtils.post(voiceFileBean);
        }
    }

    @Override
    public void onMuteVoice(MuteVoiceBean muteVoiceBean) {
    }

    @Override
    public void onMuteVoiceAll(MuteVoiceAllBean muteVoiceAllBean) {

    }

    @Override
    public void onScreenShot(ScreenShotBean screenShotBean) {
        if (screenShotBean != null) {
            EventBusUtils.post(screenShotBean);
        }
    }

    @Override
    public void onShowVideoFile(VideoFileBean videoFileBean) {
        if (videoFileBean != null) {
            EventBusUtils.post(videoFileBean);
        }
    }

    @Override
    public void onShowVoiceFile(VoiceFileBean voiceFileBean) {
        if (voiceFileBean != null) {
            EventBusUtils.post(voiceFileBean);
        }
    }

    @Override
    public void onTeacherAwnserAsk(AnswerAskBean answerAskBean) {
        // A granted request is posted on the event bus. A refused one only shows a long toast
        // telling the user that the teacher is busy.
        if (answerAskBean != null) {
            if (answerAskBean.isFlag()) {
                EventBusUtils.post(answerAskBean);
            } else {
                ToastUtils.showLong("老师正忙，稍后再举手");
            }
        }
    }

    @Override
    public void onVideoFile(VideoFileBean videoFileBean) {
        if (videoFileBean != null) {
            log("------VideoFileBean;;;;VideoFileBean:" + videoFileBean);

            // An "upload" video event first posts a VoiceFileBean with "close" and then the video
            // bean. onVoiceFile does the same for audio with a closing VideoFileBean.
            if ("upload".equals(videoFileBean.getType())) {
                EventBusUtils.post(new VoiceFileBean("close"));
            }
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
    public void onVideoPlay(VideoFileBean videoFileBean) {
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
    public void onVoiceFile(VoiceFileBean voiceFileBean) {
        if (voiceFileBean != null) {
            log("------VoiceFileBean;;;;VoiceFileBean:" + voiceFileBean);
            if ("upload".equals(voiceFileBean.getType())) {
                EventBusUtils.post(new VideoFileBean("close"));
            }
            EventBusUtils.post(voiceFileBean);
        }
    }

    @Override
    public void OnWhiteboardCatch(SocketMsgBean socketMsgBean) {
        // Cached whiteboard data and live whiteboard data both go through the same parseCallData.
        if (socketMsgBean != null) {
            Logger.d(TAG + "OnWhiteboardCatch;;;socketMsgBean:" + socketMsgBean.toString());
            if (mControlViewHandler != null) {
                mControlViewHandler.parseCallData(socketMsgBean);
            }
        }

    }

    @Override
    public void onWhiteBordData(SocketMsgBean socketMsgBean) {
        if (socketMsgBean != null) {
            Logger.d(TAG + "onWhiteBordData;;;socketMsgBean:" + socketMsgBean.toString());
            if (mControlViewHandler != null) {
                mControlViewHandler.parseCallData(socketMsgBean);
            }
        }
    }

    @Override
    public void onOperationNotify(String json) {

    }

    @Override
    public void onClientGraphAbility(ArrayList clientGraphAbility) {
    }

    /**
     * Always resizes the slide image to w by h with FIT_CENTER. The drawing layer is reset only
     * when the size differs from the cached controlViewWidth and controlViewHeight, which avoids
     * repeat resets.
     */
    private void resizeControlView(int w, int h) {
        setViewLayoutParams(pptImg, w, h);
        pptImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (w != controlViewWidth || h != controlViewHeight) {
            controlViewWidth = w;
            controlViewHeight = h;
            mControlViewHandler.resetSize(w, h, false);
        }
    }

    /**
     * The view must already have layout params, which inflated or attached views do.
     */
    protected void setViewLayoutParams(View view, int w, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        params.height = h;
        view.setLayoutParams(params);
    }

    /**
     * False while Glide is loading a slide image. It becomes true after success or the blackboard
     * fallback, and it gates scrollSlide in image mode.
     */
    private boolean isImgLoadFinished = false;

    /**
     * Ratio of the teacher's slide, set by loadSlides and compared in calculatePPTImgSize.
     */
    private double imgRatio;

    private int currentImgWidth;

    private int currentImgHeight;

    private int controlViewWidth;

    private int controlViewHeight;

    /**
     * Does nothing until a bitmap has given its size. Example for the first branch: container
     * 1600x900, imgRatio 1.33 and a 1024x768 image give tempImgRatio 1.33, which is below 16/9, so
     * the view becomes 1200x900.
     */
    protected void calculatePPTImgSize() {
        if (currentImgHeight == 0 || currentImgWidth == 0) return;

        double tempImgRatio = 1.0F * currentImgWidth / currentImgHeight;

        if (imgRatio > 1.2 && tempImgRatio < 16 / 9.0f) { //当前是16：9屏幕，如果当老师的课件为4:3,且左右有空隙
            resizeControlView((int) (containerHeight * tempImgRatio), containerHeight);
        } else {
            // Example: container width 1600, imgRatio 2.2 and a 2000x1000 image give tempImgRatio
            // 2.0, so the layer is 1600x800. Because 2.2 > 2.0, the image is then sized 1600x727,
            // top-aligned, on white.
            int pH = (int) (containerWidth / tempImgRatio);
            resizeControlView(containerWidth, pH);
            if (imgRatio > tempImgRatio) {// 左右有空隙(上下两边留白)
                //1,调整pptimg的位置
                int pptImgW = (int) (pH * tempImgRatio);
                int pptImgH = (int) (containerWidth / imgRatio);
                pptImg.setScaleType(ImageView.ScaleType.FIT_START);
                pptImg.setBackgroundColor(Color.WHITE);
                setViewLayoutParams(pptImg, pptImgW, pptImgH);
            }
        }
    }

    /**
     * Read from the "grayMixConfig" preference in initData. It applies only when media plays from
     * a local file.
     */
    private boolean mixSwitch;

    protected boolean isZml() {
        return CoursewareType.ZML == mCoursewareType;
    }

    protected boolean isZMGame() {
        return CoursewareType.ZMG == mCoursewareType
                || CoursewareType.ZMG2 == mCoursewareType;
    }

    /**
     * Used for draftboard slides and when an image fails to load. It fills the container and marks
     * the image as loaded so that scrolls apply.
     */
    private void setBlackBoardImg() {
        pptImg.setImageDrawable(null);
        pptImg.setImageResource(R.drawable.img_blackboard);
        resizeControlView(containerWidth, containerHeight);
        isImgLoadFinished = true;
    }

    /**
     * An empty URL is ignored.
     */
    protected void setNormalCourseware(String pptUrl) {
        if (TextUtils.isEmpty(pptUrl)) return;

        // Draftboard page 0 shows the built-in blackboard drawable without a network load.
        if (pptUrl.contains("draftboard/slide-0.png")) {
            setBlackBoardImg();
            return;
        }

        FullLinkHelper.trackSplitEvent("courseware_ppt_start");
        isImgLoadFinished = false;

        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).asBitmap().load(pptUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                FullLinkHelper.trackSplitEvent("courseware_ppt_fail");
                setBlackBoardImg();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The view sizes are computed from the bitmap before it is shown, and only then is
                // the image marked as loaded.
                currentImgWidth = resource.getWidth();
                currentImgHeight = resource.getHeight();
                calculatePPTImgSize();
                pptImg.setImageBitmap(resource);
                isImgLoadFinished = true;
            }
        });
    }

    protected boolean isForbid;

    protected String mBu;

    protected String userMobile;

    /**
     * Created in onViewCreated and set to null in onDestroy, so callers check for null.
     */
    protected IControlViewHandler mControlViewHandler;

    protected static final String GAME_PARAM = "toMobiles";

    protected boolean isShowGame = true;

    /**
     * Teardown order: socket, drawing handler, ZML handler, saved courseware data, the image
     * background callback, the dialog, and finally the web view. The web view is stopped, cleared
     * and detached from its container before destroy().
     */
    @Override
    public void onDestroy() {
        if(mSocketIOManager != null) {
            mSocketIOManager.onDestory();
        }

        if(mControlViewHandler != null ){
            mControlViewHandler.destory();
            mControlViewHandler = null;
            controlView = null;
        }
        mZmlHandler.destroy();
        SaveCoursewareData.getInstance().clear();

        if (pptImg != null && pptImg.getBackground() != null) {
            pptImg.getBackground().setCallback(null);
        }

        if (mHintDialog != null) {
            if (mHintDialog.isShowing()) {
                mHintDialog.dismiss();
            }
            mHintDialog = null;
        }

        // Runs only when both the container and the web view exist. The reference is then set to
        // null.
        if (webViewContainer != null && webZml != null) {
            webZml.stopLoading();
            webZml.clearHistory();
            webZml.removeAllViews();
            webViewContainer.removeAllViews();
            webZml.destroy();
            webZml = null;
        }

        super.onDestroy();
    }

    /**
     * 得到webview
     */
    protected BridgeWebView getWebView() {
        // Factory for the web view, which subclasses can override.
        return new BridgeWebView(getActivity());
    }

    protected abstract void initWebZml();

    protected String getCWGameUrl() {
        // Uses the configured game URL, or a fixed fallback when none is set.
        String url = AppConfigStore.getAppConfig().getClassroomGameUrl();
        if (TextUtils.isEmpty(url)) {
            url = "https://game.lesson-host.example/PuzzlePreview/web-mobile/index.html";
        }
        UserInfo userInfo = UserInfoStore.loadUserInfo();
        // Query parameters are joined with "&" when the URL already has a "?", and with "?"
        // otherwise. User info is loaded from the store on each call.
        return url + (url.contains("?") ? "&" : "?") + "usage=classwait" +"&grade="+userInfo.getGradeCode() + "&lessonuid="+mLessonUid+ "&env=" + LessonNavigator.getEnvironmentCode() + "&device=Android_kp:" + AppUtils.getVersionName(mActivity) +"&userId="+userInfo.getUserId();
    }


    /**
     * 处理视频和声音相关
     */
    protected boolean handleCoursewareAudioVideo(GameCoursewareBean gameCoursewareBean, JSONObject dataJsonObj) {
        // Returns true when the action was a media action (video, audio, or stop all) and has been
        // handled. It returns false so the caller can handle other actions.
        String action = (String) dataJsonObj.opt("action");
        if ("videoctl".equals(action)) {
            coursewareMediaControl(gameCoursewareBean, dataJsonObj, true);
            return true;
        } else if ("audioctl".equals(action)) {
            coursewareMediaControl(gameCoursewareBean, dataJsonObj, false);
            return true;
        } else if ("stopAllVideoAudio".equals(action)) {
            coursewareStopAllMedia();
            return true;
        }
        return false;
    }

    /**
     * JSON of the last media payload handled. An identical consecutive payload is skipped, and
     * coursewareStopAllMedia resets it.
     */
    private String lastMediaJson = "";

    /**
     * Reads "nativeUrl", "cmd", an optional "loop" (default false) and an optional "audioID" from
     * the payload's "data" object, then passes a MediaControl to the shared media manager for the
     * audioVideoLayout container.
     */
    private void coursewareMediaControl(GameCoursewareBean gameCoursewareBean, JSONObject dataJsonObj, boolean isVideo) {
        JSONObject jsonObj = dataJsonObj.optJSONObject("data");
        if (jsonObj == null) {
            return;
        }

        // The duplicate check and the store of lastMediaJson come before validation, so a payload
        // without a URL or command is still remembered.
        if (lastMediaJson.equals(jsonObj.toString())) {
            return;
        }

        lastMediaJson = jsonObj.toString();
        LogUtils.logDefault("action:videoctl    data:" + jsonObj.toString());
        try {
            String url = null;
            if (jsonObj.has("nativeUrl")) {
                url = jsonObj.getString("nativeUrl");
            }

            String cmdString = null;
            if (jsonObj.has("cmd")) {
                cmdString = jsonObj.getString("cmd");
            }

            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cmdString)) {
                return;
            }

            // Missing keys fall back to false for loop and null for audioID instead of throwing.
            boolean loop = jsonObj.has("loop") && jsonObj.getBoolean("loop");
            String audioID = jsonObj.has("audioID") ? jsonObj.getString("audioID") : null;

            // A file inside the downloaded game is preferred. Otherwise a relative path is
            // resolved against the page URL, and a full URL is used as it is.
            String localVideoUrl = getNativeUrl(gameCoursewareBean, url);
            String reviseSecondUrl = reviseSecondUrl(localVideoUrl, url);
            String initialUrl = TextUtils.isEmpty(localVideoUrl) ? reviseSecondUrl : localVideoUrl;
            if (initialUrl == null) {
                return;
            }

            // Only playback from a local file can pause the slide, and then only when mixSwitch is
            // on.
            boolean autoPausePPT = TextUtils.isEmpty(localVideoUrl) ? false : mixSwitch;
            MediaControl mediaControl = new MediaControl(isVideo, localVideoUrl, reviseSecondUrl, loop, PlayerCommand.Companion.getCmdByString(cmdString), audioID, autoPausePPT, initialUrl);
            CoursewareMediaManager.INSTANCE.dealMediaCommand(getActivity(), R.id.audioVideoLayout, mediaControl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void coursewareStopAllMedia() {
        CoursewareMediaManager.INSTANCE.releaseAll();
        lastMediaJson = "";
    }

    /**
     * 获取native资源路径
     */
    private String getNativeUrl(GameCoursewareBean cwgdata,  String url) {

        // An http(s) URL is first reduced with FileUtils2.getFileName and then looked up in the
        // game's versioned video folder. The path is returned only if that file exists. Otherwise,
        // including when there is no game bean, it returns null.
        if (url.startsWith("http")) {
            String fileName = FileUtils2.getFileName(url);
            url = fileName;
        }
        if (cwgdata != null) {
            String filePath = GameFileUtils.gameVerVideoPath(getActivity(), cwgdata.getGameId(), cwgdata.getVersion()) + File.separator;
            filePath += url;
            if (new File(filePath).exists()) {
                return filePath;
            }
        }
        return null;
    }

    /**
     * 修正URL
     */
    private String reviseSecondUrl(String localUrl, String url) {
        // Example: with mShouldLoadUrl ".../game/index.html?x=1" and no local file, "media/a.mp3"
        // becomes ".../game/media/a.mp3". If mShouldLoadUrl is empty, the relative path comes back
        // unchanged.
        String baseUrl = mShouldLoadUrl;
        String tempUrl = url;
        // 判断native url为空, 并且url不是http开头则进行以下操作
        if (TextUtils.isEmpty(localUrl) && !tempUrl.startsWith("http")) {
            // 是否截取字符串 ? 之前内容
            if (!TextUtils.isEmpty(baseUrl)) {
                baseUrl = baseUrl.split("\\?")[0];
                tempUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1) + tempUrl;
            }
        }
        return tempUrl;
    }

    /**
     * Slide id from loadSlides in image mode, used to build slide image URLs.
     */
    protected String imgHashcode;

    /**
     * Sends the web view's engine name to the socket manager. Nothing is sent if there is no web
     * view or manager, or if the user agent lacks "Chrome".
     */
    protected void uploadWebViewInfo() {
        if (null != webZml) {
            String str = webZml.getSettings().getUserAgentString();
            String keyword = "Chrome";
            String name = "";
            if (str.contains(keyword)) {
                // Takes the user agent from "Chrome" up to the next whitespace. For example, "...
                // Chrome/X.Y Mobile Safari" gives "Chrome/X.Y".
                int i = str.indexOf(keyword);
                name = str.substring(i);
                String[] split = name.split("\\s+");
                if (split.length > 1) {
                    name = split[0];
                }
                if (null != mSocketIOManager) {
                    mSocketIOManager.setWebViewInfo(name.trim());
                }
            }
        }
    }
}
