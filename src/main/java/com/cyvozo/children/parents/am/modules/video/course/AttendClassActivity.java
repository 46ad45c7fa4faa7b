/*
 * Runs one live lesson screen for a student. It reads the lesson details from the launching
 * intent, builds the top, bottom, whiteboard, status, message and media fragments, and connects a
 * socket through SocketIOManager. The socket listener's callbacks drive the room. Many of them are
 * re-posted as EventBus events, which the @Subscribe methods handle to update the waiting and
 * ended overlays, video playback, screenshots, online help and channel switching. Several flags
 * are static fields (classType, lessonMode, isStartLesson, isImmersiveMode), so other classes and
 * a relaunched instance see the same values. Leaving goes through goBackCheck, exitClassroom and
 * goBack, and onDestroy releases the socket, media engine, timers, screen capture and sound
 * player.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import static com.cyvozo.children.parents.am.modules.video.playback.VideoPlayerFragment.getPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAudioManager;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.ActivityComponentBuilder;
import com.cyvozo.children.parents.am.di.module.ActivityModule;
import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.db.DbManager;
import com.cyvozo.children.parents.am.db.LessonChatMessageDao;
import com.cyvozo.children.parents.am.db.entity.LessonInfo;
import com.cyvozo.children.parents.am.db.entity.LessonMP3;
import com.cyvozo.children.parents.am.db.entity.LessonMP3Dao;
import com.cyvozo.children.parents.am.db.LessonInfoHelper;
import com.cyvozo.children.parents.am.modules.accompany.ui.LessonTopFragment;
import com.cyvozo.children.parents.am.modules.video.course.bean.IsHelpBean;
import com.cyvozo.children.parents.am.modules.video.course.bean.IsShowAudioBean;
import com.cyvozo.children.parents.am.modules.video.course.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.bean.OnLineHelpEvent;
import com.cyvozo.children.parents.am.modules.video.course.bean.VoiceControlBean;
import com.cyvozo.children.parents.am.modules.video.course.dialog.OnLineHelpDialog;
import com.cyvozo.children.parents.am.modules.video.course.event.CpuStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.NetStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.SocketConnectEvent;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonBottomBaseFragment;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonMessageFragment;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonStatusFragment;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonTopBaseFragment;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonTopImmersiveFragment;
import com.cyvozo.children.parents.am.modules.video.course.fragment.WhiteBoardFragment;
import com.cyvozo.children.parents.am.modules.video.course.onewithone.BaseMediaFrgment;
import com.cyvozo.children.parents.am.modules.video.course.onewithone.ImmersedMediaFragment;
import com.cyvozo.children.parents.am.modules.video.course.onewithone.LessonStatus;
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.util.ImageCompressUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.CustomerDialog;
import com.cyvozo.children.parents.am.modules.video.playback.VideoPlayerFragment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.stage.ChangeStageEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.stage.ChangeStageVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.tencent.TencentRoomIdEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.signal.statistics.CourseWareStatistics;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CloseCurrentLesson;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.HandEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonEndBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonStartBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.ScreenShotEndEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UploadPPT;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.VideoCloseBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.IdHashUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.track.event.ZMTrackerConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view (AttendClassContract.IView) and as the listener for the video
 * player fragment. Presenter results such as onAddFruitSuccess, onGetTencentSignSuccess and
 * onOnlineHelpSuccess return here and are routed to popups, dialogs or channel setup.
 */
