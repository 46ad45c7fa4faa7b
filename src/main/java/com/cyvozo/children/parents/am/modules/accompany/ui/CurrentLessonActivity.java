/*
 * Runs a parent's watch-only view of a live lesson. It reads the lesson details from intent extras
 * and builds the top bar, bottom bar, whiteboard and media fragments; once permissions are granted
 * it configures the injected socket manager and connects it. Socket callbacks decide which remote
 * users reach the media fragment and which audio-video channel it joins. EventBus events drive the
 * lesson-status overlay, the teacher's shared video player and orientation switches. lessonStarted
 * and pptUploaded together pick the status text, while one reused dialog plus monitorDialogType
 * decide what each button does, from resuming the connection to leaving with a monitoring-time
 * report.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAudioManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.DaggerCurrentLessonComponent;
import com.cyvozo.children.parents.am.di.module.CurrentLessonModule;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.event.EvaluatedFinishEvent;
import com.cyvozo.children.parents.am.event.MsgQuitMonitorEvent;
import com.cyvozo.children.parents.am.modules.accompany.contract.CurrentLessonContract;
import com.cyvozo.children.parents.am.modules.accompany.presenter.CurrentLessonPresenter;
import com.cyvozo.children.parents.am.modules.video.course.bean.VoiceControlBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.playback.VideoPlayerFragment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.stage.ChangeStageEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.tencent.TencentRoomIdEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CloseCurrentLesson;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.FullScreenBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonEndBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonStartBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UploadPPT;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.VideoCloseBean;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.dialog.CommonDialog;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for its presenter, the host for the video player fragment and the
 * whiteboard click receiver. Most state here is touched from the main thread: EventBus subscribers
 * run on MAIN, and onNetworkError hops there explicitly.
 */
public class CurrentLessonActivity extends BaseMvpActivity<CurrentLessonContract.IView, CurrentLessonPresenter> implements CurrentLessonContract.IView, VideoPlayerFragment.OnVideoPlayerFragmentInteractionListener, WhiteBoardAClickListener {

    /*声网模式*/
    private static String AGORA_MODE = "agora";
    /**
     * The server's channel name is matched against these with contains(), so a name that contains
     * "tencent1" is taken as that mode before any other check.
     */
    private static String TENCENT_MODE = "tencent1";
    /**
     * Joined by the room id from the server, unlike the agora mode, which joins by lessonUid.
     */
    private static String VELMEREN_MODE = "velmeren";
    /**
     * Grows in initViews to a comma list, e.g. "agora,tencent1,velmeren", or "agora,velmeren" on
     * an x86 CPU. It is sent to the socket and matched with contains(), so a mode is available if
     * its name appears anywhere in the list.
     */
    private String currentMode = AGORA_MODE;
    /**
     * initViews sets this to "mute" and startSocket passes it to the socket init, so the parent
     * joins as a listener.
     */
    private String audioMode = "";

    /**
     * initData sets this from lessonType (1 test, 2 regular, 3 debug, anything else regular) and
     * startSocket sends it to the server. onUserConnect also checks it: sellers are shown only
     * when it is "debug-lesson".
     */
    private String lessonTypeName = "regular-lesson";

    private static final String TAG = "CurrentLessonActivity";

    /**
     * Makes sure the agora channel is joined at most once per activity, even if the server repeats
     * its arbitration.
     */
    private boolean agoraJoined = false;
    /**
     * Never set to false in this class, so every socket callback that checks it appends to
     * eventLog.
     */
    private boolean logEvents = true;
    /**
     * Collects the names of socket callbacks in the order they arrive, one entry per call.
     */
    private ArrayList<String> eventLog = new ArrayList<>();


    /**
     * Mirrors whether the top and bottom bar frames are shown; toggleControls changes it only when
     * both frames are bound, so the flag and the views stay in step.
     */
    private boolean controlsVisible = false;

    /**
     * Filled by Dagger in initInjector; startSocket and onDestroy both rely on it being non-null.
     */
    @Inject
    SocketIOManager socketIOManager;
    /**
     * 家长的手机号
     */
    private String parentMobile;
    /**
     * 家长的id
     */
    private String parentUserId = "";
    /**
     * 上台用户的手机号
     */
    private String upStairId;
    /**
     * 账号
     */
    private String account = "";
    /**
     * Set by onLessonStartAction and cleared by onLessonEndAction; while it is false, teacher or
     * student departures raise no dialog.
     */
    private boolean lessonStarted = false;
    /**
     * Last upload state from UploadPPT; together with lessonStarted it picks the status text, e.g.
     * uploaded but not started shows the waiting-for-start message.
     */
    private boolean pptUploaded = false;
    /**
     * True from onStart or onResume until onStop; onUploadPPTAction drops events that arrive while
     * this is false.
     */
    private boolean isForeground = true;
    private AudioManager audioManager;
    /**
     * 课程Uid
     */
    private String lessonUid;
    /**
     * The value passed to launch, used as the web page link when the parent chooses to evaluate
     * (dialog type 7).
     */
    private String evaluateUrl;
    private String knowledgePoints;
    private String lessonName;
    private String teacherName;
    /**
     * Starts from the launch extra and turns true on EvaluatedFinishEvent; once true, leaving
     * never prompts for an evaluation or reports the watching time.
     */
    private boolean parentEvaluated;

    /**
     * 用户离开房间时是否移除白板上叠加的视图
     */
    private boolean needRemoveWhiteboardView = false;

    @BindView(R.id.current_bottom_framlayout)
    FrameLayout bottomFramlayout;
    @BindView(R.id.current_top_framlayout)
    FrameLayout topFramlayout;
    @BindView(R.id.whiteboard_framlayout)
    FrameLayout mWhiteboardFramlayout;

    @BindView(R.id.webrtc_call_framelayout)
    FrameLayout fLVideo;
    /**
     * 课程Id
     */
    private int lessonId;
    /**
     * 课程日期
     */
    private String lessonDate;
    /**
     * 上课开始时间
     */
    private long startTime;
    /**
     * 下课时间
     */
    private long endTime;
    /**
     * 课程时间
     */
    private int duration;
    /**
     * 课程类型
     */
    private int classType;
    /**
     * 课程模式
     */
    private int classModeType;
    /**
     * 课程模式
     */
    private int classMode;
    /**
     * 课程类型 1-试听课 2-常规课 3-调试课
     */
    private int lessonType;

    @BindView(R.id.fl_separation)
    View fl_separation;
    @BindView(R.id.rl_lesson_content_title)
    RelativeLayout lessonContentTitleLayout;
    @BindView(R.id.lesson_content)
    View lesson_content;

