/*
 * Runs a classroom screen that first downloads courseware and then joins a live session over a
 * socket and a media channel. The flow starts in initData, which shows a loading overlay and
 * requests lesson data, then downloads the whiteboard files, then a share of the videos. When that
 * share finishes, or the user presses join on the overlay, initAfterEnterClass lays out the
 * fragments, connects the socket and requests partner data. Socket callbacks, EventBus events and
 * the AiClassManager callbacks then drive dialogs, the media fragment and the player. onDestroy
 * closes the socket, media engine, receiver, downloads and pending handler tasks.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAudioManager;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.classroom.lesson.LessonTypeChecker;
import com.cyvozo.children.parents.am.classroom.mode.AiDownloadManager;
import com.cyvozo.children.parents.am.classroom.player.PlaybackCallback;
import com.cyvozo.children.parents.am.classroom.presenter2.ClassroomPresenter;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.Chapter;
import com.cyvozo.children.parents.am.db.entity.PlayType;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.db.entity.RecordStatus;
import com.cyvozo.children.parents.am.di.component.DaggerActivityComponent;
import com.cyvozo.children.parents.am.di.factory.ChatModule;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.ITopBottomListener;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaAiBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopAiBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlStatus;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherLeavingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassBottomFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassTopFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.CourseWareFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.playback.player.HomeKeyService;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.util.DeviceUtil;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.util.UrlUtils;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog;
import com.cyvozo.children.parents.am.widget.dialog.ClassRefreshDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI互动课教室
 */
