/*
 * Shows the classroom courseware area and chooses among a cover image, a pre-class game, a
 * downloaded local game or a web courseware page. EventBus events for lesson start, teacher
 * arrival and courseware upload set the flags isLessonBegin, isTeacherComing and
 * isUploadCourseware, and showCoursewareStatus reads them to decide what to display. Actions
 * coming out of the courseware page go through two listeners registered in initWebZml: one wraps
 * them as "whiteboard data" socket messages or forwards game messages, and the other sends game
 * actions through sendZmg unless local audio/video handling consumes them. Local games are built
 * in onLocalGameInfoGet, downloaded by startLocalDownload through LocalDialogManager, and loaded
 * from its downloadEnd callback. loadUrl only records the URL until the lesson has begun.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.classroom.type.DataSendType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.aiclass.video.CoursewareMediaManager;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.CourseWareZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomPresenter;
import com.cyvozo.children.parents.am.modules.video.classroom.ITopBottomListener;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherComingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceAllBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import com.cyvozo.lib_common.util.EventBusUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are made with newInstance, which stores the CoursewareBean in the arguments under
 * "coursewareBean"; the views below are bound through ButterKnife.
 */
public class CourseWareFragment extends BaseCoursewareFragment {

    /**
     * Full-area image shown over the courseware before class or before an upload; clicks on it are
     * forwarded to iTopBottomListener.
     */
    @BindView(R.id.coverView)
    ImageView coverView;
    @BindView(R.id.countDownTipLayout)
    FrameLayout countDownTipLayout;
    @BindView(R.id.countDownTipText)
    TextView countDownTipText;
    /**
     * Parent view handed to LocalDialogManager for the download UI; touches on it let
     * iTopBottomListener show or hide the top and bottom bars.
     */
    @BindView(R.id.coursewareLoadingLayout)
    FrameLayout coursewareLoadingLayout;
    /**
     * Consumes every touch and tells its parent not to intercept, so gestures stay on the drawing
     * area.
     */
    @BindView(R.id.whiteRelativeLayout)
    protected FrameLayout whiteRelativeLayout;

    public static final String TAG = CourseWareFragment.class.getSimpleName();
    private ITopBottomListener iTopBottomListener;
    /**
     * gameCoursewareBean is the current local game; lastGameCSBean is the one most recently passed
     * to the downloader and lets startLocalDownload skip a repeat request for the same course
     * while a download is running.
     */
    private GameCoursewareBean gameCoursewareBean, lastGameCSBean;
    private ClassRoomPresenter presenter;
    private double lastScroll;
    private ZmlBean mZmlBean;
    private WhiteBoardAClickListener whiteBoardAClickListener;
    /**
     * Set in onStop and cleared in onStart after the strokes are redrawn.
     */
    private boolean isStop = false;
    private boolean isUploadCourseware = false;
    /**
     * Once true, loadUrl really loads pages and showCoursewareStatus leaves the pre-class branch;
     * in the shown code it is only set to true.
     */
    boolean isLessonBegin = false;
    private boolean isTeacherComing = false;
    /**
     * True while the pre-class game from getCWGameUrl is showing; onTeacherComing starts the
     * countdown only in that state.
     */
    private boolean isGamePlaying = false;
    /**
     * Only set to true, so the teacher-arrival countdown runs at most once per fragment instance.
     */
    private boolean isCountDownPlaying = false;
    /**
     * Runs the delayed status check from onActivityCreated; onDestroyView clears its pending
     * callbacks.
     */
    private Handler mHandler = new Handler();
    private WaitTeacherTimer waitTeacherTimer;
    /**
     * Makes the next loadUrl reload a game URL even when it equals mLastZmlUrl; every load clears
     * it.
     */
    private boolean refreshCourseware = false;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_course_ware;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * 判断自定义的handle
     * CW 不同于 WB, 需要对游戏内固有的音视频控制
     */
    private boolean customLocalHandle(JSONObject actionData) {
        // opt returns null when "action" is missing, so the log then shows "null" rather than
        // throwing.
        LogUtils.logDefault("received zmg action:" + (String) actionData.opt("action"));

        // A true result means the action was consumed here, and the second listener in initWebZml
        // then sends nothing over the socket.
        if (handleCoursewareAudioVideo(gameCoursewareBean,actionData)) {
            return true;
        }
        return false;
    }