    @BindView(R.id.tv_teacher)
    TextView tvTeacherName;
    @BindView(R.id.tv_lesson)
    TextView tvLessonName;
    @BindView(R.id.tv_lesson_type)
    TextView tvLessonType;
    @BindView(R.id.tv_lesson_date)
    TextView tvLessonDate;
    @BindView(R.id.tv_lesson_content_value)
    TextView tvLessonContent;
    @BindView(R.id.go_courses_list_layout)
    LinearLayout mGoCourseLayout;
    @BindView(R.id.go_courses_list_layout2)
    LinearLayout mGoCourseLayout2;
    @BindView(R.id.lesson_status)
    TextView mLessonStatus;
    @BindView(R.id.lesson_status2)
    TextView tvStatus2;

    @BindView(R.id.videoplayer_framelayout)
    FrameLayout videoplayerFramelayout;
    @BindView(R.id.fl_whiteboard)
    RelativeLayout rlVideoLayout;

    /**
     * 是否是播放MP3
     */
    private boolean isMp3Voice = false;

    private VideoPlayerFragment videoPlayerFragment;
    private WhiteBoardFragment whiteBoardFragment;
    private BaseMediaFragment mediaFragment;
    private LessonTopFragment lessonTopFragment;
    private LessonBottomFragment lessonBottomFragment;

    private NetStateReceiver netStateReceiver;
    /**
     * Shared handler whose pending callbacks onDestroy removes; this cancels the delayed exit
     * queued after a permission denial.
     */
    private Handler handler = new Handler();
    /**
     * Only ever cleared here; onRefreshChannel restarts the activity only while it is false.
     */
    private boolean channelSwitching = false;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSIONS = 17;
    /**
     * 5 * 60 * 1000 = 300000 ms. Watching for less than this lets the parent leave without an
     * evaluation prompt and without a duration report.
     */
    private final int MONITOR_FREE_MILLIS = 5 * 60 * 1000;
    /**
     * Created lazily by showMonitorDialog and reused for every prompt; only its texts and
     * listeners change between uses.
     */
    private CommonDialog monitorDialog;
    /**
     * Kind of the prompt last shown: 1 no network, 3 monitoring not supported, 4 signed in
     * elsewhere, 5 teacher or student left, 6 non-WiFi, 7 evaluation. It is reset to 0 when a
     * button is pressed, and NetStateReceiver and showClassroomEntered read it.
     */
    private int monitorDialogType = 0;
    /**
     * Latches after the first connect request, so later requests from the network receiver or the
     * non-WiFi dialog do nothing.
     */
    private boolean connectRequested = false;
    /**
     * Turns true after the first getState or onUserJudge; from then on updateUpStairId also
     * announces stage changes instead of only recording the id.
     */
    private boolean stateReceived;
    /**
     * Signature from the presenter, cached so later room ids can be joined without another
     * request.
     */
    private String tencentSing;

    /**
     * Packs every argument into extras under the keys that initData reads back; note that content
     * travels as "knowledgePoints" and evaluateUrl as "parentEvaluateUrl". onRefreshChannel calls
     * this with the current field values to reopen the same lesson.
     */
    public static void launch(Context context, String lessonUId,
                         int lessonId, long startTime, long endTime, int duration, int classType,
                         int classModeType, int lessonType, String content, String lessonName,
                         String teacherName, String evaluateUrl, boolean parentHasJudged) {
        Intent intent = new Intent(context, CurrentLessonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("lessonUId", lessonUId);
        bundle.putInt("lessonId", lessonId);
        bundle.putLong("startTime", startTime);
        bundle.putLong("endTime", endTime);
        bundle.putInt("duration", duration);
        bundle.putInt("classType", classType);
        bundle.putInt("classModeType", classModeType);
        bundle.putInt("lessonType", lessonType);
        bundle.putString("lessonName", lessonName);
        bundle.putString("teacherName", teacherName);
        bundle.putString("knowledgePoints", content);
        bundle.putString("parentEvaluateUrl", evaluateUrl);
        bundle.putBoolean("parentEvaluated", parentHasJudged);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        // Tapping the shared-video area shows or hides the top and bottom bars, the same as
        // tapping the whiteboard.
        videoplayerFramelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleControls();
            }
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_current_lesson;
    }


    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initInjector() {
        // Builds the component from the application component and a module bound to this view,
        // then injects socketIOManager and the presenter.
        DaggerCurrentLessonComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .currentLessonModule(new CurrentLessonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void initData() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        JZAudioManager.init(this);
        Intent intent = getIntent();
        // If there is no intent, every lesson field keeps its default and lessonTypeName stays
        // "regular-lesson".
        if (intent != null) {
            //课程Id
            lessonUid = intent.getStringExtra("lessonUId");
            lessonId = intent.getIntExtra("lessonId", 0);
            startTime = intent.getLongExtra("startTime", 0);
            endTime = intent.getLongExtra("endTime", 0);
            duration = intent.getIntExtra("duration", 0);
            classType = intent.getIntExtra("classType", 1);
            classModeType = intent.getIntExtra("classModeType", 2);
            lessonType = intent.getIntExtra("lessonType", 0);
            knowledgePoints = intent.getStringExtra("knowledgePoints");
            lessonName = intent.getStringExtra("lessonName");
            teacherName = intent.getStringExtra("teacherName");
            evaluateUrl = intent.getStringExtra("parentEvaluateUrl");
            parentEvaluated = intent.getBooleanExtra("parentEvaluated", false);
            // classMode is 1 when classType is 1 and classModeType is 1, and 3 for classType 1
            // with any other classModeType. Any other classType gives 2. With the defaults
            // (classType 1, classModeType 2) the result is 3.
            if (classType == 1) {
                classMode = (classModeType == 1) ? 1 : 3;
            } else {
                classMode = 2;
            }
            if (lessonType == 2) {
                //1-试听课 2-常规课
                lessonTypeName = "regular-lesson";
            } else if (lessonType == 1) {
                lessonTypeName = "test-lesson";
            } else if (lessonType == 3) {
                //调试课
                lessonTypeName = "debug-lesson";
            } else {
                lessonTypeName = "regular-lesson";
            }
        }
        // User info has to be loaded before initFragments, which passes parentMobile, account and
        // parentUserId into the whiteboard and media fragments.
        UserInfo userInfo = UserInfoStore.loadUserInfo();
        parentMobile = userInfo.getParentMobile();
        account = userInfo.getAccount();
        parentUserId = userInfo.getParentUserId();
        // Builds lessonDate, which updateLessonInfo shows below, so it has to run first.
        initTime();
        initFragments();

        // Without an access token, no permissions are requested and the socket is never started,
        // so the page only shows the static lesson details.
        if (UserInfoStore.hasAccessToken()) {
            checkPermissions();
        }

        // When the activity opens already in landscape, setPortrait lays out the full-height
        // whiteboard. Otherwise the whiteboard area takes a 16:9 box across the screen width.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPortrait();
        } else {
            ViewGroup.LayoutParams params = rlVideoLayout.getLayoutParams();
            // Integer math, e.g. a width of 1080 px gives 1080 * 9 / 16 = 607 px.
            params.height = ScreenUtils.getScreenWidth() * 9 / 16;//设置高度
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;//设置成铺满屏幕宽度
            rlVideoLayout.setLayoutParams(params);
        }
        updateLessonInfo();

        // Tags media logs with this lesson and the parent's mobile under the role "watcher".
        ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo()
                .setLessonUid(lessonUid)
                .setMobile(parentMobile)
                .setRole("watcher"));