public class AttendClassActivity extends BaseMvpActivity<AttendClassContract.IView, AttendClassPresenter> implements AttendClassContract.IView,
        VideoPlayerFragment.OnVideoPlayerFragmentInteractionListener {
    /**
     * Values for the from extra. FROM_HOME changes the return-list label in initData, and from is
     * passed through unchanged when the activity relaunches itself.
     */
    public static final String FROM_HOME = "from_home";
    public static final String FROM_LESSON_LIST = "from_lesson_list";
    public static String TAG = AttendClassActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell apart three results: the online-help
     * capture, the teacher-requested screenshot capture, and the return from the
     * overlay-permission settings screen.
     */
    private final int HELP_REQUEST_CODE = 0x12;
    private final int SCREEN_SHOT_CODE = 0x13;
    private final int ALLOW_OVERLAY_CODE = 0x14;
    public boolean isEndLesson = false; //课程是否结束
    /**
     * Read together with isStartLesson to choose the overlay that setLessonType shows. UploadPPT
     * events set it, and the lesson-start event reads it.
     */
    private boolean isUploadCourse = false; //老师是否上传了课件
    public static int classType;  //1、3 一对多  2 一对一
    /**
     * Static. Read from the intent and passed back unchanged to openAttendClassActivity when a
     * channel refresh relaunches the activity.
     */
    public static int lessonMode;
    @BindView(R.id.current_bottom_framelayout)
    FrameLayout bottomFramelayout;
    @BindView(R.id.webrtc_call_framelayout)
    FrameLayout mWebRtcFrameLayout;
    @BindView(R.id.whiteboard_framelayout)
    FrameLayout mWhiteboardFramlayout;
    @BindView(R.id.current_top_framelayout)
    FrameLayout topFramelayout;
    @BindView(R.id.lesson_status_framelayout)
    FrameLayout lessonStatusFrameLayout;
    @BindView(R.id.iv_wait_start)
    ImageView ivWaitStart;
    @BindView(R.id.tv_wait_start)
    TextView tvWaitStart;
    @BindView(R.id.ll_wait_ppt)
    LinearLayout llWaitPPT;
    @BindView(R.id.ll_return_list)
    LinearLayout llReturnList;
    @BindView(R.id.tv_return_list)
    TextView tvReturnList;
    /**
     * Looked up in initData only outside immersive mode, so they stay null with the immersive
     * layout. The CPU and network handlers check for null; openCpuInfo and openNetInfo expect the
     * non-immersive layout.
     */
    TextView tvNetDes;
    TextView tvCpuDes;
    private ImageView ivBg;
    /**
     * Static, and reset to false in initData, so each new instance starts in the not-started
     * state. Lesson start and end events set it. exitClassroom and the sign-error dialog read it
     * to decide whether to record a leave time.
     */
    public static boolean isStartLesson; //课程是否开始
    /**
     * Read from the intent only so that they can be passed back when onRefreshChannel relaunches
     * the activity.
     */
    private boolean canGame = true;
    private boolean canGameZmg = true;
    private String teacherName;
    private String headTeacherName;
    private String headTeacherPhone;
    /**
     * Scheduled bounds from the intent. Their difference is the planned length that
     * onLessonStartBeanEvent adds to beginTime, and endTime is stored in the lesson's LessonMP3
     * row.
     */
    private long startTime, endTime;
    /**
     * Local clock time at which the lesson began, derived in onLessonStartBeanEvent from the
     * server's begintime value.
     */
    private long beginTime;
    private String lessonId;
    private String lessonUId;
    private String subject;
    private int lessonType;
    private int duration;
    private String stuGender;
    private String pptBackgroundImage;
    /**
     * Holds the three-second screenshot throttle timer. It is disposed when it fires and again in
     * onDestroy.
     */
    private Disposable timeSubscription;
    /**
     * Expected end time: beginTime plus the planned length while the lesson runs, then replaced by
     * the actual time once the end event arrives.
     */
    private long nowEndTime;
    /**
     * Room id from the sticky TencentRoomIdEvent, kept so that onGetTencentSignSuccess can finish
     * the room setup once the sign arrives.
     */
    private String tencentRoomId;
    /**
     * Set when a teacher connects, or a seller in a debug lesson. It is the target of the
     * hand-raise and screenshot-end socket messages and stays null until such a user has joined.
     */
    private String teacherMobile;
    private WhiteBoardFragment mWhiteBoardFragment;
    private LessonTopBaseFragment mLessonTopFragment;
    private LessonBottomBaseFragment mLessonBottomFragment;
    private LessonMessageFragment mLessonMessageFragment;
    private LessonStatusFragment mLessonStatusFragment;
    private VideoPlayerFragment videoPlayerFragment;
    /**
     * The media fragment currently in webrtc_call_framelayout. addUserMediaFragment replaces it
     * and removeMediaFragment clears it. Socket callbacks use it to add users, remove users and
     * show bit rates.
     */
    private BaseMediaFrgment userMediaFragment;

    /**
     * Mirrors whether the message fragment is visible. It starts false because setFragment adds
     * that fragment hidden, and onChatMessageBean flips the flag and the visibility together.
     */
    private boolean isShowMessageFragment = false;
    /**
     * Static with a default of true, but initInjector overwrites it from the intent (default
     * false) before the layout is chosen.
     */
    public static boolean isImmersiveMode = true;
    /**
     * Picks the group-lesson subtype when classType is not 2: 1 maps to classType 1 and any other
     * value maps to 3. The intent default is 1.
     */
    private int classModeType;
    private UserInfo user;
    /**
     * Chooses the audio stream that the volume keys adjust in onKeyDown: music when true, voice
     * call when false.
     */
    private boolean ismp3control = false;

    private AudioManager audio;
    /**
     * Sign returned by the presenter and cached. Once it is set, later room events skip the
     * request and join directly.
     */
    private String tencentSign;
    private CommonDialog mTencentSignErrorDialog;

    private String from = FROM_LESSON_LIST;

    /**
     * currentMode is a comma-joined list of channel names offered to the server, for example
     * agora,velmeren or agora,velmeren,tencent1. The code tests it with contains, never with
     * equality.
     */
    private String version = "";
    private String currentMode = "agora";
    /**
     * Either unmute or mute, taken from the media engine's device check in prepareLesson and sent
     * with the socket init.
     */
    private String muteType = "";
    /**
     * Last video address built from an upload or play event. A play event builds a new address
     * only while this is empty.
     */
    private String videoUrl = "";
    /**
     * False until initLessonState has run once. The first run only stores the stage state; later
     * runs post draw, stage and voice events.
     */
    private boolean isInitStateEnd;

    private boolean hasTencentChannel = false;

    /**
     * Channel chosen by the server in onUserJudge. getState, onStart, onPause and
     * onSocketConnectEvent act only once it is set.
     */
    private String currentChannelName;

    /**
     * Text form of lessonType that is sent with the socket init and the statistics. It also turns
     * on debug-lesson rules for sellers in the socket listener.
     */
    private String lessonTypeValue = "regular-lesson";

    private OnLineHelpDialog onLineHelpDialog;
    private CustomerDialog customerDialog;
    /**
     * Target PNG for the current online-help capture. It is named with the current time under
     * upload_pic, so each request writes a new file.
     */
    private String onlineHelpImgPath = "";
    private String myPhoneNum = "";
    private Bitmap onlineHelpBitmap;
    private Bitmap screenShotBitmap;

    /**
     * Target file for the current teacher-requested screenshot. onScreenShotBeanEvent sets it, and
     * onActivityResult reads it when the capture result comes back.
     */
    private String screenShotImgPath;
    /**
     * Screen-capture helper, built from the first granted capture result and released in
     * onDestroy.
     */
    private Shotter shotter;
    private MediaProjectionManager mediaProjectionManager;
    private ConfirmationDialog closeLessonDialog;
    /**
     * Throttle flag for screenshot requests: a request that arrives while it is false is ignored.
     * The three-second timer or sendScreenShotEnd sets it back to true.
     */
    private boolean isFinishShot = true;
    /**
     * From the intent. Without it, on devices below Lollipop, or when AppUtils reports no support,
     * every screenshot request ends at once as failed.
     */
    private boolean canScreenShot = false;
    /**
     * Type from the last ScreenShotBean. sendScreenShotEnd reports back only for 3 or 4, and
     * submitQuestion sets -1 so that a later sendScreenShotEnd posts nothing.
     */
    private int screenType = -1;
    @Inject
    SocketIOManager mSocketIoManager;
    private ConfirmationDialog noNetworkDialog;
    /**
     * Set in onPause only when the socket was closed because the app left the foreground. onStart
     * reconnects only in that case.
     */
    private boolean isNeedSocketConnect = false;


    @Override
    public void initInjector() {
        // attachLayoutRes picks the layout from the static isImmersiveMode, so it sees this
        // intent's value only after this line has run.
        ActivityComponentBuilder.builder().appComponent(ZmChildParentsApplication.getAppComponent()).activityModule(new ActivityModule(this)).build().inject(this);
        isImmersiveMode = getIntent().getBooleanExtra("immersiveMode", false);
    }

    @Override
    public int attachLayoutRes() {
        int resId = R.layout.activity_current_lesson_a;
        if (isImmersiveMode){
            resId = R.layout.activity_current_lesson_immersive;
        }
        return resId;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initData() {
        // "velmeren" is always added to the default "agora", so both channels are offered to the
        // server.
        ZMMediaEngine.getInstance().clearUsers();
        // The contains check keeps the name from being appended twice if the field already holds
        // it.
        if (!currentMode.contains("velmeren")) {
            currentMode = currentMode + ",velmeren";
        }
        audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        JZAudioManager.init(this.getApplication());
        // Every value below comes from the extras that openAttendClassActivity writes. A missing
        // number falls back to its default here, for example lessonType 2 and classModeType 1. A
        // missing from stays null and does not match FROM_HOME.
        lessonId = getIntent().getStringExtra("lessonId");
        lessonUId = getIntent().getStringExtra("lessonUId");
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        duration = getIntent().getIntExtra("duration", 0);
        subject = getIntent().getStringExtra("subject");
        lessonType = getIntent().getIntExtra("lessonType", 2);
        teacherName = getIntent().getStringExtra("teacherName");
        headTeacherName = getIntent().getStringExtra("headTeacherName");
        headTeacherPhone = getIntent().getStringExtra("headTeacherPhone");
        classType = getIntent().getIntExtra("classType", 0);
        lessonMode = getIntent().getIntExtra("lessonMode", 0);
        canGame = getIntent().getBooleanExtra("canGame", true);
        canGameZmg = getIntent().getBooleanExtra("canGameZmg", true);
        stuGender = getIntent().getStringExtra("stuGender");
        isCanAutoRefresh = getIntent().getBooleanExtra("autoRefresh", false);
        classModeType = getIntent().getIntExtra("classModeType", 1);
        from = getIntent().getStringExtra("from");
        canScreenShot = getIntent().getBooleanExtra("canScreenShot", false);
        // Normalizes the class kind and mirrors it into LessonStatus.classType. A value of 2 stays
        // one-to-one. Otherwise classModeType 1 gives 1 and any other value gives 3, so classType
        // 0 with classModeType 2 ends as 3.
        if (classType == 2) {
            LessonStatus.classType = 2;
        } else if (classModeType == 1) {
            LessonStatus.classType = 1;
            classType = 1;
        } else {
            LessonStatus.classType = 3;
            classType = 3;
        }
        // Maps the numeric lesson type to the string sent to the server and the statistics: 1 is
        // test, 3 is debug, and 2 or any unknown value is regular.
        if (lessonType == 2) {
            lessonTypeValue = "regular-lesson";
        } else if (lessonType == 1) {
            lessonTypeValue = "test-lesson";
        } else if (lessonType == 3) {
            lessonTypeValue = "debug-lesson";
        } else {
            lessonTypeValue = "regular-lesson";
        }
        // Each layout has its own extra views: the background image in immersive mode, the CPU and
        // network labels otherwise.
        if (isImmersiveMode) {
            ivBg = findViewById(R.id.iv_bg);
            ivBg.setImageResource(R.drawable.img_kejian_bg);
        } else {
            tvNetDes = findViewById(R.id.tv_net_des);
            tvCpuDes = findViewById(R.id.tv_cpu_des);
        }
        CourseWareStatistics.getInstance().setLessonType(lessonTypeValue).setImmersiveMode(isImmersiveMode).setLessonUid(lessonUId).go_class();

        hasTencentChannel = getIntent().getBooleanExtra("hasTencentChannel", false);
        // tencent1 is offered only when the intent says the lesson has that channel and the CPU is
        // not x86. For example, the default agora becomes agora,velmeren,tencent1.
        if (hasTencentChannel && !currentMode.contains("tencent1") && !ZMMediaHelper.isX86CPU()) {
            currentMode = currentMode + ",tencent1";
        }
        log("currentMode=" + currentMode);
        if (FROM_HOME.equals(from)) {
            tvReturnList.setText("返回");
        }

        // The stored user may be null. In that case the phone number and tracking ids are skipped,
        // myPhoneNum stays empty, and prepareLesson shows a toast instead of writing the LessonMP3
        // row.
        user = UserInfoStore.loadUserInfo();
        if (user != null) {
            myPhoneNum = user.getAccount();
            ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo().setLessonUid(lessonUId).setMobile(user.getAccount()).setRole("student"));
        }
        isStartLesson = false;
        // Media projection, used for online-help and screenshot captures, exists from API 21.
        // Below that, mediaProjectionManager stays null and the capture branches do not start
        // anything.
        if (Build.VERSION.SDK_INT >= 21) {
            mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        if (user != null) {
            ZMTrackerConfig.getInstance().setUserId(String.valueOf(user.getUserId())).setRole("student");
        }
        // Order matters here. setFragment needs user, classType and lessonTypeValue to be set
        // above, and prepareLesson connects the socket whose callbacks use the fragments built
        // here.
        setFragment();
        prepareLesson();
        mPresenter.getPartnerInfo();
        mPresenter.giveGood();

    }




    @Override
    protected void onDestroy() {
        // Tears down in this order before the base class runs: video player, socket, fragment
        // references, throttle timer, screen capture, media engine socket, sign-error dialog and
        // fruit sound player.
        log("onDestroy");
        if (getPlayer() != null) {
            getPlayer().e();
            getPlayer().f();
        }
        if (mSocketIoManager != null) {
            mSocketIoManager.onDestory();
        }

        if (audio != null) {
            audio = null;
        }

        userMediaFragment = null;
        mWhiteBoardFragment = null;
        mLessonTopFragment = null;
        mLessonBottomFragment = null;
        mLessonMessageFragment = null;
        mLessonStatusFragment = null;
        videoPlayerFragment = null;
        if (timeSubscription != null) {
            timeSubscription.dispose();
        }
        if (shotter != null) {
            shotter.release();
        }
        ZMMediaEngine.getInstance().socketOfDestroy();
        if (mTencentSignErrorDialog != null) {
            mTencentSignErrorDialog.dismiss();
            mTencentSignErrorDialog = null;
        }
        // An error while releasing the sound player is swallowed so that onDestroy still reaches
        // super.
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception e) {
            }
        }

        super.onDestroy();
    }

    public static void openAttendClassActivity(Context context, String lessonId, String lessonUId, long startTime, long endTime,
                                               int duration, String subject, int lessonType, String teacherName, int classType, boolean hasTencentChannel,
                                               String headTeacherName, String headTeacherPhone, int lessonMode, boolean canGame, boolean canGameZmg, String pptBackgroundImage,
                                               int classModeType, boolean isImmersiveMode,String stuGender,String from,boolean canScreenShot) {
        // Launches the activity with every lesson detail as an intent extra. The keys must match
        // the names that initInjector and initData read. onRefreshChannel also calls this to
        // relaunch the activity.
        Intent in = new Intent(context, AttendClassActivity.class);
        in.putExtra("lessonId", lessonId);
        in.putExtra("lessonUId", lessonUId);
        in.putExtra("startTime", startTime);
        in.putExtra("endTime", endTime);
        in.putExtra("duration", duration);
        in.putExtra("subject", subject);
        in.putExtra("lessonType", lessonType);
        in.putExtra("teacherName", teacherName);
        in.putExtra("classType", classType);
        in.putExtra("hasTencentChannel", hasTencentChannel);
        in.putExtra("headTeacherName", headTeacherName);
        in.putExtra("headTeacherPhone", headTeacherPhone);
        in.putExtra("lessonMode", lessonMode);
        in.putExtra("canGame", canGame);
        in.putExtra("canGameZmg", canGameZmg);
        in.putExtra("pptBackgroundImage", pptBackgroundImage);
        in.putExtra("classModeType", classModeType);
        in.putExtra("immersiveMode", isImmersiveMode);
        in.putExtra("stuGender", stuGender);
        in.putExtra("from", from);
        in.putExtra("canScreenShot", canScreenShot);
        context.startActivity(in);
    }

    public static void openAttendClassActivity(Context context, LessonBean lessonBean, String from,boolean canScreenShot) {
        // Launches from a LessonBean. The lesson id becomes a string, and hasTencentChannel,
        // canGame and canGameZmg are always true. stuGender 0 becomes 女 and any other value
        // becomes 男.
        openAttendClassActivity(context, lessonBean.getLessonId() + "", lessonBean.getLessonUID(),
                lessonBean.getLessonStartTime(), lessonBean.getLessonEndTime(),
                lessonBean.getDuration(), lessonBean.getSubjectName(), lessonBean.getLessonType(), lessonBean.getTeacherName(), lessonBean.getClassType(), true,
                lessonBean.getHeadTeacherName(),lessonBean.getHeadTeacherPhone(), lessonBean.getLessonMode(),
                true, true,lessonBean.getPptBackgroundImage(),lessonBean.getClassModeType(),lessonBean.isImmersiveMode(),
                lessonBean.getStuGender() == 0 ? "女" : "男",from,canScreenShot);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setFragment() {
        // Creates the top, bottom, whiteboard, message, status and media fragments with their
        // arguments and adds them in one transaction. commitAllowingStateLoss lets the commit go
        // through even after the state has been saved.
        if (isImmersiveMode) {
            mLessonTopFragment = new LessonTopImmersiveFragment();
            mLessonBottomFragment = new LessonBottomImmersiveFragment();
        } else {
            mLessonTopFragment = new LessonTopImmersiveFragment();
            mLessonBottomFragment = new LessonBottomFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("lessonId", lessonId);
        bundle.putString("lessonUid", lessonUId);
        bundle.putInt("classType",classType);
        bundle.putInt("classModeType",classModeType);
        // grade is empty when there is no user. A grade containing 小, or immersive mode, sets
        // isForbid for the bottom bar, and the same test marks the whiteboard as small stage
        // below.
        String grade= user==null? "":user.getStuGrade();
        if ((!TextUtils.isEmpty(grade)&&grade.contains("小"))||isImmersiveMode) {
            bundle.putBoolean("isForbid", true);
        }
        mLessonBottomFragment.setArguments(bundle);


        Bundle lessonTopBundle = new Bundle();
        lessonTopBundle.putLong("startTime", startTime);
        lessonTopBundle.putLong("endTime", endTime);
        lessonTopBundle.putInt("lessonType", lessonType);
        lessonTopBundle.putString("lessonUid", lessonUId);
        lessonTopBundle.putString("lessonId", lessonId);
        lessonTopBundle.putString("subject", subject);
        lessonTopBundle.putInt("classType", classType);
        bundle.putInt("classModeType",classModeType);
        lessonTopBundle.putString("headTeacherName", headTeacherName);
        lessonTopBundle.putString("headTeacherPhone", headTeacherPhone);
        if (user != null){
            lessonTopBundle.putString("mobile", user.getAccount());
        }
        mLessonTopFragment.setArguments(lessonTopBundle);


        boolean isSmallStage= (!TextUtils.isEmpty(grade)&&grade.contains("小"))||isImmersiveMode;
        mWhiteBoardFragment = WhiteBoardFragment.newInstance(user == null ? "" : String.valueOf(user.getUserId()), user == null ? "" : user.getName(), user == null ? "" : user.getAvatar(), grade, lessonUId, lessonId, user == null ? "" : user.getAccount(),AttendClassActivity.classType ,isSmallStage);

        mLessonMessageFragment = new LessonMessageFragment();
        Bundle messageBundle = new Bundle();
        messageBundle.putString("lessonUid", lessonUId);
        messageBundle.putString("lessonId", lessonId);
        mLessonMessageFragment.setArguments(messageBundle);

        mLessonStatusFragment = new LessonStatusFragment();
        Bundle lessonStatusBundle = new Bundle();
        lessonStatusBundle.putString("lessonUid", lessonUId);
        mLessonStatusFragment.setArguments(lessonStatusBundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.current_top_framelayout, mLessonTopFragment, LessonTopFragment.TAG);
        fragmentTransaction.replace(R.id.current_bottom_framelayout, mLessonBottomFragment, LessonBottomFragment.TAG);
        fragmentTransaction.replace(R.id.whiteboard_framelayout, mWhiteBoardFragment, WhiteBoardFragment.TAG);
        fragmentTransaction.replace(R.id.lesson_status_framelayout, mLessonStatusFragment, LessonStatusFragment.TAG);
        // The message fragment goes into the to-many container for classType 1 or 3 and into the
        // to-one container for 2. It starts hidden, and onChatMessageBean toggles it.
        if (classType == 1 || classType ==3) {
            fragmentTransaction.replace(R.id.message_to_many_framelayout, mLessonMessageFragment, LessonMessageFragment.TAG);
        } else {
            fragmentTransaction.replace(R.id.message_to_one_framelayout, mLessonMessageFragment, LessonMessageFragment.TAG);
        }
        fragmentTransaction.show(mLessonTopFragment);
        fragmentTransaction.show(mLessonBottomFragment);
        fragmentTransaction.hide(mLessonMessageFragment);
        // The media fragment joins the same transaction, so all fragments appear with a single
        // commit.
        addUserMediaFragment(fragmentTransaction);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void addUserMediaFragment(FragmentTransaction fragmentTransaction) {
        // Puts a new media fragment into the call container inside the caller's transaction, which
        // the caller commits. Nothing happens while the activity is finishing or destroyed. When a
        // previous fragment exists, the media engine's lifecycle is destroyed before the new
        // fragment replaces it.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (userMediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
        }
        userMediaFragment = ImmersedMediaFragment.newInstance(lessonUId, lessonTypeValue);
        fragmentTransaction.replace(R.id.webrtc_call_framelayout, userMediaFragment, "AgoraFragment");

    }


    private void prepareLesson() {
        // Brings the stored lesson record up to date, records the lesson in the LessonMP3 table on
        // a background thread, checks camera and microphone, then connects the socket.
        LessonInfo lessonInfo = LessonInfoHelper.getLessonInfo(lessonUId);
        if (lessonInfo == null) {
            lessonInfo = new LessonInfo();
            lessonInfo.setLessonUid(lessonUId);
            lessonInfo.setLeaveTime(0);
            lessonInfo.setEvaluated(false);
            LessonInfoHelper.insert(lessonInfo);
        } else {
            if (lessonInfo.getLeaveTime() != 0) {
                long leaveTime = lessonInfo.getLeaveTime();
                long currentTime = DateUtils.currentTimeMillis();
                // Example: a leave time set 11 minutes ago gives mistiming 660000 ms, which is
                // above 600000, so it is reset to 0. A leave time 5 minutes old is kept.
                // exitClassroom writes this value.
                long mistiming = currentTime - leaveTime;
                // 离开超过 10 分钟则重置离开时间
                if (leaveTime > 0 && mistiming > 1000 * 60 * 10) {
                    lessonInfo.setLeaveTime(0);
                    LessonInfoHelper.update(lessonInfo);
                }
            }
        }
        if (user != null) {
            // The database work runs on its own thread. Only the first row of the EndTime query is
            // examined. A new row for this lesson is inserted when there is no row, or when that
            // row's lessonUid is non-blank and belongs to another lesson. A blank uid or this
            // lesson's uid leaves the table unchanged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<LessonMP3> lessonMP3List = DbManager.getDaoSession().getLessonMP3Dao().queryBuilder().a(LessonMP3Dao.Properties.EndTime).g();
                    LessonMP3 lessonMP3 = CollectionUtils.isEmpty(lessonMP3List) ? null : lessonMP3List.get(0);
                    if (lessonMP3 == null) {
                        lessonMP3 = new LessonMP3();
                        lessonMP3.endTime = endTime;
                        lessonMP3.lessonUid = lessonUId;
                        lessonMP3.userPhone = user.getAccount();
                        log("保存该课程的信息到数据库 lessonMP3=" + lessonMP3);
                        DbManager.getDaoSession().getLessonMP3Dao().insert(lessonMP3);
                    } else {
                        if (!StringUtils2.isBlank(lessonMP3.lessonUid) && !lessonMP3.lessonUid.equals(lessonUId)) {
                            lessonMP3 = new LessonMP3();
                            lessonMP3.endTime = endTime;
                            lessonMP3.lessonUid = lessonUId;
                            lessonMP3.userPhone = user.getAccount();
                            log("保存该课程的信息到数据库 lessonMP3=" + lessonMP3);
                            DbManager.getDaoSession().getLessonMP3Dao().insert(lessonMP3);
                        }
                    }
                }
            }).start();
        } else {
            ToastUtils.showShort("学生信息获取失败，请退出页面，再试试^_^");
        }
        if (ZMMediaEngine.getInstance().checkDevice(this)) {
            muteType = "unmute";
        } else {
            muteType = "mute";
        }
        log("判定麦克风与相机是否可用 muteType=" + muteType);
        version = "Android_kp:" + AppUtils.getVersionName(this);

        // The listener is registered before connecting, so callbacks from this connection reach
        // it.
        mSocketIoManager.setSocketIoListener(getConnectionListener());
        socketConnect();
    }

    private void socketConnect() {
        // Initializes the socket and connects it, using a freshly loaded user. Without a stored
        // user or access token it does nothing and the room is never joined. It is called at
        // start, after an in-place channel refresh, on SocketConnectEvent, and from onStart.
        UserInfo user = UserInfoStore.loadUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
            // Channel name read from the package by WalleChannelReader, falling back to the
            // UMENG_CHANNEL meta-data value.
            String metaValue = com.meituan.android.walle.WalleChannelReader.getChannel(this, AppInfoUtils.getMetaData(this, "UMENG_CHANNEL"));
            String screenInfo = "Android_kp:" + AppUtils.getVersionName(this) + "; " + "screen:" + ScreenUtils.getScreenSize(this) + "英寸" + ";pixel:" + ScreenUtils.getResolution(this);
            mSocketIoManager.init(user.getName(), user.getAccount(), stuGender, user.getAccessToken(), lessonUId, lessonTypeValue, "student", "-1", "-1",
                    version, currentMode, duration, classType, muteType, metaValue, canScreenShot, screenInfo,"");
            log("mSocketIoManager.toConnect()");
            mSocketIoManager.toConnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(ShowLoadingEvent showLoadingEvent) {
        log("ShowLoadingEvent " + showLoadingEvent);
        // Shows or hides the shared loading indicator. onStop also hides it, so no indicator is
        // left over when the screen goes away.
        if (showLoadingEvent.isToShow()) {
            showActionLoading();
        } else {
            hideActionLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStartBeanEvent(LessonStartBean lessonStartBean) {
        log("onLessonStartBeanEvent " + lessonStartBean);
        // begintime is parsed as a number and subtracted from the current time, which gives the
        // local moment of start. Example: now 1000000 and begintime 300000 give beginTime 700000;
        // with endTime minus startTime equal to 2700000, nowEndTime becomes 3400000.
        CourseWareStatistics.getInstance().lesson_start(classType, lessonStartBean != null ? lessonStartBean.toString() : null);
        isStartLesson = true; //课程是否开始
        beginTime = DateUtils.currentTimeMillis() - Long.parseLong(lessonStartBean.begintime);
        nowEndTime = beginTime + endTime - startTime;
        // Once the lesson is running, the overlay depends only on whether courseware has been
        // uploaded. Online help is then enabled in the top bar.
        if (isUploadCourse) {
            setLessonType("", false);
        } else {
            setLessonType("等待老师上传课件", true);
        }
        mLessonTopFragment.setOnLineHelpShow(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndBean lessonEndBean) {
        log("onLessonEndBeanEvent lessonTypeValue=" + lessonTypeValue);
        // Marks the lesson as ended and not started, and shows the ended state, which starts the
        // fruit settlement in setLessonType. It also hides online help, closes any video, and
        // clears the stored chat messages.
        CourseWareStatistics.getInstance().lesson_end(classType, lessonEndBean != null ? lessonEndBean.toString() : null);
        isEndLesson = true;//课程是否结束
        isStartLesson = false; //课程是否开始
        nowEndTime = DateUtils.currentTimeMillis();
        setLessonType("课程已结束", true);
        mLessonTopFragment.setOnLineHelpShow(false);
        removeVideoFragment();
        LessonChatMessageDao.deleteAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPPTEvent(UploadPPT event) {
        log("onUploadPPTEvent event=" + event);
        // Overlay rules: not uploaded shows 等待老师上传课件; uploaded before the start shows 等待课程开始;
        // uploaded after the start hides the overlays and allows drawing.
        isUploadCourse = event.isShow;
        if (isUploadCourse) { //老师已上传课件
            if (isStartLesson) {
                setLessonType("", false);
            } else {
                setLessonType("等待课程开始", true);
            }
        } else {
            setLessonType("等待老师上传课件", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsShowAudioBeanEvent(IsShowAudioBean isShowAudioBean) {
        log("onIsShowAudioBeanEvent event=" + isShowAudioBean);
        // Shows or hides the whole call container. The media fragment keeps running either way.
        if (isShowAudioBean.isShow) {
            mWebRtcFrameLayout.setVisibility(View.VISIBLE);
        } else {
            mWebRtcFrameLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceControlBeanEvent(VoiceControlBean voiceControlBean) {
        log("onVoiceControlBeanEvent " + voiceControlBean);
        // A null event leaves ismp3control unchanged.
        if (voiceControlBean != null && voiceControlBean.Ismp3) {
            ismp3control = true;
        } else if (voiceControlBean != null) {
            ismp3control = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCurrentLessonEvent(CloseCurrentLesson lesson) {
        log("onCloseCurrentLessonEvent " + lesson);
        // The auto-close dialog posts this with isToast false, so it leaves without the error
        // toast.
        if (lesson.isToast) {
            ToastUtils.showShort("页面出错啦，重新进去吧！");
        }
        goBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsHelpBeanEvent(IsHelpBean event) {
        log("onIsHelpBeanEvent " + event);
        // Posted after a help screenshot has been saved. It opens the question dialog, whose
        // submit uploads that image.
        showOnlineHelpDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFileBeanEvent(VideoFileBean event) {
        int whichEvent = -1;
        log("onVideoFileBeanEvent " + event);
        // The type string is mapped to a number first, so any type other than the five known ones
        // falls to default and is ignored.
        switch (event.getType()) {
            case "upload":
                whichEvent = 0;
                break;
            case "play":
                whichEvent = 1;
                break;
            case "pause":
                whichEvent = 2;
                break;
            case "dragtime":
                whichEvent = 3;
                break;
            case "close":
                whichEvent = 4;
                break;
        }
        switch (whichEvent) {
            case 0:
                log("onVideoFileBeanEvent upload");
                // An upload only records the address and removes the current player; playback
                // starts with the next play event. A file name wins over a full URL, and the
                // current time is appended as t, so two uploads with the same name give different
                // addresses. Without a lessonUId, videoUrl is left unchanged.
                EventBusUtils.post(new LessonStatusAddEvent("老师上传了一个视频"));
                if (!TextUtils.isEmpty(lessonUId)) {
                    if (!TextUtils.isEmpty(event.getFileName())) {
                        videoUrl = "https://lesson-videos.example/" + lessonUId + "/" + event.getFileName() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(event.getFullUrl())) {
                        videoUrl = event.getFullUrl();
                    }
                }
                removeVideoFragment();
                break;
            case 1:
                log("onVideoFileBeanEvent play");
                // A play event builds the address only if none is stored yet, trying url before
                // fullUrl. An existing player is reused instead of adding a new fragment. With no
                // address and no player, nothing plays.
                if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(lessonUId)) {
                    if (!TextUtils.isEmpty(event.getUrl())) {
                        videoUrl = "https://lesson-videos.example/" + lessonUId + "/" + event.getUrl() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(event.getFullUrl())) {
                        videoUrl = event.getFullUrl();
                    }
                }
                log("onVideoFileBeanEvent videoUrl=" + videoUrl);
                if (getPlayer() == null) {
                    if (!TextUtils.isEmpty(videoUrl)) {
                        addVideoPlayerFragment(videoUrl);
                    }
                } else {
                    getPlayer().a(true);
                }
                break;
            case 2:
                log("onVideoFileBeanEvent pause");
                if (getPlayer() != null) {
                    getPlayer().a(false);
                }
                if (getPlayer() != null) {
                    Log.d("PlayerTest", "pause=" + getPlayer().b());
                }
                break;
            case 3:
                log("onVideoFileBeanEvent dragtime");
                // The fractional part is cut off before multiplying by 1000: 12.75 becomes 12 and
                // 12000 is passed, and 12 also gives 12000. A null or empty value does nothing.
                String seek_time = event.getDragtime();
                if (getPlayer() != null && seek_time != null && seek_time.length() > 0) {
                    if (seek_time.lastIndexOf(".") == -1) {
                        getPlayer().a((long) (Integer.parseInt(seek_time.substring(0, seek_time.length())) * 1000));
                    } else {
                        getPlayer().a((long) (Integer.parseInt(seek_time.substring(0, seek_time.lastIndexOf("."))) * 1000));
                    }

                }
                break;
            case 4:
                log("onVideoFileBeanEvent close");
                // The player is stopped first and its fragment is removed after, so a later play
                // event builds a new player from videoUrl.
                if (getPlayer() != null) {
                    getPlayer().e();
                    getPlayer().f();
                }
                removeVideoFragment();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCloseBeanEvent(VideoCloseBean event) {
        log("onVideoCloseBeanEvent " + event);
        removeVideoFragment();
    }

    /**
     * From the autoRefresh extra. It decides whether onRefreshChannel switches the channel in
     * place or finishes and relaunches. An empty channel name turns it off.
     */
    private boolean isCanAutoRefresh;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpuStatusEvent(CpuStatusEvent pEvent) {
        // Updates only while the label is visible. Usage arrives as a fraction: 0.374 gives 37 and
        // shows CPU 37%.
        if (tvCpuDes != null && tvCpuDes.getVisibility() == View.VISIBLE) {
            int percent = (int) (pEvent.getCpuTotalUsage() * 100.0);
            tvCpuDes.setText("CPU " + percent + "%");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStatusEvent(NetStatusEvent pEvent) {
        if (tvNetDes != null && tvNetDes.getVisibility() == View.VISIBLE) {
            if (!NetworkUtils2.isConnected(this)) {
                tvNetDes.setText("无音视频网络");
                return;
            }
            // Averages send and receive quality and truncates the result: tx 2 and rx 3 give 2.5,
            // so 2, which shows 较好. A value outside 1 to 6 leaves the previous text.
            int quality = (int) (pEvent.getTxQuality() * 0.5 + pEvent.getRxQuality() * 0.5);
            switch (quality) {
                case 1:
                    tvNetDes.setText("音视频网络好");
                    break;
                case 2:
                    tvNetDes.setText("音视频网络较好");
                    break;
                case 3:
                    tvNetDes.setText("音视频网络一般");
                    break;
                case 4:
                    tvNetDes.setText("音视频网络较差");
                    break;
                case 5:
                case 6:
                    tvNetDes.setText("音视频网络极差");
                    break;
            }
        }
    }

    public void openCpuInfo() {
        // Toggles the CPU label and always hides the network label, so at most one of the two is
        // visible.
        if (tvCpuDes.getVisibility() == View.GONE) {
            tvCpuDes.setVisibility(View.VISIBLE);
        } else {
            tvCpuDes.setVisibility(View.GONE);
        }
        tvNetDes.setVisibility(View.GONE);
    }

    public void openNetInfo() {
        // Toggles the network label and always hides the CPU label, the mirror of openCpuInfo.
        if (tvNetDes.getVisibility() == View.GONE) {
            tvNetDes.setVisibility(View.VISIBLE);
        } else {
            tvNetDes.setVisibility(View.GONE);
        }
        tvCpuDes.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLineHelpEvent(OnLineHelpEvent event) {
        log("onOnLineHelpEvent " + event);
        // Starts a help request by capturing the screen into a new PNG. Below API 21 the window is
        // drawn into a bitmap and saved on an IO thread. From 21 on, a media-projection capture is
        // requested and finished in onActivityResult. Each failure posts OnLineHelpEvent(false),
        // and success posts IsHelpBean.
        if (!event.isShow()) return;
        onlineHelpImgPath = BaseApplication.appSDPath + File.separator + "upload_pic/onlineHelp" + System.currentTimeMillis() + ".png";
        File file = new File(BaseApplication.appSDPath + File.separator + "upload_pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (Build.VERSION.SDK_INT < 21) {
            if (customerDialog == null) {
                customerDialog = new CustomerDialog(this);
            }
            if (!customerDialog.isShowdialog()) {
                customerDialog.show();
            }
            onlineHelpBitmap = myShot(this);
            if (onlineHelpBitmap != null) {
                // saveToSD runs on the IO thread. An IOException there is rethrown as
                // RuntimeException and arrives in onError. Both onError and onComplete recycle the
                // bitmap and dismiss the progress dialog.
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    emitter.onNext(saveToSD(onlineHelpBitmap, onlineHelpImgPath));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String path) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (onlineHelpBitmap != null && !onlineHelpBitmap.isRecycled()) {
                            onlineHelpBitmap.recycle();
                            onlineHelpBitmap = null;
                        }
                        if (customerDialog != null && customerDialog.isShowdialog()) {
                            customerDialog.dismissDialog();
                        }
                        ToastUtils.showShort("图片存储失败");
                        EventBusUtils.post(new OnLineHelpEvent(false));
                        log("OnLineHelpEvent 图片存储失败 ");
                    }

                    @Override
                    public void onComplete() {
                        if (onlineHelpBitmap != null && !onlineHelpBitmap.isRecycled()) {
                            onlineHelpBitmap.recycle();
                            onlineHelpBitmap = null;
                        }
                        if (customerDialog != null && customerDialog.isShowdialog()) {
                            customerDialog.dismissDialog();
                        }
                        EventBusUtils.post(new IsHelpBean());
                    }
                });
            } else {
                if (customerDialog != null && customerDialog.isShowdialog()) {
                    customerDialog.dismissDialog();
                }
                ToastUtils.showShort("图片获取失败");
                EventBusUtils.post(new OnLineHelpEvent(false));
                log("OnLineHelpEvent 图片获取失败 ");
            }
        } else {
            // From API 23 the overlay permission is needed first. Without it the request is failed
            // and the settings screen is opened, and the user has to start the request again after
            // granting the permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.showLong("需要开启可出现在其他应用上的权限");
                    EventBusUtils.post(new OnLineHelpEvent(false));
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
                    startActivity(intent);
                    return;
                }
            }
            // createScreenCaptureIntent or starting it can throw on devices without support, and
            // that case is reported as unsupported.
            try {
                if (mediaProjectionManager != null) {
                    Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, HELP_REQUEST_CODE);
                }
            } catch (Exception e) {
                ToastUtils.showShort("抱歉。您当前手机不支持此功能");
                EventBusUtils.post(new OnLineHelpEvent(false));
                log("OnLineHelpEvent 抱歉。您当前手机不支持此功能 ");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHandEvent(HandEvent event) {
        // Runs on a background thread, so the socket send happens off the main thread. In
        // immersive mode the hand state is sent as ask talk; otherwise false is sent whatever the
        // event says. It needs a stored user and targets teacherMobile.
        log("HandEvent " + event);
        UserInfo user = UserInfoStore.loadUserInfo();
        if (user == null) return;
        if (isImmersiveMode) {
            if (event.isHandUp()) {
                Logger.d(" == 举手了");
                mSocketIoManager.sendEmitToMobile(user.getAccount(), teacherMobile, "ask talk", true);
            } else {
                Logger.d(" == 松手了");
                mSocketIoManager.sendEmitToMobile(user.getAccount(), teacherMobile, "ask talk", false);
            }
        } else {
            mSocketIoManager.sendEmitToMobile(user.getAccount(), teacherMobile, "ask talk", false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotEndEvent(ScreenShotEndEvent event) {
        // Reports the outcome to the teacher as SCREEN_SHOT_SUCCESS (3) or SCREEN_SHOT_FAILED
        // (-1).
        if (mSocketIoManager != null) {
            mSocketIoManager.sendScreenShotEnd(teacherMobile, "screenShotEnd", event.isSuccess() ? SCREEN_SHOT_SUCCESS : SCREEN_SHOT_FAILED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageBean(ChatMessageBean chatMessageBean) {
        log("onChatMessageBean " + chatMessageBean);
        log("isShowMessageFragment " + isShowMessageFragment);
        // Only events with isShowEvent toggle the panel; others are just logged.
        if(chatMessageBean.isShowEvent()){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isShowMessageFragment) {
            isShowMessageFragment = false;
            fragmentTransaction.hide(mLessonMessageFragment);
        } else {
            isShowMessageFragment = true;
            fragmentTransaction.show(mLessonMessageFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStatusAddEvent(LessonStatusAddEvent event) {
        log("onLessonStatusAddEvent " + event);
        // Status 2 is the fatal case: after adding the line, it toasts the message and leaves the
        // room. onSocketConnectError posts this status when joining fails.
        if (mLessonStatusFragment != null) {
            mLessonStatusFragment.addDataBean(event.getStatus(),event.getMessage());
        }
        if (event.getStatus() == 2) {
            toast(event.getMessage());
            goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotBeanEvent(ScreenShotBean screenShotBean) {
        // Handles a teacher's screenshot request. Requests are throttled by isFinishShot. The
        // target path is built from the requested image name and the current time, checked to stay
        // inside upload_pic, and then a media-projection capture is started whose result is
        // handled under SCREEN_SHOT_CODE.
        if (!isFinishShot) return;
        Logger.d("ScreenShotBean " + screenShotBean);
        screenType = screenShotBean.getType();
        // 3 秒后允许再次截图
        isFinishShot = false;
        timeSubscription = Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> {
            timeSubscription.dispose();
            isFinishShot = true;
        });
        screenShotImgPath = BaseApplication.appSDPath + File.separator + "upload_pic/" + screenShotBean.getImgName() + System.currentTimeMillis() + ".png";
        Logger.d("ScreenShot imagePath = " + screenShotImgPath);
        File file = new File(BaseApplication.appSDPath + File.separator + "upload_pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The image name comes from the event, so a name whose canonical path leaves upload_pic,
        // for example one containing ../, is refused and reported as failed.
        if (!isInsideFolder(file, new File(screenShotImgPath))) {
            sendScreenShotEnd(false);
            return;
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && canScreenShot&&AppUtils.isSupportShot()) {
            isFinishShot = false;
            Logger.d("=====ScreenShot  执行截图2=====");
            // From API 23 without the overlay permission, the settings screen is opened for a
            // result. ALLOW_OVERLAY_CODE then resumes the capture if the permission was granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.showLong("需要开启可出现在其他应用上的权限");
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
                    startActivityForResult(intent, ALLOW_OVERLAY_CODE);
                    return;
                }
            }
            try {
                if (mediaProjectionManager != null) {
                    Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, SCREEN_SHOT_CODE);
                }
            } catch (Exception e) {
                Logger.i("ScreenShot 抱歉。您当前手机不支持此功能");
                sendScreenShotEnd(false);
            }


        } else {
            sendScreenShotEnd(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Shotter is built from the data of the first granted capture result and is then
        // reused for every later capture. Help and screen shot requests share the same instance.
        if (shotter == null && resultCode == RESULT_OK && (requestCode == HELP_REQUEST_CODE || requestCode == SCREEN_SHOT_CODE)) {
            shotter = new Shotter(this, data);
        }
        // Help captures show a progress dialog and post IsHelpBean once the file is written.
        // Screenshot captures upload the file with the stored screenType. A refused capture fails
        // the request in both cases.
        switch (requestCode) {
            case HELP_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (customerDialog == null) {
                        customerDialog = new CustomerDialog(this);
                    }
                    if (!customerDialog.isShowdialog()) {
                        customerDialog.show();
                    }
                    shotter.setLocalUrl(onlineHelpImgPath);
                    shotter.startScreenShot(() -> {
                        EventBusUtils.post(new IsHelpBean());
                        if (customerDialog != null && customerDialog.isShowdialog()) {
                            customerDialog.dismissDialog();
                        }
                    });
                } else {
                    EventBusUtils.post(new OnLineHelpEvent(false));
                }
                break;
            case SCREEN_SHOT_CODE:
                if (resultCode == RESULT_OK) {
                    shotter.setLocalUrl(screenShotImgPath);
                    shotter.startScreenShot(() -> {
                        presenter.uploadFile(lessonUId, screenShotImgPath, screenType);
                    });
                } else {
                    sendScreenShotEnd(false);
                }
                break;
            // Back from the overlay settings screen: if the permission is now granted, a capture
            // is requested under SCREEN_SHOT_CODE; otherwise the screenshot ends as failed.
            case ALLOW_OVERLAY_CODE:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            if (mediaProjectionManager != null) {
                                Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                                startActivityForResult(captureIntent, SCREEN_SHOT_CODE);
                            } else {
                                sendScreenShotEnd(false);
                            }
                        } else {
                            sendScreenShotEnd(false);
                        }
                    } else {
                        sendScreenShotEnd(false);
                    }
                } catch (Exception e) {
                    sendScreenShotEnd(false);
                }
                break;
        }
    }

    @Override
    public void sendScreenShotEnd(boolean isSuccess) {
        // Ends a screenshot request and reopens the throttle. Only types 3 and 4 are reported to
        // the teacher, through ScreenShotEndEvent and onScreenShotEndEvent; other types end
        // silently.
        isFinishShot = true;
        if (screenType == 3 || screenType == 4) {
            EventBusUtils.post(new ScreenShotEndEvent(isSuccess));
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTencentRoomCreate(TencentRoomIdEvent event) {
        // The subscription is sticky, so it also receives an event posted before registration;
        // removing the event at once stops it from being delivered again. With a cached sign the
        // room is joined directly; otherwise a sign is requested for the hashed user key, and
        // onGetTencentSignSuccess continues.
        EventBusUtils.removeStickyEvent(event);
        log("onTencentVideoRoomCreate event " + event);
        tencentRoomId = String.valueOf(event.getRoomId());
        if (!StringUtils2.isEmpty(tencentSign)) {
            tencentRoomCreate(tencentRoomId);
        } else {
            mPresenter.getTencentSign(IdHashUtils.hash(UserInfoStore.getUserKey()));
        }
    }

    private void tencentRoomCreate(String roomId) {
        // Waits one second, then asks the media fragment to join the room on tencent1 with the
        // cached sign. The timer is registered with the presenter through addDisposable.
        log("onTencentVideoRoomCreate roomId：" + roomId);
        mPresenter.addDisposable(
                Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> {
                    setChannel(roomId, "tencent1", tencentSign);
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(LessonStatusEvent event) {
        // Bit rates for both sides are shown only in a one-to-one, non-immersive lesson that has a
        // media fragment. Every other case shows the panel without them.
        if (mLessonStatusFragment == null) return;
        if (classType == 2 && !isImmersiveMode && userMediaFragment != null) {
            mLessonStatusFragment.show(true, userMediaFragment.my_frame_code_rate, userMediaFragment.teacher_frame_code_rate);
        } else {
            mLessonStatusFragment.show(false, null, null);
        }
    }

    @OnClick({R.id.iv_bg, R.id.tv_return_list})
    public void onClick(View view) {
        // In immersive mode, tapping the background brings back the bottom tools. The return label
        // goes through the exit confirmation.
        switch (view.getId()) {
            case R.id.iv_bg:
                if (isImmersiveMode) {
                    mLessonBottomFragment.showOrHideTools(true, false);
                }
                break;
            case R.id.tv_return_list:
                goBackCheck();
                break;
            default:
                break;
        }
    }

    private void addVideoPlayerFragment(String videoUrl) {
        // Replaces whatever is in videoplayer_framelayout with a new player for the given address.
        // removeVideoFragment undoes this.
        log("addVideoPlayerFragment " + videoUrl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        videoPlayerFragment = VideoPlayerFragment.newInstance(new VideoPlayerFragment.UriSample("cats", null, null, null, false, videoUrl, null));
        fragmentTransaction.replace(R.id.videoplayer_framelayout, videoPlayerFragment, VideoPlayerFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void removeVideoFragment() {
        // Does nothing if the player fragment was never added or is already gone. The field keeps
        // the old reference.
        log("removeVideoFragment");
        if (videoPlayerFragment != null && videoPlayerFragment.isAdded()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(videoPlayerFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void removeMediaFragment() {
        // The media engine's lifecycle is destroyed before the fragment is removed, and the field
        // is cleared so that addUserMediaFragment does not destroy the engine a second time.
        if (userMediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(userMediaFragment);
            fragmentTransaction.commitAllowingStateLoss();
            userMediaFragment = null;
        }
    }

    public void setLessonType(String lessonType, boolean show) {
        // Shows or hides the waiting and ended overlays by exact text. With show true, drawing is
        // turned off in the bottom bar and the whiteboard for every text, including unknown ones.
        // With show false, both overlays are hidden and drawing is turned back on.
        log("setLessonType lessonType=" + lessonType + ",isShow=" + show);
        if (show) {
            switch (lessonType) {
                case "等待老师上传课件":
                    log("isStartLesson=" + isStartLesson + ",isUploadCourse=" + isUploadCourse);
                    llWaitPPT.setVisibility(View.VISIBLE);
                    llReturnList.setVisibility(View.GONE);
                    break;
                case "等待课程开始":
                    llWaitPPT.setVisibility(View.GONE);
                    llReturnList.setVisibility(View.VISIBLE);
                    ivWaitStart.setImageResource(R.drawable.pic_waitclass);
                    tvWaitStart.setText(lessonType);
                    tvReturnList.setVisibility(View.GONE);
                    break;
                case "课程已结束":
                    // The ended state settles fruit through the presenter for lessons that are
                    // neither one-to-one nor debug (lessonType 3). Otherwise it shows the ended
                    // popup with no fruit.
                    if (mPresenter != null && classType != 2 && this.lessonType != 3) {
                        mPresenter.addFruit(lessonUId);
                    } else {
                        showMagicFruit(null, null, false, false);
                    }
                    break;
            }
            mLessonBottomFragment.setCanDraw(false);
            mWhiteBoardFragment.setWhiteboardCanCanvas(false);
        } else {
            llWaitPPT.setVisibility(View.GONE);
            llReturnList.setVisibility(View.GONE);
            mLessonBottomFragment.setCanDraw(true);
            mWhiteBoardFragment.setWhiteboardCanCanvas(true);
        }
    }


    /**
     * 检测课程是否结束
     */
    public void goBackCheck() {
        // Leaves at once when the lesson has ended or the activity is finishing; otherwise asks
        // for confirmation. For group lessons, the dialog also shows the fruit earned, based on
        // the media fragment's star map under the user key.
        log("goBackCheck");
        if (classType == 2) {
            if (isEndLesson || isFinishing()) {
                goBack();
            } else {
                showCourseIsNotOver(null);
            }
        } else {
            if (isEndLesson || isFinishing()) {
                goBack();
            } else {
                if (userMediaFragment != null) {
                    showCourseIsNotOver((Integer) userMediaFragment.getGetStarsMap().get(UserInfoStore.getUserKey()));
                } else {
                    showCourseIsNotOver(null);
                }
            }
        }
    }

    public void exitClassroom() {
        // Closes the room side before leaving. The leave time written here is read by
        // prepareLesson on the next entry, which clears it once it is older than ten minutes.
        if (mSocketIoManager != null) {
            mSocketIoManager.closeSocket();
        }
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        if (isStartLesson) {
            LessonInfoHelper.updateLeaveTime(lessonUId, DateUtils.currentTimeMillis());
        }
    }

    private void goBack() {
        back2Pre();
    }

    private void showMagicFruit(AddFruitBean addFruitBean, PartnerInfo partnerInfo, boolean isSuccessed, boolean showNetworkFailed) {
        // Full-screen popup (-1 means match parent) over black at alpha 0x99. On success it shows
        // the partner icon, +total, and the attendance and give-good breakdown. Otherwise it shows
        // the ended text, plus the settlement-failed hint when showNetworkFailed is set. Its exit
        // button leaves the room.
        if (isFinishing()) {
            return;
        }
        View popupview = View.inflate(this, R.layout.pop_attend_class_magic_fruit, null);
        ImageView iv_icon = popupview.findViewById(R.id.iv_icon);
        TextView tv_value = popupview.findViewById(R.id.tv_value);
        TextView tv_exit_magic_fruit = popupview.findViewById(R.id.tv_exit_magic_fruit);
        TextView btn_exit = popupview.findViewById(R.id.btn_exit);

        if (isSuccessed) {
            if (partnerInfo != null) {
                iv_icon.setImageResource(partnerInfo.getIcon());
            }
            if (addFruitBean != null && addFruitBean.getTotal() != null) {
                tv_value.setText("+" + addFruitBean.getTotal());
            }
            if (addFruitBean.getDetail().getAttendance() != null && addFruitBean.getDetail().getGiveGood() != null) {
                tv_exit_magic_fruit.setText(String.format(getResources().getString(R.string.exit_attend_class_magic_fruit), addFruitBean.getTotal(), addFruitBean.getDetail().getAttendance(), addFruitBean.getDetail().getGiveGood()));
            }
        } else {
            iv_icon.setVisibility(View.GONE);
            tv_value.setText("本节课已结束");
            if (showNetworkFailed) {
                tv_exit_magic_fruit.setVisibility(View.VISIBLE);
                tv_exit_magic_fruit.setText("能量果结算失败，你可使用电脑/Pad前往“宠物的房间”\n查看能量果数量");
            } else {
                tv_exit_magic_fruit.setVisibility(View.GONE);
            }
        }
        btn_exit.setOnClickListener(view -> {
            exitClassroom();
            goBack();
        });

        PopupWindow popupWindow = new PopupWindow(popupview, -1, -1);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.parseColor("#000000"));
        dw.setAlpha(0x99);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showCourseIsNotOver(Integer stars) {

        // Confirming leaves the room; cancel keeps the class going.
        CommonDialog dialog = new CommonDialog(this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (v.getId() == R.id.btn_positive) {
                    exitClassroom();
                    goBack();
                }
            }
        };
        dialog.setTitle("确定退出教室吗？");
        // The fruit line is added only for a positive star count, multiplied by the presenter's
        // give-good number: 3 stars and a number of 2 show 6.
        if(stars!=null&&stars>0) {
            dialog.setContent(String.format("当前获得 %d 颗能量果，继续上课将获得更多", stars* mPresenter.getGiveGoodNum()));
        }
        dialog.setCancelBtnText("继续上课");
        dialog.setPositiveBtnText("退出教室");
        dialog.show();
    }


    private static final int SCREEN_SHOT_SUCCESS = 3;
    private static final int SCREEN_SHOT_FAILED = -1;

    @Override
    public void onAddFruitSuccess(AddFruitBean addFruitBean, PartnerInfo partnerInfo, boolean isSuccess) {
        // There are three outcomes. A complete positive result shows the fruit popup. A failed
        // request shows the ended popup with the failure hint. A successful but empty or zero
        // result leaves without any popup.
        if (isSuccess && addFruitBean != null && addFruitBean.getTotal() != null && addFruitBean.getTotal() > 0 && addFruitBean.getDetail() != null && partnerInfo != null) {
            showMagicFruit(addFruitBean, partnerInfo, isSuccess, true);
        } else if (!isSuccess) {
            showMagicFruit(null, null, isSuccess, true);
        } else {
            goBack();
        }
    }


    @Override
    public void onGetStarsSuccess() {

    }

    @Override
    public void onGetStarsError(String msg) {

    }

    public SocketIoListener getConnectionListener() {
        // Builds the socket listener. It keeps the last ControlState and the last forbidden-draw
        // value for itself, while channel, stage and teacher data go into the activity's fields.
        // Many callbacks re-post events so that main-thread subscribers act on them.
        SocketIoListener socketIoListener = new SocketIoListener() {
            private IsConnectBean.ControlState controlState;
            private boolean isForiddenDraw;

            @Override
            public void onSocketConnect() {
                log("SocketIoListener onSocketConnect");
            }

            @Override
            public void onSocketDisconnect() {
                log("SocketIoListener onSocketDisconnect");
                EventBusUtils.post(new LessonStatusAddEvent("教室连接已断开"));
            }

            @Override
            public void onSocketReconnect() {
                log("SocketIoListener onSocketReconnect");
                // Hides the no-network dialog that a connect error may have shown, then announces
                // the rejoin in the status list.
                hideNoNetworkDialog();
                EventBusUtils.post(new LessonStatusAddEvent("即将重新加入教室"));
            }

            @Override
            public void onSocketConnectError(String errorStatus) {
                log("SocketIoListener onSocketConnectError " + errorStatus);
                // A status containing 401 closes the activity. Without a network, the no-network
                // dialog is shown. Any other error posts status 2, which leaves through
                // onLessonStatusAddEvent.
                if (errorStatus != null && errorStatus.contains("401")) {
                    finish();
                } else if (!NetworkUtils2.isConnected(AttendClassActivity.this)) {
                    showNoNetworkDialog();
                } else {
                    EventBusUtils.post(new LessonStatusAddEvent("加入教室失败,请退出重试", 2));
                }
            }

            @Override
            public void onSocketConnectTimeOut() {
                log("SocketIoListener onSocketConnectTimeOut");
            }

            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> config, List<UserJoinedBean> userJoinedBeans, UserJoinedBean myConfig) {

                log("SocketIoListener onJoinRoom userJoinedBean=" + myConfig);
            }

            @Override
            public void onUserConnect(IsConnectBean connectBean) {
                log("SocketIoListener onUserConnect connectBean=" + connectBean);
                // Only users who are not IT support, not parents and, outside debug lessons, not
                // sellers are added to the engine and the media fragment. Each added user is
                // marked on stage if its mobile equals upStairStuId, with isMuteupStair as its
                // mute state; both values come from the first initLessonState run.
                ZMMediaUser user = ZMMediaHelper.buildUserFromIsConnectBean(connectBean.getName(), connectBean.getMobile(), connectBean.getRole(), connectBean.getSocketId());
                if (!user.isITSupport() && !user.isParent() &&("debug-lesson".equals(lessonTypeValue) || !user.isSeller())) {
                    log("SocketIoListener onUserConnect not watcher connectBean= " + connectBean);
                    ZMMediaEngine.getInstance().addUser(user);
                    if (userMediaFragment != null) {
                        connectBean.isUpStair = connectBean.getMobile().equals(upStairStuId);
                        connectBean.isMute = isMuteupStair;
                        userMediaFragment.addUser(user, connectBean);
                    }
                    if ("teacher".equals(connectBean.getRole())||("debug-lesson".equals(lessonTypeValue) && "seller".equals(connectBean.getRole()))) {
                        teacherMobile = connectBean.getMobile();
                        log("SocketIoListener onUserConnect teacher teacherMobile=" + teacherMobile);
                        EventBusUtils.post(new LessonStatusAddEvent("老师进入了教室"));
                        if (!isStartLesson) {
                            if (mLessonTopFragment != null) {
                                mLessonTopFragment.setOnLineHelpShow(true);
                            }
                        }
                        if (!TextUtils.isEmpty(connectBean.getClientVersion()) && connectBean.getClientVersion().contains("1.0.1.9") && mWhiteBoardFragment != null) {
                            mWhiteBoardFragment.setTeacherOldVersion(true);
                        }
                    }
                    if ("watcher".equals(connectBean.getRole())) {
                        EventBusUtils.post(new LessonStatusAddEvent("技术支持进入了教室"));
                    }
                }
            }


            private void initLessonState() {

                // Applies the ControlState from getState. drawStudents maps a phone number to
                // whether drawing is allowed, so the stored value is inverted. ForbiddenDrawBean
                // is posted on the first run or when the value changes. A mute entry for this user
                // is posted on every run.
                if (controlState != null) {
                    String smallUpStairId = controlState.samllUpStairId;
                    boolean isFiriddenDraw;
                    if (controlState.drawStudents != null && controlState.drawStudents.containsKey(myPhoneNum)) {
                        isFiriddenDraw = !controlState.drawStudents.get(myPhoneNum);
                        if (!isInitStateEnd || (this.isForiddenDraw != isFiriddenDraw)) {
                            this.isForiddenDraw = isFiriddenDraw;
                            EventBusUtils.post(new ForbiddenDrawBean(true, isFiriddenDraw));
                        }
                    }

                    if (controlState.mutedStudents != null && controlState.mutedStudents.containsKey(myPhoneNum)) {
                        EventBusUtils.post(new MuteVoiceBean(controlState.mutedStudents.get(myPhoneNum), myPhoneNum));
                    }

                    // After the first run, stage changes are posted; on the first run the on-stage
                    // student and its mute state are only stored for onUserConnect. Example:
                    // mutedStudents {A=true}, A on stage and this user B give
                    // ChangeStageVoiceEvent(true, false); with no entry for A the event is (false,
                    // true).
                    if (isInitStateEnd) {
                        upStairStuId = null;
                        EventBusUtils.post(new ChangeStageEvent(TextUtils.isEmpty(smallUpStairId), smallUpStairId));
                        if (!myPhoneNum.equals(smallUpStairId)) {
                            boolean isMute = controlState.mutedStudents == null || controlState.mutedStudents.get(smallUpStairId) == null;
                            if(!isMute){
                                EventBusUtils.post(new ChangeStageVoiceEvent(controlState.mutedStudents.get(smallUpStairId), isMute));
                            }else {
                                EventBusUtils.post(new ChangeStageVoiceEvent(false, isMute));
                            }
                        }
                    } else {
                        isMuteupStair = controlState.mutedStudents == null || controlState.mutedStudents.get(smallUpStairId) == null ? false : controlState.mutedStudents.get(smallUpStairId);
                        upStairStuId = smallUpStairId;
                    }
                    upStairStuId = controlState.samllUpStairId;
                }


            }

            @Override
            public void onUserDisconnect(IsConnectBean unConnectBean) {
                // Mobiles containing -p are ignored. Watchers, and sellers outside debug lessons,
                // only post the support-left line. Other users are removed from the media fragment
                // unless the user is this one. A departing teacher also hides online help before
                // the start and clears the teacher bit rate.
                log("SocketIoListener onUseronUserDisconnect unConnectBean=" + unConnectBean);
                if (!TextUtils.isEmpty(unConnectBean.getMobile()) && unConnectBean.getMobile().contains("-p")) {
                    return;
                }
                if ("watcher".equals(unConnectBean.getRole())||(!"debug-lesson".equals(lessonTypeValue) && "seller".equals(unConnectBean.getRole()))) {
                    EventBusUtils.post(new LessonStatusAddEvent("技术支持离开了教室"));
                } else {
                    if (userMediaFragment != null) {
                        if (!unConnectBean.getMobile().equals(myPhoneNum)) {
                            userMediaFragment.leaveRoom(unConnectBean.getMobile());
                        }
                    }
                    if ("teacher".equals(unConnectBean.getRole())||("debug-lesson".equals(lessonTypeValue) && "seller".equals(unConnectBean.getRole()))) {
                        EventBusUtils.post(new LessonStatusAddEvent("老师离开了教室"));

                        if (!isStartLesson) {
                            if (mLessonTopFragment != null) {
                                mLessonTopFragment.setOnLineHelpShow(false);
                            }
                        }
                        if (userMediaFragment != null) {
                            userMediaFragment.teacher_frame_code_rate = null;
                        }
                    }
                }
            }

            @Override
            public void onUserJoinedRoom(IsJoinRoomBean joinBean) {
                log("SocketIoListener onUserJoinedRoom joinBean=" + joinBean);

            }

            @Override
            public void onUserLeavedRoom(IsJoinRoomBean leavebean) {
                log("SocketIoListener onUserLeavedRoom leavebean=" + leavebean);
                // This user's own room exit leaves the engine's user list unchanged; only other
                // users are removed.
                if (!leavebean.getMobile().equals(myPhoneNum)) {
                    ZMMediaEngine.getInstance().removeUserByMobile(leavebean.getMobile());
                }
            }

            @Override
            public void onUserJudge(ChannelBean mChannelbean) {
                log("SocketIoListener onUserJudge ChannelBean=" + mChannelbean);
                log("SocketIoListener currentMode=" + currentMode);
                // An empty channel name stops here without changing state. roomId is kept so that
                // an in-place refresh can re-initialize the channel. After the channel is set, the
                // stored ControlState is applied and isInitStateEnd becomes true.
                if (mChannelbean != null) {
                    currentChannelName = mChannelbean.getName();
                    if (TextUtils.isEmpty(currentChannelName)) {
                        return;
                    }
                    roomId = mChannelbean.getRoomId();
                    // The server decides the channel. "velmeren" is used only if it is in
                    // currentMode and the class is one-to-many (type 1 or 3), and only on KitKat
                    // or later. "agora" uses lessonUId as the room id. Any other name sets no
                    // channel here.
                    if (currentChannelName.equals("velmeren")) {
                        if (currentMode.contains("velmeren") && (classType == 1 || classType ==3)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                setChannel(mChannelbean.getRoomId(), "velmeren", "");
                            } else {
                                ToastUtils.showLong("系统版本太低，请切换其他上课通道");
                            }
                        } else {
                            ToastUtils.showShort("服务端仲裁结果和本地设置参数不一致");
                        }
                    } else if (currentChannelName.equals("agora")) {
                        if (currentMode.contains("agora")) {
                            setChannel(lessonUId, "agora", "");
                        } else {
                            ToastUtils.showShort("服务端仲裁结果和本地设置参数不一致");
                        }
                    }
                    initLessonState();
                    isInitStateEnd = true;
                }
            }

            @Override
            public void onAutoclose(String chanel) {
                log("SocketIoListener onAutoclose chanel=" + chanel);
                // Shows the auto-close notice; its button leaves the lesson through
                // CloseCurrentLesson.
                showCloseLessonDialog();
            }

            @Override
            public void onlessonStart(String begintime) {
                // Start and end are re-posted as events, so onLessonStartBeanEvent and
                // onLessonEndBeanEvent do the work on the main thread.
                log("SocketIoListener onlessonStart begintime=" + begintime);
                LessonStartBean lessonStartBean = new LessonStartBean();
                lessonStartBean.begintime = begintime;
                EventBusUtils.post(lessonStartBean);
            }

            @Override
            public void onlessonEnd(String endtime) {
                log("SocketIoListener onlessonEnd endtime=" + endtime);
                LessonEndBean lessonEndBean = new LessonEndBean();
                lessonEndBean.endtime = endtime;
                EventBusUtils.post(lessonEndBean);
            }


            @Override
            public void onUserKicked() {
                // The socket and the media engine are shut down before the dialog appears, and the
                // dialog only offers exit.
                log("SocketIoListener onUserKicked");
                if (mSocketIoManager != null) {
                    mSocketIoManager.closeSocket();
                }
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                showOnUserKickedDialog();
            }


            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onRefreshChannel(String channelname) {
                //切换通道
                if (TextUtils.isEmpty(channelname)) {
                    isCanAutoRefresh = false;
                }
                // Without auto refresh, the activity finishes and two seconds later starts a new
                // instance with the same extras, except duration 0. With auto refresh, media and
                // video are torn down, a new media fragment is added and the socket is closed. One
                // second later it reconnects, and a one-to-one lesson whose channel name matches
                // re-initializes the channel with roomId.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isCanAutoRefresh) {
                            socketConnect();
                            if (classType == 2 && currentChannelName.equals(channelname)) {
                                userMediaFragment.initChannel(roomId, currentChannelName, tencentSign);
                            }
                        } else {
                            openAttendClassActivity(AttendClassActivity.this, lessonId, lessonUId, startTime,
                                    endTime, 0, subject, lessonType, teacherName, classType, hasTencentChannel,
                                    headTeacherName, headTeacherPhone, lessonMode, canGame, canGameZmg, pptBackgroundImage, classModeType, isImmersiveMode, stuGender, from,canScreenShot);
                        }
                    }
                };
                ToastUtils.showShort("正在为您切换通道,请耐心等候", 1);
                if (!isCanAutoRefresh) {
                    finish();
                    handler.postDelayed(runnable, 2000);
                } else {
                    removeMediaFragment();
                    removeVideoFragment();
                    if (getPlayer() != null) {
                        getPlayer().e();
                        getPlayer().f();
                    }
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    addUserMediaFragment(fragmentTransaction);
                    fragmentTransaction.commitAllowingStateLoss();
                    if (mSocketIoManager != null) {
                        mSocketIoManager.closeSocket();
                    }
                    handler.postDelayed(runnable, 1000);
                }
            }

            @Override
            public void getState(IsConnectBean.ControlState controlState) {
                log("SocketIoListener getState=");
                // Stores the state and applies it only after onUserJudge has set a channel. Before
                // that, onUserJudge applies the stored state when the channel arrives.
                this.controlState = controlState;
                if (currentChannelName != null) {
                    initLessonState();
                    isInitStateEnd = true;
                }
            }

            @Override
            public void onVirtualStudent(IsConnectBean connectBean) {
                // Passes the virtual student straight to the media fragment.
                Logger.e(connectBean.toString());
                userMediaFragment.addVirtualStudent(connectBean);
            }

            @Override
            public void onClientGraphAbility(ArrayList data) {

            }

            @Override
            public void onOperationNotify(String notifyTip) {

            }
        };
        return socketIoListener;
    }

    /**
     * Stage data stored by the first initLessonState run. onUserConnect reads it when it tags
     * users as they join.
     */
    private boolean isMuteupStair;
    private String upStairStuId;


    private void showOnlineHelpDialog() {
        // The dialog is built once. Submitting a description records statistics and then calls
        // submitQuestion.
        if (onLineHelpDialog == null) {
            onLineHelpDialog = new OnLineHelpDialog(this, desc -> {
                CourseWareStatistics.getInstance().on_is_help(classModeType, desc);
                submitQuestion(desc);
            });
        }
        if (!isFinishing()) {
            if (onLineHelpDialog != null && !onLineHelpDialog.isShowdialog()) {
                onLineHelpDialog.show();
            }
        }
    }

    private void showOnUserKickedDialog() {
        // Not cancelable and not closed by outside touches, so the exit button is the only way
        // out.
        ConfirmationDialog onUserKickedDialog = new ConfirmationDialog.Builder(this)
                .setDesc("您的账号已在其他地方登录！")
                .setSureButton("退出", dialog -> {
                    dialog.dismiss();
                    goBack();
                })
                .setSureColor(R.color.color_EF4C4F)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        if (!isFinishing() && onUserKickedDialog != null && !onUserKickedDialog.isShowing()) {
            onUserKickedDialog.show();
        }
    }

    private void showCloseLessonDialog() {
        // Built once. Its button posts CloseCurrentLesson without a toast, which leaves the
        // lesson.
        if (closeLessonDialog == null) {
            closeLessonDialog = new ConfirmationDialog.Builder(this)
                    .setTilte("关闭提醒")
                    .setDesc("未按照规定要求开始上课，系统已自动关闭本节课程")
                    .setSureButton("确定", dialog -> {
                        CloseCurrentLesson lesson = new CloseCurrentLesson();
                        lesson.isToast = false;
                        EventBusUtils.post(lesson);
                    })
                    .setSureColor(R.color.color_EF4C4F)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        if (!isFinishing() && closeLessonDialog != null && !closeLessonDialog.isShowing()) {
            closeLessonDialog.show();
        }
    }

    private void showNoNetworkDialog() {
        // Exit runs goBackCheck, so an unfinished lesson still asks for confirmation.
        if (noNetworkDialog == null) {
            noNetworkDialog = new ConfirmationDialog.Builder(this)
                    .setTilte("当前无网络连接")
                    .setDesc("请检查网络状况")
                    .setLeftButton("退出教室", dialog -> {
                        dialog.dismiss();
                        goBackCheck();
                    })
                    .setRightButton("知道了", dialog -> dialog.dismiss())
                    .build();
        }
        if (!isFinishing() && noNetworkDialog != null && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }
    }

    private void hideNoNetworkDialog() {
        if (!isFinishing() && noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void setCpuAndNet(String currentMode) {
        // Hides both labels and lets the top bar offer the CPU and network entry only for agora.
        // The comparison is exact, so a combined list such as agora,velmeren matches none of the
        // cases.
        Logger.d("setCpuAndNet:" + currentMode);
        if (tvCpuDes != null && tvNetDes != null) {
            tvCpuDes.setVisibility(View.GONE);
            tvNetDes.setVisibility(View.GONE);
        }
        if ("agora".equals(currentMode)) {
            mLessonTopFragment.showCpuNetInfo(true);
        } else if ("velmeren".equals(currentMode)) {
            mLessonTopFragment.showCpuNetInfo(false);
        } else if ("tencent1".equals(currentMode)) {
            mLessonTopFragment.showCpuNetInfo(false);
        }
    }

    /**
     * Room id from the last onUserJudge, reused when an in-place refresh re-initializes a
     * one-to-one channel.
     */
    private String roomId;

    private void setChannel(String roomId, String channel, String tencentSing) {
        // Does nothing while no media fragment exists, for example during a refresh between
        // removal and re-adding.
        Logger.e(TAG + "setChannel roomId: " + roomId + " channel: " + channel);
        if (userMediaFragment != null) {
            userMediaFragment.initChannel(roomId, channel, tencentSing);
        }

    }


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onGetZmlLessonSuccess(ZmlBean bean) {
        // Courseware data goes to the whiteboard only while that fragment exists.
        if (mWhiteBoardFragment != null) {
            mWhiteBoardFragment.handleZmlData(bean);
        }
    }

    @Override
    public void onGetZmlLessonFail() {
        toast("获取课件失败，请退出重试！");
    }


    @Override
    public void onOnlineHelpSuccess() {
        // Success and error both hide the loading indicator and close the question dialog; only
        // the toast differs.
        hideActionLoading();
        if (onLineHelpDialog != null && onLineHelpDialog.isShowdialog()) {
            onLineHelpDialog.dismiss();
        }
        toast("上传问题成功。我们将第一时间进行处理");
    }

    @Override
    public void onOnlineHelpError(String errorMessage) {
        hideActionLoading();
        if (onLineHelpDialog != null && onLineHelpDialog.isShowdialog()) {
            onLineHelpDialog.dismiss();
        }
        toast("上传问题失败。请稍后重新上传");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Lessons of type 3 on agora reconnect here only if onPause closed the socket because the
        // app went to the background, and only once the app is in the foreground again.
        if (classType == 3 && !TextUtils.isEmpty(currentChannelName)) {
            if (currentChannelName.equals("agora")) {
                if (isNeedSocketConnect && AppInfoUtils.isAppForeground(this, "com.cyvozo.children.parents.am")) {
                    socketConnect();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared on every pause and set only when the socket is actually closed.
        isNeedSocketConnect = false;
        if (classType == 3 && !TextUtils.isEmpty(currentChannelName)) {
            if (currentChannelName.equals("agora")) {
                if (!AppInfoUtils.isAppForeground(this, "com.cyvozo.children.parents.am")) {
                    if (mSocketIoManager != null) {
                        mSocketIoManager.closeSocket();
                        isNeedSocketConnect = true;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketConnectEvent(SocketConnectEvent sticky) {
        // For type 3 on agora, the socket is closed and reconnected one second later.
        if (classType == 3 && !TextUtils.isEmpty(currentChannelName)) {
            if (currentChannelName.equals("agora")) {
                Logger.w("zhen" + "socket disconnect");
                if (mSocketIoManager != null) {
                    mSocketIoManager.closeSocket();
                }
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Logger.w("zhen" + "延时一秒，socket连接");
                        socketConnect();
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideActionLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed and adjust the music stream while mp3 control is on, otherwise
        // the voice-call stream, with the volume UI and a sound. Back runs goBackCheck instead of
        // closing. Other keys go to the base class.
        log("voiceTest onKeyDown:" + keyCode);
        if (ismp3control) {
            log("voiceTest music");
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP://调大声音
                    audio.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//调高声音
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//调低声音
                    return true;
            }
        } else {
            log("voiceTest ring");
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP://调大声音
                    audio.adjustStreamVolume(
                            AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//调高声音
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//调低声音
                    return true;
            }
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackCheck();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onVideoPlayerFragmentInteraction(Uri uri) {
    }


    /**
     * 获取屏幕截图
     */

    public Bitmap myShot(Activity act) {
        // Captures the decor view through its drawing cache, copies the cache into a new bitmap
        // and compresses it. Returns null when no cache is produced. Used for online help below
        // API 21.
        Bitmap sendBitmap = null;
        View rootView = act.getWindow().getDecorView();
        rootView.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        rootView.buildDrawingCache();
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        act.getWindowManager().getDefaultDisplay();
        rootView.setDrawingCacheEnabled(true);
        if (rootView != null && rootView.getDrawingCache() != null) {
            sendBitmap = Bitmap.createBitmap(rootView.getDrawingCache(), 0, 0,
                    rootView.getDrawingCache().getWidth(),
                    rootView.getDrawingCache().getHeight());
            rootView.destroyDrawingCache();
            if (sendBitmap != null) {
                //图片压缩
                sendBitmap = ImageCompressUtils.compressImageToBitmap(sendBitmap);
            }
        }
        return sendBitmap;
    }

    private static boolean isInsideFolder(File folder, File target) {
        // Compares canonical paths, so .. segments are resolved first. Adding the separator to the
        // base keeps /a/upload_pic2/x.png from matching /a/upload_pic. Any IOException counts as
        // outside.
        try {
            String base = folder.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private String saveToSD(Bitmap bitmap, String mCurrentPhotoPath) {
        // Writes the bitmap as PNG and then recycles it. Returns the absolute path, or an empty
        // string when external storage is not mounted. Open and write failures are rethrown as
        // RuntimeException for the caller.
        File img = null;
        // 将图片保存到本地
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            img = new File(mCurrentPhotoPath);
            if (!img.exists()) {
                try {
                    img.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream os = null;
            try {

                os = new FileOutputStream(img);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
                os.flush();
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                log("saveToSD 回收bitmap");
            }
        }
        return img != null ? img.getAbsolutePath() : "";
    }

    private void submitQuestion(String description) {
        // Uploads the help screenshot together with the description. screenType -1 keeps
        // sendScreenShotEnd from reporting to the teacher, and the socket is asked to order a log
        // upload for this lesson.
        presenter.setQuestionDescription(description);
        screenType = -1;
        presenter.uploadFile(lessonUId, onlineHelpImgPath, screenType);
        mSocketIoManager.orderUploadLog(lessonUId);
    }

    @Override
    public void onGetTencentSignSuccess(TencentSingBean bean) {
        // Caches the sign and continues the room setup with the room id that onTencentRoomCreate
        // stored.
        if (bean != null) {
            tencentSign = bean.getTencentSing();
            tencentRoomCreate(tencentRoomId);
        }
    }

    @Override
    public void onGetTencentSignError() {
        showTencentSignErrorDialog();
    }

    /**
     * Player for the fruit sound. playPartnerVoice replaces it and onDestroy releases it.
     */
    MediaPlayer mPlayer;

    private void showTencentSignErrorDialog() {
        // Built once. The positive listener only dismisses. The cancel listener closes the socket
        // and media engine, records the leave time if the lesson has started, and leaves, in the
        // same way as exitClassroom followed by goBack.
        if (mTencentSignErrorDialog == null) {
            mTencentSignErrorDialog = new CommonDialog(this, "腾讯通道进入失败，请退出重进", "", "退出", "取消");
            mTencentSignErrorDialog.setBtnPositiveListener(view -> {
                mTencentSignErrorDialog.dismiss();
            });
            mTencentSignErrorDialog.setBtnCancelListener(view -> {
                mTencentSignErrorDialog.dismiss();
                if (mSocketIoManager != null) {
                    mSocketIoManager.closeSocket();
                }
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                mTencentSignErrorDialog.dismiss();
                if (isStartLesson) {
                    LessonInfoHelper.updateLeaveTime(lessonUId, DateUtils.currentTimeMillis());
                }
                goBack();
            });
        }
        mTencentSignErrorDialog.show();
    }
    public void playPartnerVoice() {
        // Releases any previous player before creating a new one, so at most one is held. Errors
        // are printed, not thrown. Does nothing without a presenter.
        if (mPresenter!= null) {
            try {

                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = MediaPlayer.create(this, R.raw.get_magic_fruit);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets other components reach the injected socket manager so that they can send on the same
     * connection.
     */
    public SocketIOManager getSocketIoManager() {
        return mSocketIoManager;
    }

    /**
     * The body is empty, so every log call in this class produces no output.
     */
    private void log(String msg) {
    }
}