    public static CourseWareFragment newInstance(CoursewareBean coursewareBean) {

        Bundle args = new Bundle();
        args.putSerializable("coursewareBean", coursewareBean);
        CourseWareFragment fragment = new CourseWareFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Clearing the game bean makes any later startLocalDownload return at once, so this courseware
     * is handled only through handleZmlData.
     */
    public void emptyLocalGame(ZmlBean zmlBean) {
        gameCoursewareBean = null;
        mZmlBean = zmlBean;
        handleZmlData(mZmlBean);
    }

    @Override
    protected void initWebZml() {
        log("initWebZml");

        // Registers two listeners: the first turns page actions into whiteboard socket messages
        // (game messages excepted), and the second forwards actions through sendZmg.
        mZmlHandler.initWebZml(webZml, new SimpleZmlHandleListener() {
            @Override
            public void dataReady() {
                log("handleZmlData customHandle dataReady");
                // The page is first told to show currentPage, and the stored history strokes are
                // drawn afterwards.
                mZmlHandler.sendData(DataSendType.SEND_DATA, "showPage", currentPage);
                mControlViewHandler.drawZmlHistoryAction();
            }

            @Override
            public void getTotalPage(int totalPage) {
                log("handleZmlData getTotalPage totalPage： " + totalPage);
            }

            @Override
            public void customHandle(String action) {
                // Defaults used when parsing fails partway: a missing "action" or "data" key
                // throws JSONException, and the message is still sent below as whiteboard data
                // with whatever was read.
                String zmlAction = "";
                JSONObject data = null;
                try {
                    JSONObject actionData = new JSONObject(action);
                    zmlAction = actionData.getString("action");
                    data = actionData.getJSONObject("data");
                    String gameAction = "";
                    if (data != null && data.has("action")) {
                        gameAction = data.getString("action");
                    }
                    // This branch is empty and control falls past the try block, so a
                    // "hasGameOrH5" action with game true is still sent as a whiteboard message;
                    // only the gameMessage branch returns early.
                    if ("hasGameOrH5".equals(zmlAction) && data != null && data.has("game")
                            && data.getBoolean("game")) {
                        //先什么都不做
                    } else if (zmlAction.equals("gameMessage") && !TextUtils.isEmpty(gameAction) && isZMGame()) {
                        //zm/CW 不走公共推流通道
                        if (data == null) {
                            data = new JSONObject();
                        }

                        // Only a "gameMessage" whose nested data has a non-empty "action" reaches
                        // this switch while isZMGame holds; such messages go through the zmg
                        // socket calls and never become whiteboard data.
                        switch (gameAction) {
                            case "getHistory":
                                Logger.i(TAG + ": " + "游戏需要获取get zmg数据");
                                // Reply to a history request: the action is renamed
                                // "respondHistory" and "mobile" is copied from the nested "data"
                                // field; getString throws if that field is absent, and the
                                // JSONException is caught below so nothing is sent.
                                data.put("action", "respondHistory");
                                data.put("mobile", data.getString("data"));
                                mSocketIOManager.sendGetZmg(data);
                                break;
                            default:
                                // The game data is wrapped as {"data": data}. Because org.json
                                // keeps the reference, the "toMobiles" default added to data
                                // afterwards still appears inside allData.
                                JSONObject allData = new JSONObject();
                                allData.put("data", data);

                                if (data.isNull("toMobiles")) {
                                    data.put("toMobiles", new JSONArray());
                                }

                                mSocketIOManager.sendZmg(allData);
                                break;
                        }

                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Every other action travels as a whiteboard event at (0,0) with actionId -1 and
                // name "zmlMessage", marked as ended, carrying the action name and data. For
                // example {"action":"pageChange","data":{...}} is sent with action "pageChange".
                SocketMsgBean zmlBeanSocketMsgBean = new SocketMsgBean();
                zmlBeanSocketMsgBean.setMsgType("whiteboard data");
                WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean<>();
                whiteBoardEventBean.setX(0);
                whiteBoardEventBean.setY(0);
                whiteBoardEventBean.setActionId(-1);
                whiteBoardEventBean.setActionName("zmlMessage");
                ZmlActionBean zmlActionBean = new ZmlActionBean();
                zmlActionBean.setAction(zmlAction);
                zmlActionBean.setData(data);
                whiteBoardEventBean.setActionOptions(zmlActionBean);
                whiteBoardEventBean.setIsEnd(true);
                zmlBeanSocketMsgBean.setMsgData(whiteBoardEventBean);

                sendWhiteBoardData(zmlBeanSocketMsgBean);

                log("handleZmlData customHandle action:" + zmlAction);
            }

            @Override
            public void questionOperation(JSONObject question) {
                // Same whiteboard envelope as customHandle, but the action is always
                // "questionOperation" and the data is the question object itself.
                SocketMsgBean zmlBeanSocketMsgBean = new SocketMsgBean();
                zmlBeanSocketMsgBean.setMsgType("whiteboard data");
                WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean<>();
                whiteBoardEventBean.setX(0);
                whiteBoardEventBean.setY(0);
                whiteBoardEventBean.setActionId(-1);
                whiteBoardEventBean.setActionName("zmlMessage");
                ZmlActionBean zmlActionBean = new ZmlActionBean();
                zmlActionBean.setAction("questionOperation");
                zmlActionBean.setData(question);
                whiteBoardEventBean.setActionOptions(zmlActionBean);
                whiteBoardEventBean.setIsEnd(true);
                zmlBeanSocketMsgBean.setMsgData(whiteBoardEventBean);

                sendWhiteBoardData(zmlBeanSocketMsgBean);

                log("handleZmlData questionOperation： " + question.toString());
            }
        }, new SimpleZmlHandleListener() {
            @Override
            public void customHandle(String action) {
                try {
                    JSONObject actionData = new JSONObject(action);
                    if (customLocalHandle(actionData)) {
                        return;
                    }
                    JSONObject allData = new JSONObject();
                    allData.put("data", actionData);

                    // Adding "toMobiles" after the wrap still reaches allData, since the wrapper
                    // holds the same JSONObject; the send is skipped silently when no socket
                    // manager is set.
                    if (actionData.isNull("toMobiles")) {
                        actionData.put("toMobiles", new JSONArray());
                    }

                    if (mSocketIOManager != null)
                        mSocketIOManager.sendZmg(allData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 游戏获取历史记录：重画历史笔迹并回复历史数据
             */
            @Override
            public void getHistory(String action) {
                // The redraw runs before parsing, so strokes are redrawn even when the reply fails
                // because the action has no "data" field.
                mControlViewHandler.drawZmlHistoryAction();
                try {
                    JSONObject actionData = new JSONObject(action);
                    actionData.put("action", "respondHistory");
                    actionData.put("mobile", actionData.getString("data"));

                    if (mSocketIOManager != null)
                        mSocketIOManager.sendGetZmg(actionData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void allReady() {
                super.allReady();

                //加载成功
                HashMap<String, String> args = new HashMap<>();
                String value = "";
                if (mZmlBean != null) value = mZmlBean.getCouresewareId();
                args.put("coursewareId", value);
                FullLinkHelper.trackMapResult("courseware_loaded", args, true, null);

                //原生给游戏注入数据
                if (mZmlHandler != null && coursewareBean.getStudents() != null && !coursewareBean.getStudents().isEmpty()) {
                    mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, "setAllUsersInfo",
                            GsonUtil.beanToString(coursewareBean.getStudents()));
                }
            }
        });
    }

    @Override
    protected IZmlHandler initZmlHandler() {
        return new CourseWareZmlHandler(mActivity);
    }

    @Override
    public SocketIOManager getSocketIoManager() {
        return ((ClassRoomActivity) getActivity()).getSocketIoManager();
    }

    public void setTopBottomListener(ITopBottomListener iTopBottomListener) {
        this.iTopBottomListener = iTopBottomListener;
    }


    /**
     * Builds an "&key&value" descriptor from mCoursewareType; for example, ZMG with an H5 id of 42
     * gives "&courseware_type&ZMG&courseware_id&42". ZMG2 is reported as "ZMG2.0". Any other type
     * counts as Office when imgHashcode is non-empty and not "draftboard", and as Board otherwise.
     */
    public String getCoursewareInfo() {
        String coursewareInfo;
        switch (mCoursewareType) {
            case CoursewareType.ZML:
                if (mZmlBean == null) coursewareInfo = "&courseware_type&ZML";
                else {
                    coursewareInfo = "&courseware_type&ZML&courseware_id&" + mZmlBean.getCouresewareHfiveId();
                }
                break;

            case CoursewareType.ZMG:
                if (mZmlBean == null) coursewareInfo = "&courseware_type&ZMG";
                else {
                    coursewareInfo = "&courseware_type&ZMG&courseware_id&" + mZmlBean.getCouresewareHfiveId();
                }
                break;

            case CoursewareType.ZMG2:
                if (mZmlBean == null) coursewareInfo = "&courseware_type&ZMG2.0";
                else {
                    coursewareInfo = "&courseware_type&ZMG2.0&courseware_id&" + mZmlBean.getCouresewareHfiveId();
                }
                break;

            default:
                if (!TextUtils.isEmpty(imgHashcode) && !imgHashcode.equals("draftboard"))
                    coursewareInfo = "&courseware_type&Office";
                else coursewareInfo = "&courseware_type&Board";
                break;
        }
        return coursewareInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whiteRelativeLayout.setOnTouchListener((v, motionEvent) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
        // Sizes the drawing layer to the container before any courseware size is known;
        // setCoursewareSize later resizes it with the flag false.
        mControlViewHandler.resetSize(containerWidth, containerHeight,true);
        // Gives the LocalDialogManager instance this fragment's loading layout, type 2 and the
        // callbacks below, so download progress and retries come back to this fragment.
        LocalDialogManager.getInstance()
                .setParentView(coursewareLoadingLayout)
                .setLocalManagerType(2)
                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
                    @Override
                    public void courseLoadingBegin() {
                        // While a download is running, the PPT image and the courseware web view
                        // are hidden, provided the activity is still alive.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            pptImg.setVisibility(View.GONE);
                            mZmlHandler.getZmUtils().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void downloadEnd(boolean success) {
                        // The downloaded game is loaded only when the download succeeded, was
                        // started by startLocalDownload, and zml data exists. The flag is cleared
                        // in every case, so a later request for the same course is not skipped.
                        if (mZmlBean != null && isInLocalDownload && success) {
                            handleZmlData(mZmlBean, gameCoursewareBean);
                        }
                        isInLocalDownload = false;
                    }

                    @Override
                    public void retry() {
                        // Asks the presenter again for the lesson with the current id, type and
                        // bu.
                        presenter.getZmlLesson(new ZmlBody(mZmlId, mCoursewareType, mBu));
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The presenter comes from the host activity here; retry and getCourseware both use
            // it.
            presenter = ((ClassRoomActivity) getActivity()).getPresenter();
            coverView.setOnClickListener(view -> {
                if (iTopBottomListener != null) {
                    iTopBottomListener.clickActionTopOrBottomFragment();
                }
            });

            coursewareLoadingLayout.setOnTouchListener((view, motionEvent) -> {
                if (iTopBottomListener != null) {
                    iTopBottomListener.judgeShowHideTopBottom();
                }
                // Returning false lets the touch keep travelling to the views below after the bars
                // are toggled.
                return false;
            });
        }

        mControlViewHandler.init(LessonUsage.CLASSROOM, classType, getWhiteBoardListener());
        // The first status check runs 2 seconds after creation and is skipped if the activity
        // reference is gone; onDestroyView removes it if it is still pending.
        mHandler.postDelayed(() -> {
            if (mActivity == null) return;

            showCoursewareStatus();
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a stop, the strokes are redrawn once on the next start.
        if (isStop) {
            if (mControlViewHandler != null) {
                mControlViewHandler.drawDrop();
            }
            isStop = false;
        }
    }

    /**
     * 根据上下课状态，显示当前课件显示状态
     */
    private void showCoursewareStatus() {
        // Decision table. Lesson begun and courseware uploaded: the courseware is shown. Lesson
        // begun but nothing uploaded: the blackboard image. Before the lesson with the teacher
        // arrived: the blank-courseware image. Before the lesson otherwise: the pre-class game.
        if (isLessonBegin) {

            if (isUploadCourseware) {
                resetCoursewareType(mCoursewareType == CoursewareType.NORMAL);
                if (mCoursewareType != CoursewareType.NORMAL) {
                    if (mZmlHandler != null) {
                        // && binds tighter than ||. A non-ZML type with a game bean downloads the
                        // local game, and so does a case with no URL yet; otherwise the recorded
                        // URL is loaded. For example, ZML with a known URL calls loadUrl, while
                        // ZML without one reaches startLocalDownload, which returns at once if
                        // there is no game bean.
                        if (mCoursewareType != CoursewareType.ZML && gameCoursewareBean != null
                                || TextUtils.isEmpty(mShouldLoadUrl)) {
                            startLocalDownload();
                        } else loadUrl(mShouldLoadUrl);
                    }
                }
                removeCoverView();
            } else {
                setCoverViewBg(R.drawable.img_blackboard);
            }

        } else {

            if (isTeacherComing) {
                setCoverViewBg(R.drawable.img_courseware_blank);
            } else {
                isGamePlaying = true;
                resetCoursewareType(false);
                // Marks the pre-class game as playing so that a teacher-arrival event starts the
                // countdown.
                mZmlHandler.loadUrl(getCWGameUrl(), false);
            }

        }
    }

    private void startLocalDownload() {
        if (gameCoursewareBean == null) return;

        // A repeat request is ignored only when it is for the same course and a download is still
        // in progress; once downloadEnd clears the flag, the same course can be downloaded again.
        if (gameCoursewareBean.isSameCourse(lastGameCSBean) && isInLocalDownload) {
            return;
        }

        lastGameCSBean = gameCoursewareBean;
        isInLocalDownload = true;

        List<GameCoursewareBean> gameCourseware = new ArrayList<>();
        gameCourseware.add(lastGameCSBean);

        //内置课件离线下载
        LocalDialogManager.getInstance().startDownLoadInit(gameCourseware);
    }

    private void removeCoverView() {
        coverView.setVisibility(View.GONE);
    }

    private void setCoverViewBg(int resId) {
        coverView.setVisibility(View.VISIBLE);
        coverView.setImageResource(resId);
    }

    /**
     * Builds the local game from the manifest (URL, version, id, videos) and the zml data (name,
     * and the H5 id as trId). Before the lesson starts, the download waits for
     * showCoursewareStatus.
     */
    public void onLocalGameInfoGet(ManiFest manifest, ZmlBean zmlBean) {
        mZmlBean = zmlBean;
        gameCoursewareBean = new GameCoursewareBean();
        gameCoursewareBean.setUrl(manifest.getUrl());
        gameCoursewareBean.setVersion(manifest.getVersion());
        gameCoursewareBean.setName(zmlBean.getName());
        gameCoursewareBean.setGameId(manifest.getId());
        gameCoursewareBean.setVideos(manifest.getVideos());
        gameCoursewareBean.setTrId(String.valueOf(zmlBean.getCouresewareHfiveId()));

        if (isLessonBegin) {
            startLocalDownload();
        }
    }

    @Override
    protected void getCourseware(ZmlBody zmlBody) {
        presenter.getZmlLesson(zmlBody);
    }

    @Override
    protected void cancelCoursewareRequest() {
        presenter.cancelCoursewareRequest();
    }

    @Override
    protected void loadUrl(String zmlUrl) {
        Logger.d("coursewareFragment: 加载webView课件 zmlUrl " + zmlUrl);

        mShouldLoadUrl = zmlUrl;

        if (!isLessonBegin) return;

        // For games, a repeat of the last URL is ignored unless reloadCourseware was called. For
        // example, loading the same game URL twice reloads only once; other courseware reloads on
        // every call.
        if (isZMGame()) {
            if (refreshCourseware || !mShouldLoadUrl.equals(mLastZmlUrl)) {
                mLastZmlUrl = mShouldLoadUrl;
                mZmlHandler.loadUrl(mLastZmlUrl, isZml());
                refreshCourseware = false;
            }
            return;
        }

        mLastZmlUrl = mShouldLoadUrl;
        mZmlHandler.loadUrl(mLastZmlUrl, isZml());
        refreshCourseware = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //窗口使用半透明像素格式
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Without a thread mode this runs on the posting thread. Only events whose mobile matches this
     * user's mobile change isForbid and the drawing permission.
     */
    @Subscribe
    public void isForbddenDrawEvent(ForbiddenDrawBean forbiddenDrawBean) {
        if (mActivity == null) return;

        if (forbiddenDrawBean.getMobile().equals(coursewareBean.getUserMobile())) {
            log("forbidden draw  isForbidden : " + forbiddenDrawBean.getIsdrawforbidden());
            isForbid = forbiddenDrawBean.getIsdrawforbidden();
            if (mControlViewHandler != null) {
                mControlViewHandler.setCanCanvas(!isForbid);
            }
        }
    }

    /**
     * 直播开始收到的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent lessonStartEvent) {
        // Sets the flag first so that showCoursewareStatus takes the lesson-begun branch.
        isLessonBegin = true;
        showCoursewareStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacherComing(TeacherComingEvent teacherComingEvent) {
        // isTeacherComing is set before the countdown, so the status check in onFinish shows the
        // blank-courseware image if the lesson has not yet begun. The countdown lasts 4000 ms with
        // a tick every 1000 ms and plays the close_game sound.
        isTeacherComing = true;
        if (isGamePlaying && !isCountDownPlaying) {
            isCountDownPlaying = true;
            countDownTipLayout.setVisibility(View.VISIBLE);
            waitTeacherTimer = new WaitTeacherTimer(4 * 1000, 1000);
            waitTeacherTimer.start();
            MediaPlayerManager.getInstance().play(mActivity, R.raw.close_game);
        }
    }

    /**
     * Counts down the pre-class game's closing tip, then hands control back to
     * showCoursewareStatus.
     */
    class WaitTeacherTimer extends CountDownTimer {

        public WaitTeacherTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.i(TAG + "CountDownTimer--onFinish:");
            countDownTipLayout.setVisibility(View.GONE);
            // The status check runs while isGamePlaying is still true and is cleared only
            // afterwards.
            showCoursewareStatus();
            isGamePlaying = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left; for example, 2500 ms shows "2".
            countDownTipText.setText((millisUntilFinished / 1000) + "");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareScreen(ShareScreenBean shareScreenBean) {
        if (mZmlHandler != null) {
            // Stage changes are passed to the courseware page as JSON under "onStageChange".
            mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, "onStageChange", GsonUtil.beanToString(shareScreenBean));
        }
    }

    /**
     * 上传完ppt回复课件信息
     *
     * @param uploadCoursewareEvent 接收文件上传反馈信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPPTEvent(UploadCoursewareEvent uploadCoursewareEvent) {
        log("onUploadPPTEvent event=" + uploadCoursewareEvent);
        // The cover is removed whenever the lesson has begun, whatever the isUpload value; the
        // stored flag is only read the next time showCoursewareStatus runs.
        isUploadCourseware = uploadCoursewareEvent.isUpload();
        if (isLessonBegin) {
            removeCoverView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPicEvent(UploadPicEvent event) {
        mSocketIOManager.sendOpenPPTDoc(event);
    }

    @Override
    public void setCoursewareSize(int width, int height) {
        // The PPT image is recalculated only for NORMAL courseware; the drawing layer is resized
        // every time, with the flag false.
        super.setCoursewareSize(width, height);
        if (mCoursewareType == CoursewareType.NORMAL) {
            calculatePPTImgSize();
        }
        if (mControlViewHandler != null) {
            mControlViewHandler.resetSize(width, height,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhiteBoardToolEvent(WhiteBoardToolBean whiteBoardToolEvent) {
        if (mControlViewHandler != null) {
            mControlViewHandler.setParams(whiteBoardToolEvent);
        }
    }


    @Override
    public void onMuteVoice(MuteVoiceBean muteVoiceBean) {
        // Re-posts the bean on the event bus so that other subscribers handle muting.
        EventBusUtils.post(muteVoiceBean);
    }

    @Override
    public void onMuteVoiceAll(MuteVoiceAllBean muteVoiceAllBean) {
        EventBusUtils.post(muteVoiceAllBean);
    }

    public void setWhiteBoardClickListener(WhiteBoardAClickListener whiteBoardAClickListener) {
        this.whiteBoardAClickListener = whiteBoardAClickListener;
    }

    /**
     * 标记下次加载时强制重新加载课件
     */
    public void reloadCourseware() {
        // Read by loadUrl, and it matters only for games, since other courseware reloads on every
        // call.
        refreshCourseware = true;
    }

    @Override
    public void onOperationNotify(String operationNotify) {
        // "3" forbids drawing and "4" allows it; any other value, or an empty one, is ignored. The
        // posted bean carries this user's mobile, which is the value isForbddenDrawEvent matches.
        if (!TextUtils.isEmpty(operationNotify) && ("3".equals(operationNotify) || "4".equals(operationNotify))) {
            isForbid = "3".equals(operationNotify);
            EventBusUtils.post(new ForbiddenDrawBean(coursewareBean.getUserMobile(), isForbid));
        }
    }

    @Override
    public void onDestroyView() {
        // The delayed status check and the countdown are cancelled before super so that neither
        // touches views after they are destroyed; all courseware media is also stopped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (waitTeacherTimer != null) {
            waitTeacherTimer.cancel();
            waitTeacherTimer = null;
        }
        CoursewareMediaManager.INSTANCE.stopAll();
        super.onDestroyView();
    }
}