public class AiClassRoomActivity extends BaseMvpActivity<LessonRecordContract.LessonRecordView, ClassroomPresenter> implements LessonRecordContract.LessonRecordView, ITopBottomListener, PlaybackCallback {
    /**
     * Tracks whether the top bar is shown, so each tap on the room toggles it;
     * hideTopBottomRunnable resets it to false when the timed hide fires.
     */
    private  boolean isTopBottomVisible = false;
    /**
     * Horizontal space in pixels kept free beside the courseware for the media column; it is
     * converted from dp once, when the activity object is built, and is used by
     * calculateCourseWareSize.
     */
    private int sideMarginPx = DensityUtils.dp2px(136.0F);
    /**
     * Set by onLessonEndBeanEvent; once true, goBackCheck skips the confirmation dialog and goBack
     * posts a home refresh event.
     */
    public boolean isLessonFinished = false;
    /**
     * 是否已开始上课
     */
    public static boolean lessonStarted = false;
    /**
     * Microphone state sent to the server in socketConnect; initAfterEnterClass sets it to
     * "unmute" or "mute" from the media engine's device check before connecting.
     */
    private String micState = "";
    private AudioManager audioManager;
    public static final String ZML_BEAN_KEY = "PARAM_ZML_BEAN";
    private CommonDialog loadingDialog;
    private HomeKeyService homeKeyService;
    /**
     * Channel type this client asks for; onUserJudge accepts the server's choice only when it is
     * "agora" and this value contains "agora".
     */
    private String channelName = "agora";
    /**
     * Stays empty until onUserJudge accepts the server's channel; getState and refreshClassRoom
     * only act on it once it is set.
     */
    private String joinedChannel = ""; // 服务端仲裁后的频道
    /**
     * Sent both in the socket init and in the courseware and media beans, so all three see the
     * same room type.
     */
    public int roomType = ClassType.AI_LESSON;
    /**
     * Schedules the timed top bar hide and the delayed steps of a classroom refresh; onDestroy
     * clears everything still queued on it.
     */
    Handler mainHandler = new Handler();
    private GameCoursewareBean gameCoursewareBean;//游戏课件
    private ConfirmationDialog closeLessonDialog;
    /**
     * Only dismissFruitPopupRunnable reads or clears this field; the reward popup that
     * showMagicFruitPopup builds is kept in magicFruitPopup.
     */
    PopupWindow fruitPopup;
    private ClassRefreshDialog refreshDialog;
    /***
     multi-lesson 互动多人课，
     single-lesson 互动一对一课
     */
    public String lessonType; //课程类型
    /**
     * Set from the lesson type in the intent bean; it hides bottom tools, keeps the skip button
     * hidden, and leaves recordId out of the socket init for multi lessons.
     */
    private boolean isMultiLesson;//互动多人课
    private boolean isScanCodeLesson = false;    //是否是扫码课
    /**
     * Stays true until the download callback moves on to the record path; btnJoinRoom uses it to
     * tell a failed download apart from one that got past courseware loading.
     */
    private boolean isCoursewareLocal = true; // 是否为离线课件
    /**
     * Filled by downloadVideos with the full video list, so the files left after the first share
     * can be downloaded in the background once the class is entered.
     */
    private List<String> videoList; // 视频课件
    private ConfirmationDialog noNetworkDialog;
    private String account;
    /**
     * Shared by every listener from getSocketIoListener, so the mute state is posted once per
     * socket connection; onSocketConnect sets it back to false.
     */
    private boolean isMuteStateSynced = false; // 禁言状态是否已同步
    private NetStateReceiver netStateReceiver;
    /**
     * Injected in initInjector; it must be set before initAfterEnterClass, which installs
     * listeners on it and connects.
     */
    @Inject
    SocketIOManager socketManager;
    /**
     * 布局
     */
    AiClassMediaFragment mediaFragment;
    /**
     * Built in initTopFragment, earlier than the other fragments, so the top bar with refresh and
     * back is available while files are still downloading.
     */
    AiClassTopFragment topFragment;
    AiClassBottomFragment bottomFragment;
    AiCourseWareFragment courseWareFragment;
    @BindView(R.id.topFragment)
    FrameLayout topFrameLayout;
    @BindView(R.id.bottomFragment)
    FrameLayout bottomFrameLayout;
    @BindView(R.id.mediaFragment)
    FrameLayout mediaFrameLayout;
    @BindView(R.id.courseWareFragment)
    FrameLayout courseWareFrameLayout;
    @BindView(R.id.loadingLayout)
    FrameLayout loadingLayout;
    /**
     * Lesson data that survives activity recreation through onSaveInstanceState and onCreate, and
     * is passed to the courseware fragment in initOtherFragment and onStart.
     */
    private ZmlBean zmlBean;
    private ClassRoomBean classRoomBean;
    PopupWindow magicFruitPopup;
    /**
     * 课堂Id
     */
    private String lessonUid;
    /**
     * 课程记录Id
     */
    private String recordId;
    private UserInfo userInfo;
    /**
     * 课件排版参数
     */
    private int screenWidth;
    /**
     * Cached once nonzero, so the display is measured only on the first layout pass.
     */
    private int screenHeight;
    /**
     * Computed only while zero, so after the first layout the same left margin is reused by the
     * courseware, the bottom bar and the media fragment.
     */
    private int courseWareMarginLeft; //课件和媒体流布局左右的间距
    private int courseWareWidth;
    private int courseWareHeight;
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ai_class_room;
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    /**
     * Puts the bean under the key "classRoomBean", which initBeforeEnterClass reads back with
     * getSerializableExtra; both sides must use the same key.
     */
    public static void openClassRoomActivity(Context context, ClassRoomBean bean) {
        Intent intent = new Intent(context, AiClassRoomActivity.class);
        intent.putExtra("classRoomBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the lesson data so a recreated activity can hand it to the courseware fragment
        // without requesting it again.
        if (outState != null) {
            outState.putParcelable(ZML_BEAN_KEY, zmlBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bean is restored before calling the superclass, so the field is set before the
        // base class continues setup; a missing saved value leaves the current field as it is.
        if (savedInstanceState != null) {
            ZmlBean zmlBean = (ZmlBean) savedInstanceState.getParcelable(ZML_BEAN_KEY);
            if (zmlBean != null) {
                this.zmlBean = zmlBean;
            }
        }
        super.onCreate(savedInstanceState);

    }

    AiClassManager classController;

    @Override
    public void initInjector() {

        // Builds the Dagger component with a ChatModule bound to this activity and injects fields
        // such as socketManager.
        DaggerActivityComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .chatModule(new ChatModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData() {
        initBeforeEnterClass();
    }

    /**
     * Reads the intent bean, so a launch without "classRoomBean" fails right here. It resets the
     * static lessonStarted, since that value outlives any single activity. It creates the
     * controller in the PRE_CONNECT state, registers the network receiver, shows the top bar and
     * starts the download overlay.
     */
    private void initBeforeEnterClass() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        classRoomBean = (ClassRoomBean) getIntent().getSerializableExtra("classRoomBean");
        isMultiLesson = LessonTypeChecker.INSTANCE.isMultiLesson(classRoomBean.getAiLessonType());
        isScanCodeLesson = LessonTypeChecker.INSTANCE.isScanCodeLesson(classRoomBean.getAiLessonType());
        Log.e("AiClassRoom", "Ai扫码课么？" + isScanCodeLesson);
        lessonUid = classRoomBean.getLessonUId();
        recordId = classRoomBean.getRecordId();
        lessonType = isMultiLesson ? "multi-lesson" : "single-lesson";
        // Kept only if it was already set; otherwise the stored user is loaded, and its account is
        // used as this student's key in socket and mute handling.
        if (userInfo == null)
            userInfo = UserInfoStore.loadUserInfo();
        account = userInfo.getAccount();
        homeKeyService = new HomeKeyService(this);
        homeKeyService.setOnHomePressedListener(() -> {
            FullLinkHelper.trackSplitEvent("ai_lesson_home_key");
        });
        lessonStarted = false;
        classController = new AiClassManager(this,
                socketManager,
                this,
                lessonUid, //课堂Id
                isMultiLesson);//是否是互动多人课

        classController.setStatus(RecordStatus.PRE_CONNECT);
        //获取手机网络状态
        IntentFilter detailFilter = new IntentFilter();
        // The string is the value of ConnectivityManager.CONNECTIVITY_ACTION, which is the action
        // NetStateReceiver checks for.
        detailFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netStateReceiver = new NetStateReceiver();
        registerReceiver(netStateReceiver,
                detailFilter);
        initTopFragment ();
        initLocalGame();
    }

    private void initTopFragment() {
        topFragment = AiClassTopFragment.newInstance(new ClassTopAiBean(classRoomBean.getSubjectName()));
        topFragment.setOnTopActionListener(new AiClassTopFragment.OnTopActionListener() {
            @Override
            public void classroomRefresh() {
                refreshClassRoom();
            }

            @Override
            public void onBackPressed() {
                goBackCheck();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.topFragment, topFragment, ClassTopFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
        // Shows the top bar right away and schedules it to hide after 6000 ms.
        showTopBottomFragment(true, 6000);
    }

    /**
     * Starts the lesson data request and the loading overlay at the same time. The callbacks form
     * a state machine. retry repeats the data request. downloadEnd switches to the record path,
     * whose result reaches showRecordInfo and starts the whiteboard download. btnJoinRoom either
     * reports failure or enters the class early.
     */
    private void initLocalGame() {
        getZmlLessonBefore();//拓展课游戏
        isCoursewareLocal = true;
        LocalDialogManager.getInstance()
                .initCoursewareLoading(this, 7)
                .setLocalManagerType(1)
                .setParentView(loadingLayout)
                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
                    @Override
                    public void courseLoadingBegin() {

                    }

                    @Override
                    public void retry() {
                        getZmlLessonBefore();
                    }

                    // Loading the record path leads to showRecordInfo, which starts the
                    // whiteboard and then the video downloads.
                    @Override
                    public void downloadEnd(boolean isLocal) {
                        isCoursewareLocal = false;
                        mPresenter.loadRecordPath(recordId);
                    }

                    @Override
                    public void btnJoinRoom() {
                        // Still true here means downloadEnd never ran, so there is nothing to
                        // play: pending downloads are destroyed and the fail dialog offers only
                        // leaving.
                        if (isCoursewareLocal) {//离线课件加载失败
                            AiDownloadManager.Companion.getInstance().onDestroy();
                            showDownloadFailDialog();
                        } else {
                            // Joining early enters the class now and restarts the video download
                            // with the full list in the background, without a progress or speed
                            // callback.
                            isEnteringClass = false;
                            if (topFragment != null)
                                topFragment.setTopLayoutVisible();
                            initAfterEnterClass();
                            if (videoList != null && !videoList.isEmpty()) {
                                //加载视频
                                AiDownloadManager.Companion.getInstance().onDestroy();
                                AiDownloadManager.Companion.getInstance().downloadMulti(AiDownloadManager.DownLoadType.VIDEO, videoList, null, null);
                            }
                        }
                    }

                }).showCourseWareLoading();
    }

    /**
     * Order matters. Layout and fragments come first, so the media fragment exists before socket
     * callbacks reach it. The mic state is set before socketConnect sends it. Listeners are
     * installed before connecting, so no early event is missed. This runs either from btnJoinRoom
     * or when the first video share reaches 100 percent.
     */
    private void initAfterEnterClass() {
        // 清空可能影响kp的数据
        ZMMediaEngine.getInstance().clearUsers();
        ServerChoose.INSTANCE.start(this);
        // 视频播放器数据初始化
        JZAudioManager.init(getApplication());
        //埋点
        ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo()
                .setLessonUid(lessonUid));

        ZMTrackerConfig.getInstance()
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setRole("student");

        //课件宽高
        layoutCourseWare();
        //初始化其他fragment
        initOtherFragment();
        boolean available = ZMMediaEngine.getInstance().checkDevice(this);
        if (available) {
            micState = "unmute";
        } else {
            micState = "mute";
        }

        socketManager.setSocketIoListener(getSocketIoListener());
        socketManager.setAiClassSocketListener(classController);
        socketConnect();
        //获取小伙伴数据
        mPresenter.getPartnerInfo();
        mPresenter.giveGood();
        FullLinkHelper.trackWithJson("kty_classroom_enter", getFullLinkedStr());
    }

    /**
     * Places the courseware box at the computed left margin, the bottom bar under it with the same
     * width, and the media column on the right. It returns early if the activity is already going
     * away, since the views may be gone.
     */
    private void layoutCourseWare() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        calculateCourseWareSize();

        FrameLayout.LayoutParams courseWareParams = (FrameLayout.LayoutParams) courseWareFrameLayout.getLayoutParams();
        courseWareParams.width = courseWareWidth;
        courseWareParams.height = courseWareHeight;
        courseWareParams.setMargins(this.courseWareMarginLeft, 0, 0, 0);
        courseWareParams.gravity = Gravity.LEFT | Gravity.TOP;
        courseWareFrameLayout.setLayoutParams(courseWareParams);

        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomFrameLayout.getLayoutParams();
        bottomParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        bottomParams.setMargins(this.courseWareMarginLeft, 0, 0, 0);
        bottomParams.width = courseWareWidth;
        bottomFrameLayout.setLayoutParams(bottomParams);

        FrameLayout.LayoutParams mediaParams = (FrameLayout.LayoutParams) mediaFrameLayout.getLayoutParams();
        // Only the right margin changes on the media frame's existing params object; its width and
        // gravity stay as the layout file set them.
        mediaParams.setMargins(0, 0, this.courseWareMarginLeft, 0);

    }

    /**
     * 按16:9计算课件宽高和左边距
     */
    private void calculateCourseWareSize() {
        // Fits the largest 16:9 box in the screen minus the side column and 70 dp for the bars,
        // then centres it in the width that remains. Example at 3x density on 2400x1080: available
        // is 1992 by 870. The ratio, 2.29, is at least 1.78, so height is 870 and width is 1546.
        // The margin is (2400 - 1546 - 408) / 2 = 223.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        int availableWidth = screenWidth - sideMarginPx;
        int availableHeight = screenHeight - DensityUtils.dp2px(70.0F);
        if (availableWidth * 1.0F / availableHeight >= 16.0F / 9.0F) {
            courseWareHeight = availableHeight;
            courseWareWidth = (int) (courseWareHeight * 16.0F / 9.0F);
        } else {
            courseWareWidth = availableWidth;
            courseWareHeight = (int) (courseWareWidth * 9.0F / 16.0F);
        }
        if (courseWareMarginLeft == 0) {
            courseWareMarginLeft = (screenWidth - courseWareWidth - sideMarginPx) / 2;
        }
    }

    /**
     * Builds the bottom bar, courseware and media fragments from the user and lesson beans and
     * adds them in one transaction, so they appear together.
     */
    private void initOtherFragment() {
        bottomFragment = AiClassBottomFragment.newInstance();
        bottomFragment.setToolsHidden(isMultiLesson);
        // The student counts as young when the grade text contains the character 小; an empty grade
        // gives false.
        boolean isYoung = !TextUtils.isEmpty(userInfo.getStuGrade()) && userInfo.getStuGrade().contains("小");
        CoursewareBean coursewareBean = new CoursewareBean(
                String.valueOf(userInfo.getUserId()),
                userInfo.getName(),
                userInfo.getAvatar(),
                userInfo.getStuGrade(),
                "student",
                account,
                "",
                classRoomBean.getLessonId(),
                lessonUid,
                roomType,
                isYoung,
                false,
                lessonType, recordId, isMultiLesson, LessonUsage.AI_LESSON);
        courseWareFragment = AiCourseWareFragment.newInstance(coursewareBean);
        // The game bean, lesson data, game listener and size are handed over before the fragment
        // is attached, and onStart hands them over again on each start.
        courseWareFragment.setGameBean(gameCoursewareBean);
        courseWareFragment.setZmlBean(zmlBean);
        courseWareFragment.setGameListener(classController);
        courseWareFragment.setTopBottomListener(this);
        courseWareFragment.setCoursewareSize(courseWareWidth, courseWareHeight);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.bottomFragment, bottomFragment, ClassBottomFragment.TAG);
        fragmentTransaction.replace(R.id.courseWareFragment, courseWareFragment, CourseWareFragment.TAG);
        // 媒体流fragment添加也在里面
        addMediaFragment(fragmentTransaction);
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 增加视频Fragment
     */
    private void addMediaFragment(FragmentTransaction fragmentTransaction) {
        if (isFinishing())
            return;
        ClassMediaAiBean bean = new ClassMediaAiBean(classRoomBean.getStartTime(),
                userInfo.getName(),
                account,
                lessonUid,
                roomType,
                classRoomBean.getStudents(),
                classRoomBean.getTeacherName(),
                !isScanCodeLesson && isMultiLesson);
        mediaFragment = AiClassMediaFragment.newInstance(bean);
        mediaFragment.setScreenSize(screenWidth, screenHeight, courseWareMarginLeft);
        mediaFragment.setRecordPresenter(classController);
        mediaFragment.setTopBottomListener(() -> clickActionTopOrBottomFragment());
        fragmentTransaction.replace(R.id.mediaFragment, mediaFragment, ClassMediaFragment.TAG);
    }

    /**
     * True while the download overlay is up; showCourseIsNotOver uses it to pick the
     * entering-class wording, and both entry paths set it to false.
     */
    private boolean isEnteringClass = true; // 判断是否正在 进入教室 ，若是则为true

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the controller continue playback it paused in onPause; before initBeforeEnterClass
        // runs the controller is null and nothing happens.
        if (classController != null)
            classController.resumeIfPaused();
    }

    /**
     * 游戏拓展课
     */
    private void getZmlLessonBefore() {
        // Asks the presenter for the reward scale of normal courseware for this record; its
        // results arrive through the view callbacks below, such as showZmlLesson and
        // showGameCourseware.
        presenter.updateGiveGoodScale(CoursewareType.NORMAL, recordId);
    }

    @Override
    public void showZmlLesson(ZmlBean bean) {
        zmlBean = bean;
    }

    @Override
    public void showGameCourseware(GameCoursewareBean bean) {
        this.gameCoursewareBean = bean;
    }

    @Override
    public void onGetZmlLessonFail() {
        toast("获取课件失败，请退出重试！");
    }

    /**
     *
     * @param isAnimation 是否播放动画
     */
    @Override
    public void showGiveGoodResult(Integer value, PartnerInfo partnerInfo, boolean isAnimation) {
        // With animation, both value and partnerInfo are required, otherwise the room is left. A
        // value of 0, or no value, shows the no-fruit variant.
        if (isAnimation) {
            // With animation both a value and partner info are needed; if either is missing the
            // user leaves the room instead. A value of 0 shows the no-fruit variant. Without
            // animation the no-fruit variant is always shown, with whatever partner info arrived.
            if (value != null && value != null && partnerInfo != null) {
                showMagicFruitPopup(value, partnerInfo, value == 0);
            } else {
                goBack();
            }
        } else {
            showMagicFruitPopup(null, partnerInfo, true);
        }
    }

    /**
     * Closes any fruit popup and cancels a pending hide before applying the new state, so repeated
     * taps never stack timers. Only the top frame changes visibility; the bottom frame is left as
     * it is.
     */
    private void showTopBottomFragment(boolean isVisible, int delay) {
        dismissFruitPopupRunnable.run();
        mainHandler.removeCallbacks(hideTopBottomRunnable);
        if (isVisible) {
            mainHandler.postDelayed(hideTopBottomRunnable, delay);
        }
        if (null != topFrameLayout)
            topFrameLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the socket and ends the media engine's lifecycle; it runs before leaving from the
     * exit confirmation and from the reward popup.
     */
    public void releaseMedia() {
        closeSocket();
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses lesson playback while the screen is in the background; onResume reverses this.
        if (classController != null)
            classController.pauseIfPlaying();
    }

    /**
     * Teardown order: the download overlay, downloads and dialogs first, then the receiver and
     * fragment references, then the media socket, socket manager and controller. Queued handler
     * tasks are dropped before the superclass, so a delayed hide or refresh step cannot run on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        FullLinkHelper.trackSplitEvent("ai_lesson_back_destroy");
        LocalDialogManager.getInstance().onDestroy();
        AiDownloadManager.Companion.getInstance().cancelMultiTask();
        dismissLoadingDialog();
        if (magicFruitPopup != null && magicFruitPopup.isShowing()) {
            magicFruitPopup.dismiss();
        }
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
        if (refreshDialog != null) {
            refreshDialog = null;
        }
        if (audioManager != null) {
            audioManager = null;
        }
        ServerChoose.INSTANCE.release();
        if (netStateReceiver != null) {
            // Registered unconditionally in initBeforeEnterClass, so a non-null receiver here is
            // always a registered one.
            unregisterReceiver(netStateReceiver);
        }

        mediaFragment = null;
        courseWareFragment = null;
        topFragment = null;
        bottomFragment = null;

        ZMMediaEngine.getInstance().socketOfDestroy();
        if (socketManager != null) {
            socketManager.onDestory();
        }
        if (classController != null) {
            classController.release();
            classController = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        MediaPlayerManager.getInstance().stop();
        super.onDestroy();

    }


    public SocketIoListener getSocketIoListener() {
        // Each call returns a new listener with its own controlState, while isMuteStateSynced is
        // an activity field shared by all of them. initAfterEnterClass installs one listener per
        // class entry.
        return new SocketIoListener() {
            // 通知课程当前禁言状态
            private IsConnectBean.ControlState controlState;

            // Posts this student's mute state once, after both the control state and a channel
            // decision have arrived. A student missing from the map, or a null map, is posted as
            // unmuted.
            private void syncMuteState() {
                if (controlState == null || isMuteStateSynced) return;
                isMuteStateSynced = true;
                if (controlState.mutedStudents != null && controlState.mutedStudents.containsKey(account)) {
                    boolean isMuted = controlState.mutedStudents.get(account);
                    EventBusUtils.post(new MuteVoiceBean(isMuted, account));
                } else {
                    EventBusUtils.post(new MuteVoiceBean(false, account));
                }
            }

            @Override
            public void onRefreshChannel(String channel) {

            }

            @Override
            public void onSocketConnectTimeOut() {
                log("SocketIoListener onSocketConnectTimeOut");
            }

            @Override
            public void onSocketConnect() {
                log("SocketIoListener onSocketConnect");
                // A new connection allows the mute state to be posted again, and the controller
                // moves to the CONNECT_SUCCESS state.
                isMuteStateSynced = false;
                if (classController != null) {
                    classController.setStatus(RecordStatus.CONNECT_SUCCESS);
                }
            }

            @Override
            public void onSocketReconnect() {
                log("SocketIoListener onSocketReconnect");
                hideNoNetworkDialog();
            }

            @Override
            public void onSocketConnectError(String error) {
                // An error text containing "401" leaves the room at once. With no network the
                // no-network dialog is shown. Any other error is posted as a LessonStatusEvent
                // carrying the error text.
                if (error != null && error.contains("401")) {
                    back2Pre();
                } else if (!NetworkUtils2.isNetworkAvailable(AiClassRoomActivity.this)) {
                    showNoNetworkDialog();
                } else {
                    EventBusUtils.post(new LessonStatusEvent("socket connect error " + error));
                }
            }

            @Override
            public void onSocketDisconnect() {
                log("SocketIoListener onSocketDisconnect");
            }

            @Override
            public void onUserJoinedRoom(IsJoinRoomBean joinBean) {
                log("SocketIoListener onUserJoinedRoom joinBean=" + joinBean);
            }

            @Override
            public void onUserLeavedRoom(IsJoinRoomBean leavebean) {
                log("SocketIoListener onUserLeavedRoom leavebean=" + leavebean);
                // The media engine keeps the current user, and only other users are removed by
                // phone number.
                if (!leavebean.getMobile().equals(account)) {
                    ZMMediaEngine.getInstance().removeUserByMobile(leavebean.getMobile());
                }
            }

            @Override
            public void onGetUserPosition(UserPositionBean userPositionBean) {

            }

            @Override
            public void onGetUserUpStair(UserUpStairBean userUpStairBean) {

            }

            @Override
            public void onUserConnect(IsConnectBean connectBean) {
                log("SocketIoListener onUserConnect connectBean=" + connectBean);
                // Parent, watcher and seller connections are ignored. Everyone else is added to
                // the media engine, shown in the media fragment and passed to the courseware
                // fragment as connected.
                if (connectBean.isParent() || connectBean.isWatcher() || connectBean.isSeller(lessonType)) {
                    //连接的是家长、巡课或销售 不做任何处理
                } else {
                    ZMMediaUser zuser = ZMMediaHelper.buildUserFromIsConnectBean(
                            connectBean.getName(),
                            connectBean.getAudioId(),
                            connectBean.getRole(),
                            connectBean.getSocketId());
                    ZMMediaEngine.getInstance().addUser(zuser);
                    if (mediaFragment != null)
                        mediaFragment.onUserConnected(connectBean);
                    if (courseWareFragment != null)
                        courseWareFragment.userConnectStatusChange(true, connectBean);
                }
            }

            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> mapUserInfos, List<UserJoinedBean> list, UserJoinedBean userJoinedBean) {
                log("SocketIoListener onJoinRoom userJoinedBean=" + userJoinedBean);
            }

            @Override
            public void onUserDisconnect(IsConnectBean unConnectBean) {
                log("SocketIoListener onUseronUserDisconnect unConnectBean=" + unConnectBean);
                // Events without a role are ignored, and so are parent, watcher and seller roles.
                // The own account is not removed from the media view. A departing teacher is
                // announced by posting TeacherLeavingEvent.
                if (TextUtils.isEmpty(unConnectBean.getRole())) return;
                // 连接的是家长、巡课或销售 不做任何处理
                if (unConnectBean.isParent() || unConnectBean.isWatcher() || unConnectBean.isSeller(lessonType)) {
                    return;
                }

                if (mediaFragment != null && !unConnectBean.getMobile().equals(account)) {
                    mediaFragment.onUserDisconnected(unConnectBean.getMobile());
                }
                if (unConnectBean.isTeacher(lessonType)) {
                    // 老师退出 手动触发
                    EventBusUtils.post(new TeacherLeavingEvent());
                }
            }

            @Override
            public void onOperationNotify(String message) {

            }

            @Override
            public void onlessonStart(String begintime) {
                log("SockeIoListener onlessonStart begintime=" + begintime);
                // Sets the static flag that initBeforeEnterClass and onLessonEndBeanEvent reset,
                // then posts the start time to subscribers.
                lessonStarted = true;
                EventBusUtils.post(new LessonStartEvent(begintime));
            }

            @Override
            public void onAutoclose(String begintime) {
                log("SocketIoListener onAutoclose chanel=" + begintime);
                // The server closed the lesson; the dialog it shows can only be answered by
                // leaving.
                showCloseLessonDialog();
            }

            @Override
            public void onlessonEnd(String endttime) {
                log("SocketIoListener onlessonEnd endtime=" + endttime);
                // Subscribers such as onLessonEndBeanEvent receive the end time. Playback is
                // stopped here so no more records play once the lesson has ended.
                EventBusUtils.post(new LessonEndEvent(endttime));
                if (classController != null) {
                    classController.stopPlayer();
                }
            }

            @Override
            public void onUserJudge(ChannelBean serverBean) {
                log("SocketIoListener onUserJudge ChannelBean=" + serverBean);
                if (serverBean == null) return;
                // Only a named channel is handled. The result is accepted when the server chose
                // "agora" and the local setting contains "agora"; then joinedChannel is stored and
                // the media fragment joins. Any other result only shows a toast. The mute sync
                // runs in both cases.
                if (!TextUtils.isEmpty(serverBean.getName())) {
                    String joinedChannel = serverBean.getName();
                    // 这里需要处理一下客户端传的 和服务器给的
                    if (joinedChannel.equals("agora") && channelName.contains("agora")) {
                        AiClassRoomActivity.this.joinedChannel = joinedChannel;
                        joinChannel(lessonUid, "agora");
                    } else {
                        toast("服务端仲裁结果和本地设置参数不一致");
                    }
                    syncMuteState();
                }
            }

            @Override
            public void getState(IsConnectBean.ControlState status) {
                log("SocketIoListener getState=");
                // The control state is kept for syncMuteState. It is posted now only if a channel
                // was already accepted; otherwise onUserJudge posts it later.
                controlState = status;
                if (!TextUtils.isEmpty(joinedChannel)) {
                    syncMuteState();
                }
            }

            @Override
            public void onUserKicked() {
                log("SocketIoListener onUserKicked");
                // Another login took over the account, so the socket and media are shut down
                // before the dialog is shown, and leaving is the only button.
                closeSocket();
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                showOnUserKickedDialog();
                if (classController != null) {
                    classController.stopPlayer();
                }

            }

            @Override
            public void onClientGraphAbility(ArrayList clientAbilities) {

            }

            @Override
            public void onVirtualStudent(IsConnectBean connectBean) {
                // Virtual students are shown in the media view only; unlike onUserConnect, they
                // are not added to the media engine.
                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(connectBean);
                }
            }
        };
    }

    private void showCloseLessonDialog() {
        // Built once and reused; it cannot be cancelled by back or by an outside touch, so
        // confirming and leaving is the only way out.
        if(closeLessonDialog == null) {
            closeLessonDialog = new ConfirmationDialog.Builder(this)
                    .setTilte("关闭提醒")
                    .setDesc("未按照规定要求开始上课，系统已自动关闭本节课程")
                    .setSureButton("确定", dialog -> {
                        goBack();
                    })
                    .setSureColor(R.color.color_EF4C4F)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        if(!isFinishing() && null !=closeLessonDialog && !closeLessonDialog.isShowing()) {
            closeLessonDialog.show();
        }
    }
    private void showNoNetworkDialog(){
        // Built once and reused, so connection errors and network broadcasts that repeat cannot
        // stack copies; exiting still goes through goBackCheck.
        if(noNetworkDialog == null) {
            noNetworkDialog = new ConfirmationDialog.Builder(this)
                    .setTilte("当前无网络连接")
                    .setDesc("请检查网络状况")
                    .setLeftButton("退出教室", dialog -> {
                        dialog.dismiss();
                        goBackCheck();
                    })
                    .setRightButton("知道了", BaseDialog::dismiss)
                    .build();

        }
        if(!isFinishing() && null !=noNetworkDialog && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }
    }

    private void hideNoNetworkDialog(){
        if(!isFinishing() && null !=noNetworkDialog && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void showOnUserKickedDialog() {
        // Unlike the other dialogs, this one is built fresh on each kick.
        ConfirmationDialog kickedDialog = new ConfirmationDialog.Builder(this)
                .setDesc("您的账号已在其他地方登录！")
                .setSureButton("退出", dialog -> {
                    dialog.dismiss();
                    goBack();
                })
                .setSureColor(R.color.color_EF4C4F)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        if (!isFinishing() && null != kickedDialog && !kickedDialog.isShowing()) {
            kickedDialog.show();
        }
    }

    public SocketIOManager getSocketIoManager() {
        return socketManager;
    }

    @Override
    public void clickActionTopOrBottomFragment() {
        // Each tap flips the flag and shows or hides the top bar; showing schedules an automatic
        // hide after 6000 ms.
        isTopBottomVisible = !isTopBottomVisible;
        showTopBottomFragment(isTopBottomVisible, 6000);

    }

    @Override
    public void judgeShowHideTopBottom() {
        clickActionTopOrBottomFragment();
    }

    @OnClick({R.id.classRoomLayout, R.id.iv_close_small_media_layout_call_aj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classRoomLayout:
                clickActionTopOrBottomFragment();
                break;
        }
    }


    private boolean isSocketConnectable = true;

    /**
     * The flag stops a second connect while one is active; only closeSocket sets it back. It is
     * cleared before the token check, so a return for a missing token also blocks later calls
     * until closeSocket runs. The device string joins the app version, screen size in inches and
     * resolution.
     */
    private void socketConnect() {

        if (!isSocketConnectable) return;
        isSocketConnectable = false;
        if (userInfo == null)
            userInfo = UserInfoStore.loadUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAccessToken())) return;
        String channel = ChannelUtils.getChannel(this);
        String version = "Android_kp:" + AppUtils.getVersionName(this);
        String deviceInfo = version + "; screen:" + ScreenUtils.getScreenSize(this) + "英寸;pixel:" + ScreenUtils.getResolution(this);
        socketManager.init(
                userInfo.getName(),
                userInfo.getAccount(),
                classRoomBean.getStuGender(),//gender,
                userInfo.getAccessToken(),
                lessonUid,
                lessonType,//multi-lesson or single-lesson
                "student",
                "-1",
                "-1",
                version,
                channelName,
                classRoomBean.getDuration(),
                roomType,
                micState,
                channel,
                true,
                deviceInfo,
                "",
                isMultiLesson ? "" : recordId,
                true,
                userInfo.getUserId(), String.valueOf(classRoomBean.getAiLessonType()));
        log("mSocketIoManager.toConnect()");
        socketManager.toConnect();
    }

    private void closeSocket() {
        if (socketManager != null) {
            socketManager.closeSocket();
            isSocketConnectable = true;
        }
    }

    /**
     * Rebuilds the media view during a refresh. The old fragment is removed with an immediate
     * commit, then the socket closes, and a second transaction adds a fresh media fragment,
     * because the first one is already committed.
     */
    private void closeSocketConnection() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        removeMediaFragment(fragmentTransaction);
        closeSocket();

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addMediaFragment(fragmentTransaction);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void removeMediaFragment(FragmentTransaction fragmentTransaction) {
        if (mediaFragment != null) {
            // The media engine lifecycle ends before its fragment is removed; the fragment
            // reference is cleared, so later calls skip it until a new one is added.
            ZMMediaEngine.getInstance().onLifecycleDestroy();
            fragmentTransaction.remove(mediaFragment);
            fragmentTransaction.commitNowAllowingStateLoss();
            mediaFragment = null;
        }
    }

    @Override
    protected void onStart() {
        // Hands the controller, lesson data and listeners to existing fragments again on every
        // start, before the superclass start runs. The home key watch then runs only while the
        // activity is visible.
        if (mediaFragment != null)
            mediaFragment.setRecordPresenter(classController);
        if (courseWareFragment != null) {
            courseWareFragment.setGameBean(gameCoursewareBean);
            courseWareFragment.setZmlBean(zmlBean);
            courseWareFragment.setGameListener(classController);
            courseWareFragment.setTopBottomListener(this);
        }
        super.onStart();
        homeKeyService.startWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeKeyService.stopWatch();

    }

    /**
     * 退出教室前确认
     */
    public void goBackCheck() {
        // Leaves at once when the lesson is over or the activity is finishing. Otherwise it asks
        // for confirmation, showing the stars the media fragment recorded under this user's id as
        // a string, or none if there is no media fragment or no entry.
        if (isLessonFinished || isFinishing()) {
            goBack();
        } else {
            if (mediaFragment != null) {
                Integer lessonStars = mediaFragment.getGetStarsMap().get(String.valueOf(userInfo.getUserId()));
                showCourseIsNotOver(lessonStars);
            } else {
                showCourseIsNotOver(null);
            }
        }
    }

    private void showDownloadFailDialog() {
        // Built once and reused; its only button dismisses and leaves the room.
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog(this, "当前网络较差，课件下载失败，请稍后再试", "", "我知道了", "");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setBtnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                    goBack();
                }
            });
        }

        if (!isFinishing() && null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (!isFinishing() && null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys change the voice call stream rather than the music stream and are consumed.
        // Back is consumed and routed through the exit confirmation.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK://点击的是返回按钮
                goBackCheck();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 定时隐藏顶部布局
     */
    private Runnable hideTopBottomRunnable = new Runnable() {
        @Override
        public void run() {
            hideTopBottomFragment();
        }
    };

    /**
     * 隐藏顶部布局
     */
    private void hideTopBottomFragment() {
        isTopBottomVisible = false;
        if (null != topFrameLayout) {
            topFrameLayout.setVisibility(View.GONE);
        }
    }
    Runnable dismissFruitPopupRunnable = () -> {
        if (fruitPopup != null && fruitPopup.isShowing()) {
            fruitPopup.dismiss();
            fruitPopup = null;
        }
    };

    /**
     * 刷新课堂
     */
    private void refreshClassRoom() {
        // The flag ignores taps during a running refresh. Steps: show the refresh dialog, reset
        // the controller and game, rebuild the media view and close the socket. After 1 s it
        // reconnects and rejoins the last accepted channel. After 4 s it clears the flag and
        // closes the dialog.
        if (isRefreshing) return;
        isRefreshing = true;
        startPlayback();
        if (classController != null) {
            classController.stopAndReset();
        }
        if (courseWareFragment != null)
            courseWareFragment.resetGame();
        closeSocketConnection();
        mainHandler.postDelayed(() -> {
            socketConnect();
            // Uses the channel stored by onUserJudge; if none was accepted yet, joinChannel does
            // nothing and the media fragment stays out of a channel until the server decides
            // again.
            joinChannel(lessonUid, joinedChannel);
        }, 1000);

        mainHandler.postDelayed(() -> {
            isRefreshing = false;
            pausePlayback();
        }, 4000);
        //埋点
        FullLinkHelper.trackWithJson("kty_classroom_refresh", getFullLinkedStr());
    }

    private boolean isRefreshing = false;

    private void goBack() {
        // A finished lesson tells the home screen to refresh before the exit is tracked and the
        // activity returns to the previous screen.
        if(isLessonFinished) {
            EventBusUtils.post(new HomeRefreshEvent(true));
        }
        FullLinkHelper.trackWithJson("kty_classroom_exit", getFullLinkedStr());
        back2Pre();
    }

    /**
     * Shows the exit confirmation. Only the positive button releases media and leaves; the other
     * button only closes the dialog. The star count is multiplied by the presenter's reward scale.
     * For example, 3 stars at scale 2 give 6 fruits in the text, and zero or null stars leave the
     * content line out.
     */
    public void showCourseIsNotOver(Integer starCount) {
        CommonDialog dialog = new CommonDialog(this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (v.getId() == R.id.btn_positive) {
                    releaseMedia();
                    goBack();
                }
            }
        };
        String title = "确定退出教室吗？";
        String cancelText = "继续上课";
        String confirmText = "退出教室";
        if (isEnteringClass) {
            title = "正在进入教室，确定退出吗？";
            cancelText = "取消";
            confirmText = "确定退出";
        }
        dialog.setTitle(title);
        if (starCount != null && starCount > 0) {
            dialog.setContent(String.format("当前获得 %d 颗能量果，继续上课将获得更多", starCount * mPresenter.getGiveGoodScaleNum()));
        }
        dialog.setCancelBtnText(cancelText);
        dialog.setPositiveBtnText(confirmText);
        dialog.show(272);
    }
    /**
     * Joins only when a media fragment exists and the channel is not empty, and tracks the channel
     * and room only when it joins.
     */
    private void joinChannel(String lessonUid, String joinedChannel) {
        if (mediaFragment != null && !TextUtils.isEmpty(joinedChannel)) {
            mediaFragment.joinChannel(lessonUid, joinedChannel);
            FullLinkHelper.trackSplitEvent("ai_lesson_channel&channelName&" + joinedChannel);
            FullLinkHelper.trackSplitEvent("ai_join_room&channel&" + joinedChannel + "&roomId&" + lessonUid);
        }
    }

    /**
     * May be called off the main thread, so the bottom bar button is updated on the UI thread.
     */
    @Override
    public void setMuted(boolean isMuted) {
        //禁麦、解麦
        MainThreadHelper.runOnUiThread(() -> bottomFragment.updatePlayButton(isMuted));
    }

    @Override
    public void showRecordInfo(RecordBaseInfo recordBaseInfo, Integer percent) {
        // 先下载白板，完成后再下载视频
        downloadWhiteBoard(recordBaseInfo,percent);
    }

    /**
     * Fills a full-screen reward popup. The no-fruit variant hides the value and the text below it
     * and uses the partner's "no" icon. The other variant shows the value as "+value" and in the
     * formatted string resource. A missing partner falls back to local drawables. The only exit
     * releases media and leaves.
     */
    private void showMagicFruitPopup(Integer value, PartnerInfo partnerInfo, boolean isNoBigFruit) {
        if (isFinishing()) {
            return;
        }
        View view = View.inflate(this, R.layout.pop_attend_class_magic_fruit, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvValue = view.findViewById(R.id.tv_value);
        ViewGroup clMagicFruitGroup = view.findViewById(R.id.cl_magic_fruit_group);
        TextView tvExitMagicFruit = view.findViewById(R.id.tv_exit_magic_fruit);
        clMagicFruitGroup.setVisibility(View.GONE);
        if (isNoBigFruit) {
            ivIcon.setImageResource(partnerInfo != null ? partnerInfo.getNoIcon() : R.drawable.end_fox_2);
            tvExitMagicFruit.setVisibility(View.GONE);
            tvValue.setVisibility(View.GONE);
        } else {
            ivIcon.setImageResource(partnerInfo != null ? partnerInfo.getYesIcon() : R.drawable.end_fox_1);
            tvExitMagicFruit.setVisibility(View.VISIBLE);
            // In this branch value must not be null; the callers reach it only with a non-zero
            // value from showGiveGoodResult.
            tvExitMagicFruit.setText(String.format(getResources().getString(R.string.exit_attend_class_magic_fruit), value.intValue()));
            tvValue.setText("+" + value);
        }

        TextView btnExitLayout = view.findViewById(R.id.btn_exit);
        btnExitLayout.setOnClickListener(v -> {
            releaseMedia();
            goBack();
        });
        magicFruitPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.parseColor("#000000"));
        // The background is black at 60 percent opacity: 255 × 0.6 gives alpha 153.
        dw.setAlpha((int) (255 * 0.6f));
        magicFruitPopup.setFocusable(true);
        magicFruitPopup.setOutsideTouchable(true);
        magicFruitPopup.setBackgroundDrawable(dw);
        magicFruitPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void resumePlayback() {
        // This playback callback shows the no-fruit reward popup on the UI thread, with value 0
        // and no partner.
        MainThreadHelper.runOnUiThread(() -> showMagicFruitPopup(0, null, true));

    }

    @Override
    public void pausePlayback() {
        // Closes the refresh dialog if it was ever created; refreshClassRoom calls this 4 s after
        // starting.
        if (refreshDialog != null) {
            refreshDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void startPlayback() {
        // Creates the refresh dialog once and shows the same instance under a fixed tag;
        // refreshClassRoom calls this at its start.
        if (refreshDialog == null) {
            refreshDialog = new ClassRefreshDialog();
        }
        refreshDialog.show(getSupportFragmentManager(), "mClassRefreshDialog");
    }

    @Override
    public void stopPlayback() {
        MainThreadHelper.runOnUiThread(() -> {
            // One-to-one lessons hide the skip button when playback stops; multi lessons never
            // show it.
            if (!isMultiLesson) {
                courseWareFragment.setSkipVisible(false);
            }
        });
    }

    @Override
    public void updateProgress(int processed, int total) {
        // Progress can arrive off the main thread, so the page counter update is posted to the UI
        // thread.
        MainThreadHelper.runOnUiThread(() -> bottomFragment.setPageInfo(processed, total));
    }

    @Override
    public void startRecording(Chapter chapter, @NotNull BaseRecord record, int index, long currentPosition, int duration) {
        LogUtils.logDefault("onRecordChange currentPosition:" + currentPosition);
        // Answer records hide the tools and show a countdown of the record's duration minus the
        // current position. For example, a duration of 30000 at position 12000 leaves 18000. Skip
        // is shown only in one-to-one lessons. Any other record restores the tools and clears the
        // countdown.
        if (record.playType() == PlayType.ANSWER) {
            bottomFragment.showTools(false);
            courseWareFragment.setAnswerCountDownVisibility(View.VISIBLE);
            courseWareFragment.setAnswerCountDown(true, record.getDuration() - currentPosition, record.getDuration());
            if (!isMultiLesson) {
                courseWareFragment.setSkipVisible(true);
            }
        } else {
            bottomFragment.showTools(true);
            courseWareFragment.setAnswerCountDownVisibility(View.GONE);
            courseWareFragment.setAnswerCountDown(false, 0L, 0L);
            if (!isMultiLesson) {
                courseWareFragment.setSkipVisible(false);
            }
        }

    }

    /**
     * Downloads the whiteboard files with no speed callback and no progress update on the overlay.
     * Only a report of 100 percent starts the video step. A failure switches the overlay to its
     * network error state, where retry is offered.
     */
    private void downloadWhiteBoard(RecordBaseInfo recordBaseInfo, Integer percent) {
        List<String> whiteBoards = recordBaseInfo.whiteBoardList();
        AiDownloadManager.Companion.getInstance()
                .downloadMulti(AiDownloadManager.DownLoadType.WHITE_BOARD, whiteBoards, (isOK, downloadPercent, t, baseDownloadTask) -> {
                    if (isOK) {
                        if (downloadPercent == 100) {
                            downloadVideos(recordBaseInfo, percent);
                            // Tracking reads speed and URL only when the download task is present,
                            // and sends null otherwise.
                            FullLinkHelper.trackWithJson("ai_download_compeleted", "downloadType=" + 2 + "&percent=" +downloadPercent
                                    + "&userId="+ UserInfoStore.loadUserInfo().getUserId() +"&speed="+(null!= baseDownloadTask?baseDownloadTask.getSpeed():null)+
                                    "&url=" + (null != baseDownloadTask?baseDownloadTask.getUrl():null));
                        }
                    } else {
                        LocalDialogManager.getInstance().onNetInterfaceError();
                        // Tracking is wrapped in try, so an exception while building the failure
                        // report cannot stop the error handling above it.
                        try {
                            FullLinkHelper.trackWithJson("ai_download_fail", "downloadType=" + 2 + "&error=" +
                                    (null != t ? UrlUtils.encodeUrl(t.getMessage()) : null) + "&percent=" + downloadPercent + "&userId=" + UserInfoStore.loadUserInfo().getUserId() +
                                    "&speed=" + (null != baseDownloadTask?baseDownloadTask.getSpeed():null) + "&url=" + (null != baseDownloadTask ? baseDownloadTask.getUrl() : null));
                        }catch (Exception e) {
                            // 埋点失败不影响下载流程
                        }
                    }
                    return null;
                }, null);
    }

    /**
     * Downloads the first share of the videos, chosen by percent, and maps its progress to the
     * upper half of the overlay bar. For example, 40 percent shows 70 and 100 shows 100. At 100 it
     * closes the overlay, enters the class and then starts the full video list in the background.
     */
    private void downloadVideos(RecordBaseInfo recordBaseInfo, Integer percent) {
        videoList = recordBaseInfo.videoList();
        // The percent arrives as an Integer and is unboxed for sublistByPercent, so it must not be
        // null.
        List<String> retList = sublistByPercent(videoList, percent);
                    AiDownloadManager.Companion.getInstance()//视频进度 50~100
                            .downloadMulti(AiDownloadManager.DownLoadType.VIDEO, retList, (isOK, downloadPercent, t, baseDownloadTask) -> {
                                if (isOK) {
                                    LocalDialogManager.getInstance().updateUiProgress(50 + downloadPercent / 2);
                                    if (downloadPercent == 100) {
                                        LocalDialogManager.getInstance().clearAllTask();
                                        LocalDialogManager.getInstance().clearParentView();
                                        isEnteringClass = false;
                                        if (topFragment != null) {
                                            topFragment.setTopLayoutVisible();
                                        }
                                        initAfterEnterClass();

                                        FullLinkHelper.trackWithJson("ai_download_compeleted", "downloadType=" + 3 + "&percent=" +downloadPercent
                                                + "&userId="+ UserInfoStore.loadUserInfo().getUserId() +"&speed="+(null!= baseDownloadTask?baseDownloadTask.getSpeed():null)+
                                                "&url=" + (null != baseDownloadTask?baseDownloadTask.getUrl():null));
                                        AiDownloadManager.Companion.getInstance().downloadMulti(AiDownloadManager.DownLoadType.VIDEO, videoList, null, null);
                                    }
                                } else {
                                    LocalDialogManager.getInstance().onNetInterfaceError();
                                    try {
                                        FullLinkHelper.trackWithJson("ai_download_fail", "downloadType=" + 3 + "&percent=" + downloadPercent + "&error=" +
                                                (null != t ? UrlUtils.encodeUrl(t.getMessage()) : null)  + "&userId=" + UserInfoStore.loadUserInfo().getUserId() +
                                                "&speed=" + (null != baseDownloadTask?baseDownloadTask.getSpeed():null) + "&url=" +(null != baseDownloadTask ? baseDownloadTask.getUrl() : null));
                                    }catch (Exception e) {
                                        // 埋点失败不影响下载流程
                                    }
                                }
                                return null;
                            }, speed -> {
                                LocalDialogManager.getInstance().updateSpeedText(speed);
                                return null;
                            });


    }

    @NonNull
    private List<String> sublistByPercent(List<String> resources, int percent) {
        if (resources == null || resources.size() == 0 || percent <= 0) {
            return new ArrayList<>();
        }
        if (percent >= 100) {
            return resources;
        }
        return resources.subList(0, resources.size() * percent / 100);
    }

    private String getFullLinkedStr() {
        // Builds the parameter string shared by the enter, refresh and exit tracking events; it
        // reloads the stored user on each call.
        return  "app_id=543" + "&user_id=" + UserInfoStore.loadUserInfo().getUserId() + "&role=" + "student" + "&device_id="
                + DeviceUtil.INSTANCE.getDeviceId(this) + "&lesson_uid=" + lessonUid + "&app_version="
                + AppUtils.getVersionName(this) + "&classtype=ai_interaction" + "&modetype=" + classRoomBean.getAiLessonType() + "&recordid=" + recordId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStatusAddEvent(LessonStatusEvent isSuccess) {
        log("onLessonStatusAddEvent " + isSuccess);
        // Only status 2 counts as failure; it shows a toast, tracks the message and leaves the
        // room. Other statuses are only logged.
        if (isSuccess.getStatus() == 2) {
            toast("进入AI互动课失败");
            FullLinkHelper.trackSplitEvent("ai_class_error&msg&" + isSuccess.getMessage());
            goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent event) {
        log("onLessonEndBeanEvent lessonTypeValue=" + lessonType);
        // Marks the lesson finished, so exits skip confirmation, and disables the bottom controls.
        // Scan-code lessons, or a missing presenter, show the no-fruit popup at once. Otherwise
        // the reward is requested and its result arrives through showGiveGoodResult with
        // animation.
        isLessonFinished = true;
        lessonStarted = false;
        if (bottomFragment != null) {
            bottomFragment.disableControls();
        }
        if (isScanCodeLesson || mPresenter == null) {
            showGiveGoodResult(null, null, false);
            return;
        }
        LogUtils.logDefault("lesson end request fruit ");
        // The fruit result comes back through showGiveGoodResult.
        mPresenter.submitGiveGood(classRoomBean.getLessonId(), lessonUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        log("ShowLoadingEvent " + event);
        // Shows or hides the action loading state according to the event flag.
        if (event.isToShow()) showActionLoading();
        else hideActionLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerControlEvent(PlayerControlEvent playerControlEvent) {
        // Maps the player control status to the matching controller call; pause passes true and
        // play passes false, and any other status is ignored.
        if (playerControlEvent.getStatus() == PlayerControlStatus.PLAY) {
            classController.resumePlayback(false);
        } else if (playerControlEvent.getStatus() == PlayerControlStatus.PAUSE) {
            classController.pausePlayback(true);
        } else if (playerControlEvent.getStatus() == PlayerControlStatus.PRE) {
            classController.playPrevious();
        } else if (playerControlEvent.getStatus() == PlayerControlStatus.NEXT) {
            classController.playNext();
        }
    }

    private void log(String msg) {
    }

    /**
     * Handles network change broadcasts while the activity is registered between
     * initBeforeEnterClass and onDestroy.
     */
    public class NetStateReceiver extends BroadcastReceiver {
        public NetStateReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String netWorkState = "";
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netWorkType = NetworkUtils2.getNetworkType(context);
                // Wi-Fi hides the no-network dialog. 4G, 3G and 2G leave the dialog as it is, and
                // any other type is treated as no network and shows it.
                if (netWorkType == NetworkUtils2.NETWORK_WIFI) {
                    hideNoNetworkDialog();
                } else {
                    if (netWorkType == NetworkUtils2.NETWORK_4G)
                        netWorkState = "4G网络";
                    else if (netWorkType == NetworkUtils2.NETWORK_3G)
                        netWorkState = "3G网络";
                    else if (netWorkType == NetworkUtils2.NETWORK_2G)
                        netWorkState = "2G网络";
                    else
                        netWorkState = "无网络";

                    if("无网络".equals(netWorkState)) {
                        showNoNetworkDialog();
                    }
                }
            }
        }
    }
}