        ZMTrackerConfig.getInstance().setUserId(userInfo.getParentUserId())
                .setRole("parent");
    }

    /**
     * Requests all three permissions again when any one is missing; when all are already granted,
     * it starts the socket at once without a callback.
     */
    private void checkPermissions() {
        //申请权限
        String[] perms = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            if (ContextCompat.checkSelfPermission(CurrentLessonActivity.this, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(perms[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(CurrentLessonActivity.this, perms, REQUEST_PERMISSIONS);
        } else {
            startSocket();
        }
    }

    /**
     * Rebinds both whiteboard click callbacks on every start, so taps on the whiteboard toggle the
     * bars again after the activity returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        logEvent("onStart");
        isForeground = true;
        if (whiteBoardFragment != null) {
            whiteBoardFragment.setWhiteBoardClickListener(this);
            whiteBoardFragment.setWhiteListener(this::onWhiteboardClick);
        }
    }

    private void onWhiteboardClick() {
        whiteOnclick();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        logEvent("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        logEvent("onPause");
        hideActionLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        logEvent("onStop");
        isForeground = false;
    }

    /**
     * The dialog is dismissed before teardown so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {

        if (monitorDialog != null && monitorDialog.isShowing()) {
            monitorDialog.dismiss();
        }

        logEvent("onDestroy");

        if (whiteBoardFragment != null) {
            whiteBoardFragment = null;
        }
        if (mediaFragment != null) {
            mediaFragment = null;
        }
        // netStateReceiver stays null when initViews returned early for a lesson that cannot be
        // monitored, so unregistering only happens when it was registered.
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }
        if (audioManager != null) {
            audioManager = null;
        }

        logEvents = true;

        // Shuts the socket down before the media engine's socket teardown below.
        if (socketIOManager != null) {
            socketIOManager.onDestory();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        ZMMediaEngine.getInstance().socketOfDestroy();

        super.onDestroy();
    }


    /**
     * The knowledge-point row stays hidden unless the text is non-empty, and it is shown as a
     * single item prefixed "1、".
     */
    private void updateLessonInfo() {
        tvTeacherName.setText("上课老师：" + teacherName);
        tvLessonName.setText("课程名称：" + lessonName);
        tvLessonType.setText("课程类型：" + lessonTypeName);
        tvLessonDate.setText("上课时间：" + lessonDate);
        if (!StringUtils2.isEmpty(knowledgePoints)) {
            //有知识点时显示
            lessonContentTitleLayout.setVisibility(View.VISIBLE);
            tvLessonContent.setText("1、" + knowledgePoints);
        }
    }

    private void initTime() {
        // Formats the start date, then the start and end clock times joined by "-".
        lessonDate = DateUtils.formatDateDot(startTime) + " " + DateUtils.formatTimeOnly(startTime) + "-" + DateUtils.formatTimeOnly(endTime);
    }

    /**
     * The top and bottom bars are added while the whiteboard and media fragments replace whatever
     * their frames hold. commitAllowingStateLoss lets the transaction go through even after the
     * state has been saved.
     */
    private void initFragments() {
        UserInfo userInfo = UserInfoStore.loadUserInfo();
        whiteBoardFragment = WhiteBoardFragment.newInstance(userInfo.getUserId() + "",
                userInfo.getName(),
                userInfo.getAvatar(),
                userInfo.getStuGrade(),
                lessonUid,
                String.valueOf(lessonId),
                account,
                parentMobile,
                classMode);

        lessonTopFragment = LessonTopFragment.newInstance(lessonName);
        lessonBottomFragment = LessonBottomFragment.newInstance(startTime, endTime);
        mediaFragment = BaseMediaFragment.newInstance(
                parentUserId,
                lessonUid,
                account,
                parentMobile,
                classMode);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.current_top_framlayout, lessonTopFragment, LessonTopFragment.TAG);
        transaction.add(R.id.current_bottom_framlayout, lessonBottomFragment, LessonBottomFragment.TAG);
        transaction.replace(R.id.whiteboard_framlayout, whiteBoardFragment, WhiteBoardFragment.TAG);
        // The media fragment is tagged "AgoraFragment" whatever channel it later joins.
        transaction.replace(R.id.webrtc_call_framelayout, mediaFragment, "AgoraFragment");
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.fl_whiteboard, R.id.go_lesson_list, R.id.go_lesson_list2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_whiteboard:
                toggleControls();
                break;
            case R.id.go_lesson_list:
            case R.id.go_lesson_list2:
                // Both leave buttons go through tryExitMonitor, so the evaluation and report rules
                // apply to them too.
                tryExitMonitor();
                break;
        }
    }

    /**
     * Showing sets View.VISIBLE (0), which clears all system UI flags. Hiding uses fullscreen plus
     * hidden navigation on API 12 to 18 and sticky immersive on API 19 and up; API 11 and below
     * are left unchanged.
     */
    private void setSystemUi(boolean isShow) {
        if (isShow) {
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else {
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Before toggling, controlsVisible is set to the opposite of the wanted state: showing a
     * status forces the bars visible, hiding it forces them hidden. The whiteboard progress bar is
     * hidden in both cases.
     */
    public void setLessonStatus(String type, boolean isShow) {
        if (mGoCourseLayout != null && mLessonStatus != null) {
            Logger.e("setLessonType type=" + type + ",isShow=" + isShow, new Object[0]);
            if (isShow) {
                controlsVisible = false;
                toggleControls();
                mGoCourseLayout.setVisibility(View.VISIBLE);
                whiteBoardFragment.setProgressVisible(false);
            } else {
                controlsVisible = true;
                toggleControls();
                mGoCourseLayout.setVisibility(View.GONE);
                whiteBoardFragment.setProgressVisible(false);
            }
            mLessonStatus.setText(type);
        }
    }

    public void toggleControls() {
        if (controlsVisible) {
            if (topFramlayout != null && bottomFramlayout != null) {
                topFramlayout.setVisibility(View.GONE);
                bottomFramlayout.setVisibility(View.GONE);
                controlsVisible = false;
            }
        } else {
            if (topFramlayout != null && bottomFramlayout != null) {
                bottomFramlayout.setVisibility(View.VISIBLE);
                topFramlayout.setVisibility(View.VISIBLE);
                controlsVisible = true;
            }
        }
    }

    /**
     * Registered in initViews for connectivity changes. It resumes or pauses the socket start
     * through the monitor dialog, based on the code from NetworkUtils2.getNetworkType.
     */
    public class NetStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                String netWorkState;
                int netWorkType = NetworkUtils2.getNetworkType(context);
                // 判断网络类型
                if (netWorkType == 5) {
                    if (monitorDialog != null && monitorDialog.isShowing()
                            && (monitorDialogType == 1
                            || monitorDialogType == 6)
                            ) {
                        connectSocket();
                        monitorDialog.dismiss();
                    }
                } else {
                    // Types 4, 3 and 2 get their own labels and any other value counts as no
                    // network. No network shows a single-button type 1 prompt; a mobile network
                    // shows the type 6 prompt, where the parent may carry on.
                    if (netWorkType == 4) {
                        netWorkState = "4G网络";
                    } else if (netWorkType == 3) {
                        netWorkState = "3G网络";
                    } else if (netWorkType == 2) {
                        netWorkState = "2G网络";
                    } else {
                        netWorkState = "无网络";
                    }

                    if ("无网络".equals(netWorkState)) {
                        showMonitorDialog("好的", "", "当前网络状态为" + netWorkState + "\n请连接网络后重试", true, 1);
                    } else {
                        showMonitorDialog("暂不监课", "继续监课", "正在使用非WIFI网络", false, 6);
                    }
                }
            }
        }
    }

    /**
     * Ignored before the lesson starts. The type 5 prompt's positive button only closes it, while
     * its other button leaves with a report.
     */
    private void showMonitorLost(final String roleText) {
        if (!lessonStarted) {
            return;
        }
        showMonitorDialog("继续监课", "暂不监课", roleText + "已经退出课堂,请先退出监课", false, 5);
    }

    private boolean isWifiConnected() {
        // Returns false when there is no active network, as well as for any connected network that
        // is not WiFi.
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    @Override
    public void initViews() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A lesson launched with canMonitorLesson false shows only the exit prompt (type 3). The
        // early return leaves currentMode as just "agora" and registers no network receiver.
        if (!getIntent().getBooleanExtra("canMonitorLesson", true)) {
            String msg = getIntent().getStringExtra("monitor_msg");
            showMonitorDialog("退出", "", TextUtils.isEmpty(msg) ? "该课程暂不支持监课" : msg, true, 3);
            return;
        }
        ZMMediaEngine.getInstance().clearUsers();

        // Builds the mode list sent to the server: "agora,tencent1,velmeren" on most devices, and
        // "agora,velmeren" on an x86 CPU.
        if (!currentMode.contains(TENCENT_MODE) && !ZMMediaHelper.isX86CPU()) {
            currentMode += "," + TENCENT_MODE;
        }
        if (!currentMode.contains(VELMEREN_MODE)) {
            currentMode += "," + VELMEREN_MODE;
        }
        audioMode = "mute";

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetStateReceiver();
        registerReceiver(netStateReceiver, intentFilter);
    }

    /**
     * Requests the connection once. connectRequested is never reset here, so a second toConnect
     * cannot come from this method.
     */
    private void connectSocket() {
        if (socketIOManager != null && !connectRequested) {
            connectRequested = true;
            socketIOManager.toConnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PERMISSIONS == requestCode) {
            // The flag turns true as soon as any result is denied. In that case a toast is shown
            // and exitMonitor runs after 2000 ms on the shared handler; otherwise, including an
            // empty result array, the socket is started.
            boolean isAllGranted = false;
            // 判断是否所有的权限都已经授予了
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = true;
                }
            }
            if (isAllGranted) {
                ToastUtils.showShort("应用权限没有获取到。将于2s后关闭此页面");
                handler.postDelayed(() -> exitAfterPermissionDenied(), 2000);
            } else {
                startSocket();
            }
        }
    }

    private void exitAfterPermissionDenied() {
        exitMonitor();
    }

    /**
     * The listener is attached before init and connect, so no early callback is missed. The user
     * id falls back to "家长" when parentUserId is empty.
     */
    private void startSocket() {

        socketIOManager.setSocketIoListener(createSocketListener());
        String androidVersionInfo = "Android_kp:" + AppUtils.getVersionName(this) + "; screen:" +
                com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils.getScreenSize(this) + "英寸;pixel:" +
                com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils.getResolution(this);
        String platform = "Android_kp:" + AppUtils.getVersionName(this);
        socketIOManager.init(TextUtils.isEmpty(parentUserId) ? "家长" : parentUserId, parentMobile, "男",
                UserInfoStore.loadUserInfo().getAccessToken(), lessonUid, lessonTypeName,
                "seller", "-1", "-1", platform, currentMode, duration,
                classType, audioMode, com.meituan.android.walle.WalleChannelReader.getChannel(this, AppInfoUtils.getMetaData(this, "UMENG_CHANNEL"))
                , false, androidVersionInfo, account);
        // On a non-WiFi network, connecting waits until the parent picks the continue button of
        // the type 6 prompt, or until the network receiver reports type 5.
        if (!isWifiConnected()) {
            showMonitorDialog("暂不监课", "继续监课", "正在使用非WIFI网络", false, 6);
        } else {
            connectSocket();
        }
    }

    /**
     * Arms the next onUserLeavedRoom to remove the whiteboard frame's second child, which is the
     * overlay added on top of the whiteboard.
     */
    public void markWhiteboardAttached() {
        needRemoveWhiteboardView = true;
    }

    @Override
    public void onNetworkError() {
        // The socket layer may call this off the main thread, so the banner and toast are posted
        // to the UI thread.
        runOnUiThread(() -> showNetworkError());
    }

    private void showNetworkError() {
        // With a token the failure is shown as the channel banner; without one it is treated as an
        // expired login.
        if (UserInfoStore.hasAccessToken()) {
            showInvalidChannel("网络状态异常，请先退出监课模式，稍后再试");
        } else {
            toast("登录失效，请登录后重试");
        }
    }

    @Override
    public void onZmlData(ZmlBean zmlBean) {
        if (whiteBoardFragment != null) {
            whiteBoardFragment.handleZmlData(zmlBean);
        }
    }

    @Override
    public void showCourseLoadError() {
        toast("获取课件失败，请退出重试！");
    }


    /**
     * Each call returns a new listener with its own controlState, so state from an earlier
     * listener is not carried over.
     */
    public SocketIoListener createSocketListener() {
        return new SocketIoListener() {

            private IsConnectBean.ControlState controlState;

            @Override
            public void onSocketConnect() {
                logEvent("onSocketConnect");
            }

            @Override
            public void onSocketDisconnect() {
                logEvent("onSocketDisconnect");
            }

            @Override
            public void onSocketReconnect() {
                logEvent("onSocketReconnect");
            }

            @Override
            public void onSocketConnectError(String error) {
                logEvent("onSocketConnectError " + error);
            }

            @Override
            public void onSocketConnectTimeOut() {
                logEvent("onSocketConnectTimeOut");
            }

            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> hashMap, List<UserJoinedBean> userJoinedBeans, UserJoinedBean myuser) {
                logEvent("onJoinRoom");
                if (logEvents) {
                    eventLog.add("onJoinRoom");
                }
            }

            @Override
            public void onUserConnect(IsConnectBean isConnectBean) {
                logEvent("onUserConnect");
                if (logEvents) {
                    eventLog.add("onUserConnect");
                }

                // Remote users are filtered before reaching the media engine: IT support and
                // parents are always dropped, and sellers are dropped except in a debug lesson.
                ZMMediaUser user = ZMMediaHelper.buildUserFromIsConnectBean(
                        isConnectBean.getName(),
                        isConnectBean.getMobile(),
                        isConnectBean.getRole(),
                        isConnectBean.getSocketId());

                // 忽略IT
                if (user.isITSupport()) {
                    return;
                }

                // 忽略家长
                if (user.isParent()) {
                    return;
                }

                // 除了调试课忽略商服
                if ("debug-lesson".equals(lessonTypeName)) {
                } else if (user.isSeller()) {
                    return;
                }

                ZMMediaEngine.getInstance().addUser(user);
                if (mediaFragment != null) {
                    // A user counts as on stage when their mobile equals the id recorded from the
                    // last control state; before any state arrives that id is null and the result
                    // is false.
                    isConnectBean.isUpStair = isConnectBean.getMobile().equals(upStairId);
                    mediaFragment.onUserConnected(isConnectBean);
                }

                // Only the child on this account, or any teacher, closes an open type 5 "left the
                // classroom" prompt.
                if (isConnectBean.getRole().equals("student") && isConnectBean.getMobile().equals(account)) {//学生进来
                    showClassroomEntered("学生");
                } else if (isConnectBean.getRole().equals("teacher")) {
                    showClassroomEntered("老师");
                }
            }


            // Before the first state it only records the stage id. Afterwards it also posts a
            // ChangeStageEvent, flagged when the id is empty, which changeStage turns into
            // off-stage or on-stage for that mobile. In both cases upStairId ends as the state's
            // id.
            private void updateUpStairId() {
                if (controlState != null) {
                    String newId = controlState.samllUpStairId;
                    if (stateReceived) {
                        upStairId = null;
                        EventBusUtils.post(new ChangeStageEvent(TextUtils.isEmpty(newId), newId));
                    } else {
                        upStairId = newId;
                    }
                    upStairId = controlState.samllUpStairId;
                }
            }

            @Override
            public void onUserDisconnect(IsConnectBean isConnectBean) {
                logEvent("onUserDisconnect");
                if (logEvents) {
                    eventLog.add("onUserDisconnect");
                }
                // Skipped silently when the media fragment has already been cleared in onDestroy.
                if (mediaFragment != null) {
                    mediaFragment.handleUserLeave(isConnectBean);
                }
            }

            @Override
            public void onUserJoinedRoom(IsJoinRoomBean isJoinRoomBean) {
                logEvent("onUserJoinedRoom");
                if (logEvents) {
                    eventLog.add("onUserJoinedRoom");
                }
            }

            @Override
            public void onUserLeavedRoom(IsJoinRoomBean isJoinRoomBean) {
                logEvent("onUserLeavedRoom");
                if (logEvents) {
                    eventLog.add("onUserLeavedRoom");
                }
                // Removes only the view at index 1, and only when the frame holds more than one
                // child, so the whiteboard fragment's own view at index 0 stays.
                if (needRemoveWhiteboardView) {
                    if (mWhiteboardFramlayout != null && mWhiteboardFramlayout.getChildCount() > 1) {
                        mWhiteboardFramlayout.removeViewAt(1);
                    }
                    needRemoveWhiteboardView = false;
                }
                // Departures raise the type 5 prompt only for this account's student or a teacher,
                // and showMonitorLost drops them before the lesson has started.
                if (isJoinRoomBean.getRole().equals("student") && isJoinRoomBean.getMobile().equals(account)) {//学生退出
                    showMonitorLost("学生");
                } else if (isJoinRoomBean.getRole().equals("teacher")) {
                    showMonitorLost("老师");
                }
            }

            @Override
            public void onUserJudge(ChannelBean bean) {
                logEvent("onUserJudge=" + bean);
                logEvent("currentMode=" + currentMode);

                if (bean != null) {
                    String channelName = bean.getName();
                    if (StringUtils2.isBlank(channelName)) {
                        showInvalidChannel("该课程暂不支持音视频监课");
                    } else {
                        if (channelName.contains(TENCENT_MODE)) {

                        } else if (channelName.contains(VELMEREN_MODE)) {
                            // Velmeren joins by the room id from the server, while agora below
                            // joins by lessonUid.
                            setChannel(bean.getRoomId(), "velmeren", "");
                        } else {
                            // Agora must match exactly and also be in the local mode list; if it
                            // is not in the list, the mismatch is only reported and nothing is
                            // joined.
                            if (channelName.equals(AGORA_MODE)) {
                                if (currentMode.contains(AGORA_MODE)) {
                                    if (!agoraJoined) {
                                        setChannel(lessonUid, "agora", "");
                                        agoraJoined = true;
                                    }
                                } else {
                                    ToastUtils.showShort("服务端仲裁结果和本地设置参数不一致");
                                    Logger.e("服务端仲裁结果和本地设置参数不一致", new Object[0]);
                                    logEvent("服务端仲裁结果和本地设置参数不一致");
                                }
                            } else {
                                showInvalidChannel("该课程暂不支持音视频监课");
                            }
                        }
                    }
                } else {
                    showInvalidChannel("该课程暂不支持音视频监课");
                }
                // Runs even when no channel was joined, so the stage is announced once the
                // arbitration arrives.
                updateUpStairId();
                stateReceived = true;
            }

            @Override
            public void onAutoclose(String role) {
                logEvent("onAutoclose=" + role);
            }

            @Override
            public void onOperationNotify(String message) {
                logEvent("onOperationNotify=" + message);
            }

            @Override
            public void onClientGraphAbility(ArrayList list) {
                logEvent("onClientGraphAbility graphList=" + list);
            }

            @Override
            public void onlessonStart(String begintime) {
                Logger.i(TAG + "-----onlessonStart;;;begintime:" + begintime, new Object[0]);

                LessonStartBean lessonStartBean = new LessonStartBean();
                lessonStartBean.begintime = begintime;
                EventBusUtils.post(lessonStartBean);
            }

            @Override
            public void onlessonEnd(String endTime) {
                Logger.i(TAG + "------onlessonEnd;;;;endtime:" + endTime, new Object[0]);

                LessonEndBean lessonStartBean = new LessonEndBean();
                lessonStartBean.endtime = endTime;
                EventBusUtils.post(lessonStartBean);
            }

            @Override
            public void onRefreshChannel(String channel) {
                Logger.d((Object) (TAG + "onRefreshChannel: " + channel));
                if (TextUtils.isEmpty(channel)) {
                    channelSwitching = false;
                }

                // A local Handler rather than the field is used, so onDestroy's removeCallbacks
                // does not cancel the relaunch posted 2000 ms after finish().
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        launch(CurrentLessonActivity.this, lessonUid,
                                lessonId, startTime, endTime, duration, classType,
                                classModeType, lessonType, knowledgePoints,
                                lessonName, teacherName, evaluateUrl, parentEvaluated);
                    }
                };

                ToastUtils.showShort("正在为您切换通道,请耐心等候", Toast.LENGTH_LONG);
                if (!channelSwitching) {
                    CurrentLessonActivity.this.finish();
                    handler.postDelayed(runnable, 2000);
                }
            }

            @Override
            public void getState(IsConnectBean.ControlState controlState) {
                logEvent("SocketIoListener getState=");

                this.controlState = controlState;

                if (currentMode != null) {
                    updateUpStairId();
                    stateReceived = true;
                }

            }

            @Override
            public void onVirtualStudent(IsConnectBean bean) {
                // Forwards virtual-student details straight to the media fragment.
                mediaFragment.onUserInfoUpdate(bean);
            }

            @Override
            @SuppressLint("NewApi")
            public void onUserKicked() {
                // Closes the socket and the media engine first, then shows the type 4 prompt,
                // whose button leaves with a duration report if one is due.
                logEvent("onUserKicked");
                socketIOManager.closeSocket();
                ZMMediaEngine.getInstance().onLifecycleDestroy();

                if (CurrentLessonActivity.this != null
                        && !CurrentLessonActivity.this.isDestroyed()
                        && !CurrentLessonActivity.this.isFinishing()) {
                    showMonitorDialog("退出", "", "您的账号已在其他地方登录", true, 4);
                }
            }
        };
    }

    /**
     * Uses the second status overlay, separate from the lesson-status one, and writes the message
     * to the log.
     */
    private void showInvalidChannel(String error) {
        tvStatus2.setText(error);
        mGoCourseLayout2.setVisibility(View.VISIBLE);
        logE("invalidChannel strInfo=" + error);
        logEvent("invalidChannel strInfo=" + error);
    }

    @Override
    public void whiteOnclick() {
        toggleControls();
    }

    @Override
    public void whiteActionUp() {

    }

    /**
     * Every call overwrites the texts and both listeners of the one dialog. The listeners capture
     * this call's type, so button handling always follows the latest prompt. The dialog cannot be
     * dismissed by back or an outside tap, and nothing is shown once the activity is finishing.
     */
    private void showMonitorDialog(String positiveTxt, String negativeTxt, String msg, boolean isHideCancelButton, int monitorDialogType) {
        if (isFinishing()) {
            return;
        }
        if (monitorDialog == null) {
            monitorDialog = new CommonDialog(this);
        }
        this.monitorDialogType = monitorDialogType;
        monitorDialog.setCancelable(false);
        monitorDialog.setHideCancelButton(isHideCancelButton);
        monitorDialog.setPositiveBtnText(positiveTxt);
        monitorDialog.setCancelBtnText(negativeTxt);
        monitorDialog.setTitle(msg);
        monitorDialog.setBtnPositiveListener((View view) -> handleMonitorPositive(monitorDialogType, view));
        monitorDialog.setBtnCancelListener((View view) -> handleMonitorCancel(monitorDialogType, view));
        monitorDialog.show();
    }

    /**
     * Type 4 leaves with a report; types 1, 2, 3 and 6 go through tryExitMonitor; type 7 opens the
     * evaluation page and keeps this activity. Any other type, such as 5, only closes the dialog.
     */
    private void handleMonitorPositive(int type, View view) {
        monitorDialogType = 0;
        monitorDialog.dismiss();
        if (type == 4) {
            finishMonitorWithReport();
        } else if (type == 1 || type == 2 || type == 3 || type == 6) {
            tryExitMonitor();
        } else if (type == 7) {
            // Go to evaluation
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", evaluateUrl);
            bundle.putString("linkTitle", "课程评价");
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }

    /**
     * Type 5 leaves with a report, and type 7 leaves without one because tryExitMonitor already
     * reported. Type 6 connects anyway on mobile data; other types only close the dialog.
     */
    private void handleMonitorCancel(int type, View view) {
        monitorDialogType = 0;
        monitorDialog.dismiss();
        if (type == 5) {
            finishMonitorWithReport();
        } else if (type == 7) {
            exitMonitor();
        } else if (type == 6) {
            connectSocket();
        }
    }

    /**
     * Closes the "left the classroom" prompt only while it is the one showing, and then tells the
     * parent who came back.
     */
    private void showClassroomEntered(String roleText) {
        if (monitorDialog != null && monitorDialog.isShowing() && monitorDialogType == 5) {
            monitorDialog.dismiss();
            toast(roleText + "已进入教室");
        }
    }

    public void tryExitMonitor() {
        // Watching time is measured from the time saved under "startMonitorTime" in SpUtils.
        long monitorStartMillis = SpUtils.getInstance().getLong("startMonitorTime");
        long monitorDuration = System.currentTimeMillis() - monitorStartMillis;

        // In landscape, the first exit request only turns the screen back to portrait; a second
        // request is needed to leave.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // E.g. after 7 minutes, 420000 ms is at least 300000, so unless an evaluation is
            // already done the type 7 prompt appears and 420 s is reported at once.
            if (parentEvaluated || monitorDuration < MONITOR_FREE_MILLIS) {
                exitMonitor();
            } else {
                showMonitorDialog("去评价", "暂不评价", getString(R.string.monitor_desc), false, 7);
                reportMonitorDuration(monitorDuration);
            }
        }
    }

    /**
     * Used by the dialogs that must leave without asking: it reports once the five-minute
     * threshold is reached and never shows the evaluation prompt.
     */
    private void finishMonitorWithReport() {
        long monitorStartMillis = SpUtils.getInstance().getLong("startMonitorTime");
        long monitorDuration = System.currentTimeMillis() - monitorStartMillis;

        if (!parentEvaluated && monitorDuration >= MONITOR_FREE_MILLIS) {
            reportMonitorDuration(monitorDuration);
        }

        exitMonitor();
    }

    /**
     * 记录进入教室时间（监课大于5分钟）
     */
    private void reportMonitorDuration(long diff) {
        // Milliseconds become whole seconds by integer division, e.g. 305999 ms gives 305.
        mPresenter.reportMonitorTime(
                diff / 1000,
                String.valueOf(lessonId),
                String.valueOf(classType),
                String.valueOf(lessonType));
    }

    private void exitMonitor() {
        // The quit event is posted before this screen closes, so subscribers hear it while the
        // activity is still alive.
        EventBusUtils.post(new MsgQuitMonitorEvent());
        back2Pre();
    }

    /**
     * secretKey is empty for the agora and velmeren modes and holds the cached signature for
     * tencent1. The call is dropped when there is no media fragment.
     */
    private void setChannel(String channel, String mode, String secretKey) {
        Logger.e(TAG + "setChannel roomId: " + channel + " channel: " + mode, new Object[0]);
        if (mediaFragment != null) {
            mediaFragment.setChannel(channel, mode, secretKey);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The whiteboard flag is set before super runs, so the fragment already knows the change
        // is in progress when it is notified.
        whiteBoardFragment.isConfigChanged = true;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPortrait();
            whiteBoardFragment.switchToLandscape();
            if (mediaFragment != null) {
                mediaFragment.setLandscape();
            }
        } else {
            // Restores the portrait layout: the 16:9 whiteboard box, and the media strip 84 dp
            // tall below it (252 px at density 3), with the align rules cleared.
            fl_separation.setVisibility(View.VISIBLE);
            lesson_content.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = rlVideoLayout.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtils.getScreenWidth() * 9 / 16;//设置高度
            rlVideoLayout.setLayoutParams(params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fLVideo.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84, getResources().getDisplayMetrics());
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.BELOW, R.id.fl_whiteboard);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            fLVideo.setBackgroundResource(R.color.bg_monitor);
            setFullscreenIcon(R.drawable.icon_course_big);
            whiteBoardFragment.switchToPortrait();
            if (mediaFragment != null) {
                mediaFragment.setPortrait();
            }
            setSystemUi(true);
        }
    }

    /**
     * Used for the landscape layout: the whiteboard takes full height with a 16:9 width, e.g. a
     * height of 1080 px gives 1920 px. The media frame becomes a full-size transparent overlay,
     * and the system bars are hidden.
     */
    private void setPortrait() {
        fl_separation.setVisibility(View.GONE);
        lesson_content.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = rlVideoLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ScreenUtils.getScreenHeight() * 16 / 9;//设置成宽度
        rlVideoLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fLVideo.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        fLVideo.setLayoutParams(layoutParams);
        fLVideo.setBackgroundResource(R.color.bg_monitor_TRANSPARENT);
        setSystemUi(false);
        setFullscreenIcon(R.drawable.icon_course_small);
    }

    /**
     * The bottom fragment's button may not exist yet, so the icon is set only when it does.
     */
    private void setFullscreenIcon(@DrawableRes int res) {
        if (lessonBottomFragment != null && lessonBottomFragment.mFullscreen != null) {
            lessonBottomFragment.mFullscreen.setImageResource(res);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logEvent("voiceTest music");
        // The volume keys change the music stream while a VoiceControlBean has flagged mp3 audio,
        // and the voice-call stream otherwise. Either way the key is consumed.
        if (isMp3Voice) {
            logEvent("voiceTest music");
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        } else {
            logEvent("voiceTest ring");
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }

        // Back is consumed and goes through the same exit rules as the leave buttons. Other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryExitMonitor();
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evaluatedFinishEvent(EvaluatedFinishEvent event) {
        if (event != null) {
            // From now on leaving no longer prompts for an evaluation or reports the watching
            // time.
            parentEvaluated = true;
        }
    }

    @Override
    public void onVideoPlayerFragmentInteraction(Uri uri) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressLint("CheckResult")
    public void onTencentRoomCreate(TencentRoomIdEvent event) {
        EventBusUtils.removeStickyEvent(event);
        logEvent("onTencentVideoRoomId event=" + event);
        tencentRoomId = String.valueOf(event.getRoomId());
        if (!StringUtils2.isEmpty(tencentSing)) {
            setChannel(tencentRoomId, TENCENT_MODE, tencentSing);
        } else {
            mPresenter.getTencentSing(UserInfoStore.loadUserInfo().getParentMobile());
        }
    }

    @Override
    public void onTencentSing(TencentSingBean bean) {
        // A null bean leaves the channel unjoined; the presenter reports failures through
        // showChannelEnterError.
        if (bean != null) {
            tencentSing = bean.getTencentSing();
            setChannel(tencentRoomId, TENCENT_MODE, tencentSing);
        }
    }

    private String tencentRoomId;

    @Override
    public void showChannelEnterError() {
        toast("腾讯通道进入失败，请退出重进");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStage(ChangeStageEvent event) {
        // flag is true when the posted stage id was empty, meaning nobody is on stage.
        if (event.flag) {
            mediaFragment.handleUserOffStage();
        } else {
            mediaFragment.handleUserOnStage(event.mobile);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStartAction(LessonStartBean bean) {
        // The status is hidden only if courseware is already up; otherwise the overlay keeps
        // saying it waits for the upload.
        lessonStarted = true;

        if (pptUploaded) {
            setLessonStatus("", false);
        } else {
            setLessonStatus("等待老师上传课件", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndAction(LessonEndBean bean) {
        // Clears lessonStarted so later teacher or student departures raise no prompt, and empties
        // the media fragment's side container.
        lessonStarted = false;

        setLessonStatus("课程已结束", true);

        if (mediaFragment != null) {
            mediaFragment.clearLeftContainer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPPTAction(UploadPPT bean) {
        // Events that arrive while the activity is stopped are dropped, and pptUploaded keeps its
        // earlier value.
        if (!isForeground) {
            return;
        }

        pptUploaded = bean.isShow;
        if (pptUploaded) {
            if (lessonStarted) {
                setLessonStatus("", false);
            } else {
                setLessonStatus("等待课程开始", true);
            }
        } else {
            setLessonStatus("等待老师上传课件", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCurrentLessonAction(CloseCurrentLesson bean) {
        // Leaves through tryExitMonitor, so in landscape the first event only rotates back to
        // portrait.
        if (bean.isToast) {
            ToastUtils.showShort("页面出错啦，重新进去吧！");
        }
        tryExitMonitor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullScreenBeanAction(FullScreenBean bean) {
        // Toggles the requested orientation; the layout itself is rearranged in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceControlBeanEvent(VoiceControlBean bean) {
        logEvent("onVoiceControlBeanEvent " + bean);
        // A null bean leaves the current volume-key stream unchanged.
        if (bean != null && bean.Ismp3) {
            isMp3Voice = true;
        } else if (bean != null) {
            isMp3Voice = false;
        }
    }

    /**
     * Remembered between an upload and the next play. close does not clear it, so a later play
     * reuses the same address.
     */
    private String videoUrl = "";

    private void addVideoPlayerFragment(String fileUrl) {
        Logger.i(TAG + "addVideoPlayerFragment " + fileUrl, new Object[0]);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call makes a new player fragment for the given URL, replacing any fragment already
        // in the player frame.
        videoPlayerFragment = VideoPlayerFragment.newInstance(new VideoPlayerFragment.UriSample("cats", null, null, null, false, fileUrl, null, false));
        transaction.replace(R.id.videoplayer_framelayout, videoPlayerFragment, VideoPlayerFragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    private void removeVideoFragment() {
        Logger.i(TAG + "removeVideoFragment", new Object[0]);

        // Does nothing when no player fragment exists or it is not attached.
        if (videoPlayerFragment == null || !videoPlayerFragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(videoPlayerFragment);
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFileBeanEvent(VideoFileBean bean) {
        logEvent("onVideoFileBeanEvent " + bean);
        // Event types other than upload, play, pause, dragtime and close are ignored.
        switch (bean.getType()) {
            case "upload":
                Logger.i(TAG + "onVideoFileBeanEvent upload", new Object[0]);
                // Adds a line to the lesson status feed, then builds the video address under
                // lessonUid. The "?t=" timestamp makes each built URL distinct. A full URL is used
                // only when there is no file name, and nothing is built without a lessonUid.
                EventBusUtils.post(new LessonStatusAddEvent("老师上传了一个视频"));
                if (!TextUtils.isEmpty(lessonUid)) {
                    if (!TextUtils.isEmpty(bean.getFileName())) {
                        videoUrl = "https://video-files.example/" + lessonUid + "/" + bean.getFileName() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                        videoUrl = bean.getFullUrl();
                    }
                }
                // Removing the old player means the next play creates a fresh fragment for the new
                // address.
                removeVideoFragment();
                break;

            case "play":
                Logger.i(TAG + "onVideoFileBeanEvent play", new Object[0]);
                // A remembered address takes priority; the event's own url or full URL is only
                // used when none has been stored yet.
                if (TextUtils.isEmpty(videoUrl)) {
                    if (!TextUtils.isEmpty(lessonUid)) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            videoUrl = "https://video-files.example/" + lessonUid + "/" + bean.getUrl() + "?t=" + System.currentTimeMillis();
                        } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                            videoUrl = bean.getFullUrl();
                        }
                    }
                }
                Logger.i(TAG + "onVideoFileBeanEvent videoUrl=" + videoUrl, new Object[0]);
                // With no player yet, a fragment is created only when an address is known;
                // otherwise the existing player is driven directly.
                if (VideoPlayerFragment.getPlayer() == null) {
                    if (!TextUtils.isEmpty(videoUrl)) {
                        addVideoPlayerFragment(videoUrl);
                    }
                } else {
                    VideoPlayerFragment.getPlayer().a(true);
                }
                break;

            case "pause":
                Logger.i(TAG + "onVideoFileBeanEvent pause", new Object[0]);
                if (VideoPlayerFragment.getPlayer() != null) {
                    VideoPlayerFragment.getPlayer().a(false);
                }
                if (VideoPlayerFragment.getPlayer() != null) {
                    Logger.i(TAG + "pause=" + VideoPlayerFragment.getPlayer().b(), new Object[0]);
                }
                break;

            case "dragtime":
                Logger.i(TAG + "onVideoFileBeanEvent dragtime", new Object[0]);
                // The drag time is in seconds and any fraction is cut off before scaling, e.g.
                // "12.7" gives 12 and then 12000 ms. A non-numeric value makes parseInt throw, and
                // nothing here catches it.
                String dragTime = bean.getDragtime();
                if (VideoPlayerFragment.getPlayer() != null && dragTime != null && dragTime.length() > 0) {
                    if (dragTime.lastIndexOf(".") == -1) {
                        VideoPlayerFragment.getPlayer().a((long) (Integer.parseInt(dragTime.substring(0, dragTime.length())) * 1000));
                    } else {
                        VideoPlayerFragment.getPlayer().a((long) (Integer.parseInt(dragTime.substring(0, dragTime.lastIndexOf("."))) * 1000));
                    }
                }
                break;

            case "close":
                Logger.i(TAG + "onVideoFileBeanEvent close", new Object[0]);
                if (VideoPlayerFragment.getPlayer() != null) {
                    VideoPlayerFragment.getPlayer().e();
                    VideoPlayerFragment.getPlayer().f();
                }
                // The fragment is removed even when no player exists, but videoUrl is kept.
                removeVideoFragment();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCloseBeanEvent(VideoCloseBean bean) {
        logEvent("onVideoCloseBeanEvent " + bean);
        removeVideoFragment();
    }

    /**
     * Gives other components access to the same injected socket manager that this activity
     * connects and destroys.
     */
    public SocketIOManager getSocketIOManager() {
        return socketIOManager;
    }

    /**
     * The body is empty, so every logEvent call in this class has no effect.
     */
    private void logEvent(String event) {
        // 不输出日志
    }
}
