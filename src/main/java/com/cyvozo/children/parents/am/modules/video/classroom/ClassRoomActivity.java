/*
 * Runs the student side of a live lesson screen, and starts it in two phases. initData reads the
 * ClassRoomBean from the intent, derives the class type, lesson type string and accepted channel
 * list, adds the top bar and requests courseware behind a loading overlay. Only when that overlay
 * reports the download finished does initAfterEnterClass add the media, courseware and bottom
 * fragments and open the socket. After that, socket callbacks from getSocketIoListener and
 * EventBus posts drive the screen: the server picks a media channel, user joins and leaves reach
 * the media engine and fragments, and lesson start and end flip shared flags. Screenshots for the
 * teacher, online help, teacher-shared video and the end-of-lesson reward popup all read and
 * change the same activity fields, such as teacherMobile, mLessonUid, screenType and the socket
 * gate isNeedSocketConnect.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAudioManager;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.database.ChatMessageDbUtil;
import com.cyvozo.children.parents.am.database.LessonInfoDbUtil;
import com.cyvozo.children.parents.am.event.ShotEvent;
import com.cyvozo.children.parents.am.di.component.ClassRoomActivityComponentImpl;
import com.cyvozo.children.parents.am.di.factory.ClassRoomModule;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.util.BitmapUtils;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.util.DeviceUtil;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.aiclass.video.AudioVideoPlayer;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassBottomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTypeBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.OnLineHelpEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherLeavingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.course.bean.VoiceControlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZMGPermissionOwn;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassBottomFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassTopFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.CourseWareFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.LessonMessageFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.UpgradeFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ScreenShotDialog;
import com.cyvozo.children.parents.am.modules.video.playback.player.HomeKeyService;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.tencent.TencentRoomIdEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoSimpleListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.HandEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.service.ShotService;
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog;
import com.cyvozo.children.parents.am.widget.dialog.OnlineHelpDialog;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.PhoneUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;
import com.cyvozo.track.event.ZMTrackerConfig;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassRoomActivity extends BaseMvpActivity<ClassRoomContract.IView, ClassRoomPresenter> implements ClassRoomContract.IView, ITopBottomListener {
    /**
     * Result values sent to the teacher by sendScreenShotEnd: the failure value when the capture
     * was not ready, the success value otherwise.
     */
    private static final int SCREEN_SHOT_FAILED = -1;
    private static final int SCREEN_SHOT_SUCCESS = 3;
    /**
     * Display size in pixels, read by calculateCourseWareSize only while either value is still
     * zero and reused on every later layout pass.
     */
    private int phoneWidth;
    private int phoneHeight;
    /**
     * Courseware box in pixels, kept at 16:9 (rounded down) by calculateCourseWareSize and applied
     * to the courseware, media and bottom frames.
     */
    private int currentWidth;
    private int currentHeight;
    /**
     * Left margin of the windowed layout, computed on the first non-full-screen size pass and then
     * kept for the life of the activity; it also becomes the right margin of the guide page
     * container and of the media frame.
     */
    private int coursewareNFMargin;


    /**
     * The frames below are bound from activity_class_room; fragments are later placed into them by
     * the same ids, and topFrameLayout's visibility is what the bar toggling changes.
     */
    @BindView(R.id.topFragment)
    FrameLayout topFrameLayout;
    @BindView(R.id.bottomFragment)
    FrameLayout bottomFrameLayout;
    /**
     * Filled by initInjector; initAfterEnterClass installs the listener from getSocketIoListener
     * on it, and getSocketIoManager exposes it to other code.
     */
    @Inject
    SocketIOManager mSocketIoManager;
    @BindView(R.id.mediaFragment)
    FrameLayout mediaFrameLayout;
    @BindView(R.id.courseWareFragment)
    FrameLayout courseWareFrameLayout;
    /**
     * Shown only while the saved show_guide_page flag is still true, which the first showing
     * clears; a tap hides it through onViewClicked.
     */
    @BindView(R.id.guidePage)
    FrameLayout guidePage;
    @BindView(R.id.guidePageContainer)
    FrameLayout guidePageContainer;
    @BindView(R.id.fl_skin)
    FrameLayout flSkin;
    /**
     * 断网 弹窗
     */
    private ConfirmationDialog noNetworkDialog;
    /**
     * Built on the first auto-close signal and reused; its confirm button goes straight to
     * finishPage without dismissing the dialog first.
     */
    private ConfirmationDialog closeLessonDialog;
    @BindView(R.id.loadingLayout)
    FrameLayout loadingLayout;

    /**
     * Registered in initBeforeEnterClass for connectivity changes and unregistered in onDestroy
     * when it was created.
     */
    private NetStateReceiver receiver;
    private UserInfo userInfo;
    private ClassRoomBean mClassBean;
    /**
     * Derived in initBeforeEnterClass from the bean and read throughout to split one-to-one
     * behaviour from the two group lesson types.
     */
    public int mClassType;
    public String mLessonTypeValue; //课程类型   regular-lesson：正式   test-lesson：测试课    debug-lesson
    private String userMobile;
    private String teacherMobile;
    /**
     * Created on the first sign failure and reused for later failures; onDestroy dismisses it and
     * drops the reference.
     */
    private CommonDialog mTencentSignErrorDialog;

    /**
     * Stays empty until the server's channel choice is accepted in onUserJudge or a room id
     * arrives in onTencentRoomCreate; getState uses the empty value to hold back control state
     * until a channel exists.
     */
    private String currentChannelName = "";//当前的渠道名
    private String tencentRoomId;//腾讯房间号
    /**
     * Room id from the server's channel choice, set only for velmeren; refreshClassRoom and the
     * in-place refresh path rejoin with it.
     */
    private String currentRoomId;//主板渠道房间号
    /**
     * Sign for the one-to-one channel, fetched through the presenter only when none is cached and
     * reused by onTencentRoomCreate, refreshClassRoom and onRefreshChannel.
     */
    private String tencentSign;
    private String mLessonUid;
    /**
     * Set only by onLessonEndBeanEvent; once true, goBackCheck exits without asking.
     */
    public boolean isEndLesson = false;
    /**
     * Static, so the value outlives one activity instance; initBeforeEnterClass resets it to
     * false, the lesson-start socket callback sets it and lesson end clears it. The unread popup
     * and the sign error exit both read it.
     */
    public static boolean isStartLesson;
    /**
     * Created in initBeforeEnterClass and started and stopped by onStart and onStop, which call it
     * without a null check.
     */
    private HomeKeyService homeKeyService;

    ClassMediaFragment mediaFragment;
    CourseWareFragment courseWareFragment;
    ClassTopFragment topFragment;
    ClassBottomFragment bottomFragment;

    /**
     * Full-screen popup for unread messages, built on demand; it is set back to null whenever it
     * is dismissed, so the next call inflates a fresh one.
     */
    PopupWindow mUnReadMsgPopupWindow;
    TextView tvMsgNum;

    /**
     * Created by the first showHideMessageLayout call and afterwards only shown or hidden, never
     * replaced.
     */
    private LessonMessageFragment mLessonMessageFragment;
    /**
     * Request codes for onActivityResult: the online-help capture, the teacher-requested
     * screenshot, and the return from the overlay permission settings page.
     */
    private final int HELP_REQUEST_CODE = 18;
    private final int SCREEN_SHOT_CODE = 19;
    private final int ALLOW_OVERLAY_CODE = 20;

    /**
     * Visibility state of the top bar as toggled by clickActionTopOrBottomFragment;
     * hideTopBottomFragment resets it to false when the timed hide runs.
     */
    private boolean isShowTopBottom = false;
    private boolean isFullScreen = false;
    /**
     * Sent in the socket init call; initAfterEnterClass sets it from the media engine's device
     * check before socketConnect runs.
     */
    private String muteType = "";
    /**
     * Comma-joined channel names this client accepts. Membership is tested with String.contains,
     * so a name matches as a substring of the whole list. initBeforeEnterClass may append two more
     * names, and the final list is sent in the socket init call.
     */
    private String supportMode = "agora,velmeren";
    /**
     * Chooses how onRefreshChannel switches channel: an in-place socket reconnect when true,
     * reopening the classroom screen when false. onDestroy reads it too, to decide whether pending
     * refresh callbacks are dropped.
     */
    public boolean isCanAutoRefresh = false;

    private MediaProjectionManager mediaProjectionManager;
    private UpgradeFragment upgradeFragment;
    /**
     * mHandler carries the UI timers (bar auto-hide, unread popup dismissal, refresh throttle and
     * delayed rejoin) and is fully cleared in onDestroy; refreshHandler is kept apart so a pending
     * reopen can survive that clearing.
     */
    Handler mHandler = new Handler();
    Handler refreshHandler = new Handler();
    /**
     * Target file for the online-help capture, given a new timestamped name on every help request.
     */
    private String onlineHelpImgPath = "";
    private CommonDialog mContactTechDialog;
    private Bitmap onlineHelpBitmap;
    private ScreenShotDialog screenShotDialog;
    private OnlineHelpDialog onLineHelpDialog;
    /**
     * Gate for teacher-requested screenshots: false while one is in progress, reopened by
     * sendScreenShotEnd or by the three-second timer in onScreenShotBeanEvent.
     */
    private boolean isFinishShot = true;
    private CommonDialog customDialog;
    private Disposable timeSubscription;
    private String screenShotImgPath;
    /**
     * Type of the current capture; submitQuestion sets -1 for online help, and sendScreenShotEnd
     * reports to the teacher only for types 3 and 4.
     */
    private int screenType = -1;
    private AudioVideoPlayer audioVideoPlayer;
    private String videoUrl = "";
    /**
     * 135 dp reserved at the right edge in the windowed layout, subtracted from the width the
     * courseware may use.
     */
    private int marginRight_150 = DensityUtils.dp2px(135.0F);
    /**
     * Last type posted in a CoursewareTypeBean; judgeShowHideTopBottom branches on it, and any
     * type other than the three it checks makes taps do nothing to the bars.
     */
    private int coursewareType;
    private AudioManager audio;
    /**
     * When true the volume keys drive the music stream, otherwise the voice-call stream; set from
     * VoiceControlBean events.
     */
    private boolean ismp3control = false;
    /**
     * Lets the late-arrival toast show on the first socket connect only, not on reconnects.
     */
    private boolean isLateFirst = true;
    /**
     * Makes initLessonState apply the per-student control state once per socket connection;
     * cleared on every connect and in socketConnect.
     */
    private boolean dealWithGetStateOnce = false;
    /**
     * True until the courseware loader reports the download finished; it only changes the wording
     * of the exit dialog.
     */
    private boolean isCourseWareInDownload = true;

    /**
     * Builds the courseware, bottom bar and media fragments and commits them in one transaction;
     * it runs only from initAfterEnterClass, after the courseware download. courseWareFragment
     * must be assigned before addMediaFragment is called, because addMediaFragment ends with
     * resetScreenSize, which calls setCoursewareSize on it.
     */
    private void initOtherFragment() {
        bottomFragment = ClassBottomFragment.newInstance(new ClassBottomBean(userInfo.getName(), userInfo.getAccount(), mClassBean.getLessonId(), mLessonUid));
        bottomFragment.setFullScreenListener(new ClassBottomFragment.FullScreenListener() {
            @Override
            public void fullScreen(boolean isFullSreen) {
                resetScreenSize(isFullSreen);
                showTopBottomFragment(true, 6000);

            }
        });
        // A student counts as a little child when the grade text contains 小; an empty or missing
        // grade gives false.
        boolean isLittleChild = !TextUtils.isEmpty(userInfo.getStuGrade()) && userInfo.getStuGrade().contains("小");
        CoursewareBean coursewareBean = new CoursewareBean(String.valueOf(userInfo.getUserId()), userInfo.getName(), userInfo.getAvatar(), userInfo.getStuGrade(),
                "student", userMobile, "", mClassBean.getLessonId(), mLessonUid, mClassType, isLittleChild, mClassBean.getFirstEnterRoom(), mLessonTypeValue,LessonUsage.CLASSROOM);
        coursewareBean.setStudents(mClassBean.getStudents());
        courseWareFragment = CourseWareFragment.newInstance(coursewareBean);
        // The activity receives judgeShowHideTopBottom and clickActionTopOrBottomFragment from the
        // courseware; onStart sets this listener again each time the activity becomes visible.
        courseWareFragment.setTopBottomListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addMediaFragment(fragmentTransaction);
        fragmentTransaction.replace(R.id.bottomFragment, bottomFragment, ClassBottomFragment.TAG);
        fragmentTransaction.replace(R.id.courseWareFragment, courseWareFragment, CourseWareFragment.TAG);
        // Allowing state loss keeps the commit from throwing if the activity state was already
        // saved, at the cost of the change not being part of that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 教室顶部组件
     */
    private void initTopFragment() {
        // Added from initBeforeEnterClass, ahead of the courseware request, unlike the other
        // fragments. Refresh goes to refreshClassRoom, back goes to goBackCheck, and contact posts
        // an OnLineHelpEvent that onOnLineHelpEvent turns into a screen capture followed by the
        // help dialog.
        topFragment = ClassTopFragment.newInstance(new ClassTopBean(mClassBean.getStartTime(), mClassBean.getEndTime(), mClassBean.getSubjectName(),
                mClassBean.getLessonType(), mClassBean.getLessonId(), mLessonUid, userMobile, mClassBean.getHeadTeacherName(),
                mClassBean.getHeadTeacherPhone(), mClassType));
        topFragment.setTopClickListener(new ClassTopFragment.TopClickListener() {
            @Override
            public void classroomRefresh() {
                refreshClassRoom();
            }

            @Override
            public void contactTeacher() {
                EventBusUtils.post(new OnLineHelpEvent(true));
            }

            @Override
            public void onBackPressed() {
                goBackCheck();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.topFragment, topFragment, ClassTopFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
        // The bar starts visible and hides itself after six seconds through
        // delayHideFragmentRunnable.
        showTopBottomFragment(true, 6000);
    }


    private void showNoNetworkDialog() {
        // Built once and reused; its left button leaves through goBackCheck, so an unfinished
        // lesson still asks for confirmation before exiting.
        if (noNetworkDialog == null) {
            noNetworkDialog = new ConfirmationDialog.Builder(this).setTilte("当前无网络连接").setDesc("请检查网络状况")
                    .setLeftButton("退出教室", dialog -> {
                        dialog.dismiss();
                        goBackCheck();
                    }).setRightButton("知道了", BaseDialog::dismiss).build();
        }
        // Skipped while finishing and while already visible, so repeated offline signals from the
        // receiver and the socket error callback show a single dialog.
        if (!isFinishing() && noNetworkDialog != null && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }
    }

    /**
     * 隐藏断网Dialog
     */
    private void hideNoNetworkDialog() {
        // Called when the socket reconnects and when the receiver sees Wi-Fi.
        if (!isFinishing() && noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void showOnUserKickedDialog() {
        // A new dialog per call that neither back nor an outside touch can dismiss. Exit goes
        // through finishPage with normallyClick true, so the kicked text passed along is not added
        // to the tracked exit event.
        Dialog confirmationDialog = new ConfirmationDialog
                .Builder(this)
                .setDesc("您的账号已在其他地方登录！")
                .setSureButton("退出", dialog -> {
                    dialog.dismiss();
                    finishPage(true, "user being kicked");
                })
                .setSureColor(R.color.color_EF4C4F)
                .setCancelable(false)//不可以back键消失
                .setCanceledOnTouchOutside(false)
                .build();

        if (!isFinishing() && confirmationDialog != null && !confirmationDialog.isShowing()) {
            confirmationDialog.show();
        }
    }

    private void showCloseLessonDialog() {
        // Shown on the server's auto-close signal; the only way out is its button, which finishes
        // the page.
        if (closeLessonDialog == null) {
            closeLessonDialog = new ConfirmationDialog
                    .Builder(this)
                    .setTilte("关闭提醒")
                    .setDesc("未按照规定要求开始上课，系统已自动关闭本节课程")
                    .setSureButton("确定", dialog -> finishPage())
                    .setSureColor(R.color.color_EF4C4F)
                    .setCancelable(false)//不可以back键消失
                    .setCanceledOnTouchOutside(false)
                    .build();
        }

        if (!isFinishing() && closeLessonDialog != null && !closeLessonDialog.isShowing()) {
            closeLessonDialog.show();
        }
    }

    /**
     * dismiss the unread message popup
     */
    Runnable mUnReadMsgPopupWindowDismissRun = () -> {
        // Clearing the field after dismissal makes fullScreenShowUnReadMsg inflate a fresh popup
        // next time. showTopBottomFragment runs this too, so any bar toggle also closes the popup.
        if (mUnReadMsgPopupWindow != null && mUnReadMsgPopupWindow.isShowing()) {
            mUnReadMsgPopupWindow.dismiss();
            mUnReadMsgPopupWindow = null;
        }
    };

    /**
     * full screenTip text
     */
    public void fullScreenShowUnReadMsg(int unRead) {
        // Shows only during a started lesson, in full screen, while the bottom bar's right layout
        // is not visible. Each call restarts the six-second dismissal: counts 3 and then 5
        // arriving two seconds apart leave 5 on screen, closing eight seconds after the first.
        if (isStartLesson && isFullScreen && bottomFragment != null && bottomFragment.getRightLayout() != null
                && bottomFragment.getRightLayout().getVisibility() != View.VISIBLE) {
            if (mUnReadMsgPopupWindow == null) {
                // Reuses the bottom bar layout as popup content, hiding the hand action, making
                // the full-screen action invisible and forcing the message button and its red
                // count visible.
                View view = View.inflate(this, R.layout.fragment_class_bottom, null);
                //隐藏部分nav
                View actionHand = view.findViewById(R.id.actionHand);
                actionHand.setVisibility(View.GONE);
                View actionFullScreen = view.findViewById(R.id.actionFullScreen);
                actionFullScreen.setVisibility(View.INVISIBLE);
                View actionMessage = view.findViewById(R.id.actionMessage);
                actionMessage.setVisibility(View.VISIBLE);
                tvMsgNum = view.findViewById(R.id.tv_message_red_num);
                tvMsgNum.setVisibility(View.VISIBLE);

                // Tapping the message button closes the popup, clears the bar's unread count and
                // toggles the message panel open.
                view.findViewById(R.id.actionMessage).setOnClickListener(v -> {
                    mUnReadMsgPopupWindowDismissRun.run();
                    if (bottomFragment != null) {
                        bottomFragment.removeUnReadMsgNum();
                    }
                    showHideMessageLayout();
                });
                // The popup fills the window, so a tap anywhere but the message button toggles the
                // bars the same way a tap on the classroom does.
                mUnReadMsgPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View.OnClickListener onClickListener = v -> clickActionTopOrBottomFragment();
                mUnReadMsgPopupWindow.getContentView().setOnClickListener(onClickListener);
            }

            // tvMsgNum belongs to the current popup and is reassigned whenever the popup is
            // rebuilt.
            tvMsgNum.setText(String.valueOf(unRead));
            mHandler.removeCallbacks(mUnReadMsgPopupWindowDismissRun);
            //消失时间
            long time = 6 * 1000;
            mHandler.postDelayed(mUnReadMsgPopupWindowDismissRun, time);
            mUnReadMsgPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public int getClassType() {
        return mClassType;
    }

    /**
     * show or hide the message Layout
     */
    private void showHideMessageLayout() {
        //接收到点击查看消息内容事件
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The first call creates the message fragment with lesson uid, lesson id and class type
        // and replaces it into message_all within this same transaction. setCustomAnimations comes
        // after that replace, so only the following hide or show slides. Hiding first calls
        // exitSendMsg, which may send a system chat line.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (mLessonMessageFragment == null) {
            mLessonMessageFragment = new LessonMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("lessonUid", mClassBean.getLessonUId());
            bundle.putString("lessonId", mClassBean.getLessonId());
            bundle.putInt("classType", mClassType);
            mLessonMessageFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.message_all, mLessonMessageFragment, LessonMessageFragment.TAG);
        }
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        if (isMessageFragmentShow()) {
            exitSendMsg();
            fragmentTransaction.hide(mLessonMessageFragment);
        } else {
            fragmentTransaction.show(mLessonMessageFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * The bean travels as a Serializable extra under classRoomBean, which initBeforeEnterClass
     * reads back; onRefreshChannel uses this to reopen the room with the same bean.
     */
    public static void openClassRoomActivity(Context context, ClassRoomBean classRoomBean) {
        Intent intent = new Intent(context, ClassRoomActivity.class);
        intent.putExtra("classRoomBean", classRoomBean);
        context.startActivity(intent);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_room;
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initInjector() {
        // Fills the @Inject fields, mSocketIoManager among them, from the application component
        // plus a module built around this activity.
        ClassRoomActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).classRoomModule((new ClassRoomModule(this))).build().inject(this);
    }

    @Override
    public void initData() {
        // Entry point of the start-up sequence; everything after the top bar waits for the
        // courseware download started here.
        initBeforeEnterClass();
    }

    /**
     * Joins the one-to-one channel one second later on the main thread, after both the room id and
     * the sign are known; the timer's disposable is handed to the presenter through addDisposable.
     */
    private void tencentRoomCreate(String tencentRoomId) {
        //创建房间
        mPresenter.addDisposable(Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> setChannel(tencentRoomId, "tencent1", tencentSign)));
    }

    private void setChannel(String roomId, String channelName, String sign) {
        // Does nothing while the media fragment is absent or the channel name is empty, as happens
        // before any channel is chosen; otherwise it starts the join and records two tracking
        // events naming the channel and room.
        if (mediaFragment != null && !TextUtils.isEmpty(channelName)) {
            mediaFragment.initChannel(roomId, channelName, sign);
            FullLinkHelper.trackSplitEvent("lesson_channel&channelName&" + channelName);
            FullLinkHelper.trackSplitEvent("join_room&channel&" + channelName + "&roomId&" + roomId);
        }
    }

    @Override
    protected void onStart() {
        // The listener is re-set before super.onStart; homeKeyService is used without a null
        // check, so it relies on initData having created it.
        if (courseWareFragment != null) {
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
     * Tracking suffix cached by getFullLinkedStr on its first call.
     */
    private String enterAndExitString;

    private void initBeforeEnterClass() {
        audio = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // The screen cannot start without the extra from openClassRoomActivity: mClassBean is
        // dereferenced on the next line.
        mClassBean = (ClassRoomBean) getIntent().getSerializableExtra("classRoomBean");
        mLessonUid = mClassBean.getLessonUId();

        // Class type mapping: a bean class type equal to ONE_TO_ONE keeps it; otherwise mode type
        // 1 gives SMALL_LESSON and any other mode gives SMALL_GROUP_LESSON.
        if (mClassBean.getClassType() == ClassType.ONE_TO_ONE) {
            mClassType = ClassType.ONE_TO_ONE;
        } else if (mClassBean.getClassModeType() == 1) {
            mClassType = ClassType.SMALL_LESSON;
        } else {
            mClassType = ClassType.SMALL_GROUP_LESSON;
        }
        // x86设备不支持tencent
        if (mClassType == ClassType.ONE_TO_ONE) {
            // The contains checks stop a name from being appended twice. For a one-to-one lesson
            // on a non-x86 device with the new-channel flag set, both extra names end up after the
            // two defaults.
            if (!supportMode.contains("tencent1")) {
                if (!ZMMediaHelper.isX86CPU()) {
                    supportMode += ",tencent1";
                }
            }
        }

        if (!supportMode.contains("zego")) {
            if (mClassBean.getNewChannel()) {
                supportMode += ",zego";
            }
        }

        // Maps the numeric lesson type to the string sent to the socket and used by the seller and
        // teacher checks: 2 regular, 1 test, 3 debug; any other value, such as 0, is also treated
        // as regular.
        if (mClassBean.getLessonType() == 2) {
            mLessonTypeValue = "regular-lesson";
        } else if (mClassBean.getLessonType() == 1) {
            mLessonTypeValue = "test-lesson";
        } else if (mClassBean.getLessonType() == 3) {
            mLessonTypeValue = "debug-lesson";
        } else {
            mLessonTypeValue = "regular-lesson";
        }

        if (userInfo == null) {
            // userInfo may already be set; otherwise it is loaded here, and the next line reads it
            // without a null check.
            userInfo = UserInfoStore.loadUserInfo();
        }

        userMobile = userInfo.getAccount();
        //监听home键
        homeKeyService = new HomeKeyService(this);
        // Home presses are only tracked; nothing else in the lesson reacts to them.
        homeKeyService.setOnHomePressedListener(() -> FullLinkHelper.trackSplitEvent("lesson_home_key"));
        // The static flag may still hold true from an earlier classroom screen, so it is cleared
        // before this lesson begins.
        isStartLesson = false;

        //监听网络
        IntentFilter filter = new IntentFilter();
        // This action text equals ConnectivityManager.CONNECTIVITY_ACTION, the value
        // NetStateReceiver compares against.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetStateReceiver();
        registerReceiver(receiver, filter);
        //教室顶部组件
        initTopFragment();
        // Requests courseware and shows the loading overlay; the rest of the set-up waits for the
        // overlay's download callback.
        initLocalGame();
    }

    private void initLocalGame() {

        // The request goes out before the overlay is shown, and retry sends the same request
        // again. downloadEnd marks the download done, reveals the top layout and continues with
        // initAfterEnterClass.
        getZmlLessonBefore();
        LocalDialogManager
                .getInstance()
                .initCoursewareLoading(this, 8)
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

                    @Override
                    public void downloadEnd(boolean isReloadHtml) {
                        isCourseWareInDownload = false;
                        if (topFragment != null)
                            topFragment.setTopLayoutVisible();
                        //初始化视频通话SDK
                        initAfterEnterClass();
                    }
                })
                .showCourseWareLoading();

    }

    private void getZmlLessonBefore() {
        // The courseware level comes from saved preferences under courseware_level, defaulting to
        // 0. The class type sent here is the bean's raw value, not the derived mClassType.
        LessonCourseRequest request = new LessonCourseRequest(userInfo.getGradeCode(), mClassBean.getLessonId(),
                mClassBean.getClassType(), mClassBean.getSubjectCode(), mClassBean.getLessonType(),
                SpUtils.getInstance().getInt("courseware_level", 0));
        presenter.getZmlLessonBefore(request);
    }

    private void initAfterEnterClass() {
        // Order matters here: media users are cleared before the fragments are rebuilt, the
        // fragments exist before the socket connects so its callbacks find them, and muteType is
        // set before socketConnect sends it.
        if (topFragment != null) {
            topFragment.sendElectricLoopHandler();
        }
        ZMMediaEngine.getInstance().clearUsers();
        ServerChoose.INSTANCE.start(this);
        JZAudioManager.init(getApplication());

        ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo().setLessonUid(mClassBean.getLessonUId()));
        // Screen capture needs Lollipop or newer; on older systems this stays null, the help path
        // captures from the view instead and teacher screenshots report failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        // Tags the tracker with this user's id and the student role.
        ZMTrackerConfig.getInstance().setUserId(String.valueOf(userInfo.getUserId())).setRole("student");

        initOtherFragment();
        boolean checkDevice = ZMMediaEngine.getInstance().checkDevice(ClassRoomActivity.this);
        // A device that passes the media engine's check joins unmuted; a failing device tells the
        // server to mute it.
        if (checkDevice) {
            muteType = "unmute";
        } else {
            muteType = "mute";
        }
        mSocketIoManager.setSocketIoListener(getSocketIoListener());
        socketConnect();
        mPresenter.getPartnerInfo();
        mPresenter.giveGood();

        // The enter event is tracked only on a first entry; a reopen after a channel refresh sets
        // this flag to false before starting the screen.
        if (mClassBean.getFirstEnterRoom()) {
            FullLinkHelper.trackSplitEvent("kty_classroom_enter" + getFullLinkedStr());
        }

    }

    private String getFullLinkedStr() {
        // Built once per activity as &-separated key and value pairs appended to tracking names:
        // user id, role student, device id, lesson uid and Android_kp: plus the app version. For
        // user 42 the user part reads &user_id&42&role&student.
        if (TextUtils.isEmpty(enterAndExitString)) {
            enterAndExitString = "&app_id&APP_ID_PLACEHOLDER&user_id&" + UserInfoStore.loadUserInfo().getUserId() +
                    "&role&student&device_id&" +
                    DeviceUtil.INSTANCE.getDeviceId(this) +
                    "&lesson_uid&" + mLessonUid +
                    "&app_version&" +
                    "Android_kp:" +
                    AppUtils.getVersionName(this);
        }
        return enterAndExitString;
    }

    private void resetScreenSize(boolean isFullScreen) {
        // calculateCourseWareSize must run first, since it fills currentWidth, currentHeight and,
        // on the first windowed pass, coursewareNFMargin.
        this.isFullScreen = isFullScreen;
        calculateCourseWareSize();
        FrameLayout.LayoutParams courseWareParams = (FrameLayout.LayoutParams) courseWareFrameLayout.getLayoutParams();
        courseWareParams.width = currentWidth;
        courseWareParams.height = currentHeight;
        // Full screen centres the 16:9 box with no margin; windowed mode pins it top-left after
        // the computed left margin. The media fragment gets the same params object for its video
        // layout.
        if (this.isFullScreen) {
            courseWareParams.setMargins(0, 0, 0, 0);
            courseWareParams.gravity = Gravity.CENTER;
        } else {
            courseWareParams.setMargins(coursewareNFMargin, 0, 0, 0);
            courseWareParams.gravity = Gravity.TOP | Gravity.LEFT;
        }
        courseWareFrameLayout.setLayoutParams(courseWareParams);
        mediaFragment.setVideoLayoutParams(courseWareParams);
        courseWareFragment.setCoursewareSize(currentWidth, currentHeight);

        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomFrameLayout.getLayoutParams();
        // The bottom bar always takes the courseware width and sits at the bottom, centred in full
        // screen and left-aligned after the margin otherwise.
        if (this.isFullScreen) {
            bottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bottomParams.setMargins(0, 0, 0, 0);
            bottomParams.width = currentWidth;
        } else {
            bottomParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            bottomParams.setMargins(coursewareNFMargin, 0, 0, 0);
            bottomParams.width = currentWidth;
        }
        bottomFrameLayout.setLayoutParams(bottomParams);
        FrameLayout.LayoutParams mediaParams = (FrameLayout.LayoutParams) mediaFrameLayout.getLayoutParams();
        // The media frame's right margin is set on its existing params object: zero in full
        // screen, the computed margin otherwise.
        mediaParams.setMargins(0, 0, this.isFullScreen ? 0 : coursewareNFMargin, 0);
        mediaFragment.setFullScreen(isFullScreen);
        mediaFragment.setScreenSize(phoneWidth, phoneHeight, coursewareNFMargin);

    }


    /**
     * Creates a fresh media fragment and queues its replace on the caller's transaction; the
     * caller commits. If an older fragment is still referenced, the media engine's lifecycle is
     * destroyed first. It ends by re-applying the layout, which needs courseWareFragment to be
     * set.
     */
    private void addMediaFragment(FragmentTransaction fragmentTransaction) {

        // Nothing is queued once the activity is finishing, and mediaFragment is left as it was.
        if (isFinishing()) {
            return;
        }

        if (mediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
        }

        mediaFragment = ClassMediaFragment
                .newInstance(new ClassMediaBean(mClassBean.getStartTime(),
                        userInfo.getName(), userMobile, mLessonUid, mClassType, mClassBean.getLessonType(), mClassBean.getStudents(), isFullScreen, mClassBean.getTeacherName()));

        // Media area taps toggle the bars; its contact action offers to dial the head teacher's
        // phone.
        mediaFragment.setMediaClickListener(new ClassMediaFragment.MediaClickListener() {
            @Override
            public void contactTeacher() {
                showCallDialog(mClassBean.getHeadTeacherPhone());

            }

            @Override
            public void showTopBottom() {
                clickActionTopOrBottomFragment();
            }
        });
        fragmentTransaction.replace(R.id.mediaFragment, mediaFragment, ClassMediaFragment.TAG);
        resetScreenSize(isFullScreen);
    }

    /**
     * Fits a 16:9 box into the usable area. Windowed mode subtracts 135 dp on the right and 70 dp
     * at the bottom. On a 2340x1080 screen at density 3 that leaves 1935x870, a ratio near 2.22,
     * so height wins: 870 high, 1546 wide. The first windowed pass then sets the margin to (2340 -
     * 1546 - 405) / 2 = 194. Full screen on the same phone gives 1920x1080.
     */
    private void calculateCourseWareSize() {
        if (phoneWidth == 0 || phoneHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            phoneWidth = displayMetrics.widthPixels;
            phoneHeight = displayMetrics.heightPixels;
        }
        int screenWidth, screenHeight;

        if (isFullScreen) {
            screenWidth = phoneWidth;
            screenHeight = phoneHeight;
        } else {
            screenWidth = phoneWidth - marginRight_150;
            screenHeight = phoneHeight - DensityUtils.dp2px(70.0F);
        }
        float currentRatio = screenWidth * 1.0f / screenHeight;
        // A narrower area takes the width branch: 1778x1396, from a 2048x1536 tablet at density 2,
        // gives 1778 wide and 1000 high.
        if (currentRatio >= 16 / 9f) {
            currentHeight = screenHeight;
            currentWidth = (int) (currentHeight * 16.0f / 9.0f);
        } else {
            currentWidth = screenWidth;
            currentHeight = (int) (currentWidth * 9.0f / 16.0f);
        }

        // The margin is computed only on the first windowed pass and kept afterwards. That pass
        // also shows the guide page while the saved show_guide_page flag is true, aligns its
        // container to the margin and clears the flag, so the guide appears once.
        if (coursewareNFMargin == 0 && !isFullScreen) {
            coursewareNFMargin = (phoneWidth - currentWidth - marginRight_150) / 2;
            if (SpUtils.getInstance().getBoolean("show_guide_page", true)) {
                guidePage.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guidePageContainer.getLayoutParams();
                layoutParams.setMargins(0, 0, coursewareNFMargin, 0);
                guidePageContainer.setLayoutParams(layoutParams);
                SpUtils.getInstance().putBoolean("show_guide_page", false);
            }
        }

    }

    /**
     * Each call builds a new listener with its own private controlState; initAfterEnterClass
     * installs one, and its callbacks read and write the activity's channel, teacher and flag
     * fields directly.
     */
    public SocketIoListener getSocketIoListener() {
        return new SocketIoSimpleListener() {

            private IsConnectBean.ControlState controlState;


            @Override
            public void onSocketConnect() {
                log("SocketIoListener onSocketConnect");
                // Every fresh connection lets the stored control state be applied again.
                dealWithGetStateOnce = false;
                // The late text comes from the bean and shows on the first connect of this
                // activity only.
                if (mClassBean != null && !StringUtils2.isEmpty(mClassBean.getLateToastMsg())
                        && isLateFirst) {
                    toast(mClassBean.getLateToastMsg());
                    isLateFirst = false;
                }
            }

            @Override
            public void onSocketReconnect() {
                log("SocketIoListener onSocketReconnect");
                hideNoNetworkDialog();
            }

            // Errors containing 401 end the page as an abnormal exit; with no network the offline
            // dialog shows; other errors become a LessonStatusEvent, which onLessonStatusAddEvent
            // acts on only for status 2.
            @Override
            public void onSocketConnectError(String msg) {
                if (msg != null && msg.contains("401")) {
                    finishPage(false, msg);
                } else if (!NetworkUtils2.isNetworkConnected(ClassRoomActivity.this)) {
                    showNoNetworkDialog();
                } else {
                    EventBusUtils.post(new LessonStatusEvent(msg));
                }
            }

            @Override
            public void onSocketConnectTimeOut() {
                log("SocketIoListener onSocketConnectTimeOut");
            }

            @Override
            public void onSocketDisconnect() {
                log("SocketIoListener onSocketDisconnect");
            }

            // Sets the static start flag and posts LessonStartEvent with the begin time for
            // subscribers.
            @Override
            public void onlessonStart(String beginTime) {
                log("SockeIoListener onlessonStart begintime=" + beginTime);
                isStartLesson = true;
                EventBusUtils.post(new LessonStartEvent(beginTime));
            }

            // Posts LessonEndEvent, which this activity itself handles in onLessonEndBeanEvent.
            @Override
            public void onlessonEnd(String endTime) {
                log("SocketIoListener onlessonEnd endtime=" + endTime);
                EventBusUtils.post(new LessonEndEvent(endTime));
            }

            @Override
            public void onUserJoinedRoom(IsJoinRoomBean joinBean) {
                log("SocketIoListener onUserJoinedRoom joinBean=" + joinBean);
            }

            @Override
            public void onUserLeavedRoom(IsJoinRoomBean isJoinRoomBean) {
                log("SocketIoListener onUserLeavedRoom leavebean=" + isJoinRoomBean);
                // Users other than this student are removed from the media engine by mobile; this
                // student's own entry stays.
                if (!isJoinRoomBean.getMobile().equals(userMobile)) {
                    ZMMediaEngine.getInstance().removeUserByMobile(isJoinRoomBean.getMobile());
                }
            }

            // Stores the latest control state. It is applied at once only if a channel was already
            // chosen; otherwise onUserJudge applies it right after choosing one.
            @Override
            public void getState(IsConnectBean.ControlState controlState) {
                log("SocketIoListener getState=");
                this.controlState = controlState;
                if (!TextUtils.isEmpty(currentChannelName)) {
                    initLessonState();
                }
            }

            @Override
            public void onUserConnect(IsConnectBean connectBean) {
                log("SocketIoListener onUserConnect connectBean=" + connectBean);

                // Parents, watchers and sellers are ignored; everyone else becomes a media engine
                // user built from name, mobile, role and socket id.
                if (connectBean.isParent() || connectBean.isWatcher() || connectBean.isSeller(mLessonTypeValue)) {
                    return;
                }
                ZMMediaUser zmMediaUser = ZMMediaHelper.buildUserFromIsConnectBean(connectBean.getName(), connectBean.getMobile(),
                        connectBean.getRole(), connectBean.getSocketId());
                ZMMediaEngine.getInstance().addUser(zmMediaUser);

                // teacherMobile is the target for hand-raise messages and screenshot results. In a
                // one-to-one lesson a user that isTeacher for this lesson type is accepted too,
                // and its role is rewritten to teacher before the fragments see the bean.
                if (connectBean.isRoleTeacher()) {
                    teacherMobile = connectBean.getMobile();
                } else if (mClassType == ClassType.ONE_TO_ONE && connectBean.isTeacher(mLessonTypeValue)) {
                    teacherMobile = connectBean.getMobile();
                    connectBean.setRole("teacher");
                    log("SocketIoListener onUserConnect teacher teacherMobile=" + teacherMobile);
                }
                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(connectBean);
                }


                if (courseWareFragment != null) {
                    courseWareFragment.userConnectStatusChange(true, connectBean);
                }
            }

            @Override
            public void onVirtualStudent(IsConnectBean virtualUser) {
                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(virtualUser);
                }

            }

            @Override
            public void onUserDisconnect(IsConnectBean unConnectBean) {
                log("SocketIoListener onUseronUserDisconnect unConnectBean=" + unConnectBean);
                // A disconnect without a role is ignored, as are parents, watchers and sellers;
                // this student's own mobile is never removed from the media view.
                if (TextUtils.isEmpty(unConnectBean.getRole())) {
                    return;
                }
                if (unConnectBean.isParent() || unConnectBean.isWatcher() || unConnectBean.isSeller(mLessonTypeValue)) {
                    return;
                }
                if (mediaFragment != null) {
                    if (!unConnectBean.getMobile().equals(userMobile)) {
                        mediaFragment.onUserDisconnected(unConnectBean.getMobile());
                    }
                }
                if (courseWareFragment != null) {
                    courseWareFragment.userConnectStatusChange(false, unConnectBean);
                }

                // A teacher leaving is broadcast as TeacherLeavingEvent after the fragments are
                // told.
                if (unConnectBean.isTeacher(mLessonTypeValue)) {
                    EventBusUtils.post(new TeacherLeavingEvent());
                }
            }

            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> configMap, List<UserJoinedBean> userJoinedBeanList, UserJoinedBean joinedBean) {
                log("SocketIoListener onJoinRoom userJoinedBean=" + joinedBean);
            }

            @Override
            public void onUserJudge(ChannelBean bean) {
                log("SocketIoListener onUserJudge ChannelBean=" + bean);
                // A missing or nameless result is ignored; a name not found in supportMode opens
                // the upgrade flow and stops before any channel or control state is applied.
                if (bean == null || TextUtils.isEmpty(bean.getName())) {
                    return;
                }
                if (!supportMode.contains(bean.getName())) {
                    onUserJudgeFail();
                    return;
                }
                String name = bean.getName();
                String roomId = bean.getRoomId();
                // velmeren uses the server's room id and only runs for class types 1 and 3 on
                // KitKat or newer. agora and zego use the lesson uid as room id. A "tencent1"
                // result reaches the final else here; that channel is joined through
                // onTencentRoomCreate.
                if (name.equals("velmeren")) {
                    if (supportMode.contains("velmeren")) {
                        if (mClassType == ClassType.SMALL_LESSON || mClassType == ClassType.SMALL_GROUP_LESSON) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                currentChannelName = name;
                                currentRoomId = roomId;
                                setChannel(currentRoomId, "velmeren", "");
                            } else {
                                toastLong("系统版本太低，请切换其他上课通道");
                            }
                        } else {
                            toast("服务端仲裁结果和本地设置参数不一致");
                        }
                    } else {
                        toast("服务端仲裁结果和本地设置参数不一致");
                    }
                } else if (name.equals("agora")) {
                    if (supportMode.contains("agora")) {
                        currentChannelName = name;
                        setChannel(mLessonUid, "agora", "");
                    } else {
                        toast("服务端仲裁结果和本地设置参数不一致");
                    }
                } else if (name.equals("zego")) {
                    if (supportMode.contains("zego")) {
                        currentChannelName = name;
                        setChannel(mLessonUid, "zego", "");
                    } else {
                        toast("服务端仲裁结果和本地设置参数不一致");
                    }
                } else {
                    toast("服务端仲裁结果和本地设置参数不一致");
                }
                // Runs after every name that passed the supportMode check, including branches that
                // only toast, so control state stored earlier by getState is applied once a
                // channel decision arrives.
                initLessonState();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onRefreshChannel(final String roomId) {
                // An empty room id switches to the reopen path for this and every later refresh.
                if (TextUtils.isEmpty(roomId)) {
                    isCanAutoRefresh = false;
                }
                FullLinkHelper.trackSplitEvent("kty_classroom_refresh" + getFullLinkedStr() +
                        "&action_type&" + "change_channel" + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));

                // In-place path: reconnect the socket and, for a one-to-one lesson whose current
                // channel name equals the given id, rejoin with the stored room and sign. Reopen
                // path: mark the bean as not a first entry and start a new classroom screen.
                Runnable refreshRunnable = () -> {
                    //服务板刷新渠道后，socket重新链接一次
                    if (isCanAutoRefresh) {
                        socketConnect();
                        if (mClassType == ClassType.ONE_TO_ONE && currentChannelName.equals(roomId)) {
                            setChannel(currentRoomId, currentChannelName, tencentSign);
                        }


                    } else {
                        mClassBean.setFirstEnterRoom(false);
                        openClassRoomActivity(ClassRoomActivity.this, mClassBean);
                    }
                };
                toastLong("正在为您切换通道,请耐心等候");
                // The in-place path tears down media and socket and reconnects after one second;
                // the reopen path leaves this screen first and reopens after two seconds.
                // refreshHandler is cleared beforehand, so only the latest refresh request runs.
                if (isCanAutoRefresh) {
                    closeSocketConnection();
                    refreshHandler.removeCallbacksAndMessages(null);
                    refreshHandler.postDelayed(refreshRunnable, 1000);

                } else {
                    back2Pre();
                    refreshHandler.removeCallbacksAndMessages(null);
                    refreshHandler.postDelayed(refreshRunnable, 2000);

                }

            }

            // The room id is only logged; the close dialog ends the page.
            @Override
            public void onAutoclose(final String roomId) {
                log("SocketIoListener onAutoclose chanel=" + roomId);
                showCloseLessonDialog();
            }

            /**
             * 被kick
             */
            @Override
            public void onUserKicked() {
                // closeSocket re-arms isNeedSocketConnect, and the media engine is torn down
                // before the kicked dialog appears.
                log("SocketIoListener onUserKicked");
                closeSocket();
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                showOnUserKickedDialog();
            }

            // Position and up-stair updates go straight to EventBus for other subscribers; this
            // activity does not handle them.
            @Override
            public void onGetUserPosition(UserPositionBean userPositionBean) {
                EventBusUtils.post(userPositionBean);
            }

            //被抱上前台
            @Override
            public void onGetUserUpStair(UserUpStairBean stairBean) {
                EventBusUtils.post(stairBean);
            }

            private void initLessonState() {
                // The teacher video flag is posted on every call: 1 when the teacher's video is
                // not muted, 0 when it is.
                if (controlState != null) {
                    EventBusUtils.post(new TeacherCloseVideo(!controlState.mutedVideoTea ? 1 : 0));
                    // The per-student parts run once per connection, guarded by the flag that
                    // onSocketConnect and socketConnect clear.
                    if (!dealWithGetStateOnce) {
                        dealWithGetStateOnce = true;

                        // drawStudents maps a mobile to whether drawing is allowed, so a stored
                        // true posts ForbiddenDrawBean with false. A student missing from the map
                        // gets no post and keeps the current drawing state.
                        if (controlState.drawStudents != null && controlState.drawStudents.containsKey(userMobile)) {
                            boolean isForbidden = !controlState.drawStudents.get(userMobile);
                            EventBusUtils.post(new ForbiddenDrawBean(userMobile, isForbidden));
                        }
                        // The media fragment takes the whole muted map, and this student gets a
                        // MuteVoiceBean with its own entry, or false when absent.
                        if (mediaFragment != null) {
                            mediaFragment.setAudioMap(controlState.mutedStudents);
                        }

                        if (controlState.mutedStudents != null && controlState.mutedStudents.containsKey(userMobile)) {
                            EventBusUtils.post(new MuteVoiceBean(controlState.mutedStudents.get(userMobile), userMobile));
                        } else {
                            EventBusUtils.post(new MuteVoiceBean(false, userMobile));
                        }
                        // A non-empty up-stair id is posted as a ChangeStageEvent for that
                        // student.
                        if (!TextUtils.isEmpty(controlState.samllUpStairId)) {
                            EventBusUtils.post(new ChangeStageEvent(controlState.samllUpStairId, false));
                        }
                    }
                }
            }
        };
    }

    /**
     * The first unsupported channel adds a headless upgrade fragment with commitNow, so it exists
     * before this returns; later ones only ask it to check again. Its callback shows the tech
     * support dialog.
     */
    private void onUserJudgeFail() {
        if (upgradeFragment == null) {
            upgradeFragment = UpgradeFragment.newInstance(UpgradeFragment.UPDATE_STYLE_SIMPLE);
            upgradeFragment.setUpgradeCall(() -> showContactTech());
            getSupportFragmentManager().beginTransaction().add(upgradeFragment, "upgradeFragment").commitNowAllowingStateLoss();

        } else {
            upgradeFragment.checkUpdateVersion();
        }

    }

    private void showContactTech() {
        // Built once; it cannot be cancelled, so only its button closes it.
        if (mContactTechDialog == null) {
            mContactTechDialog = new CommonDialog(this, getString(R.string.getTechSupport), "", "知道了", "");
            mContactTechDialog.setCancelable(false);
            mContactTechDialog.setBtnPositiveListener(view -> {
                mContactTechDialog.dismiss();
            });
        }
        if (mContactTechDialog != null && !mContactTechDialog.isShowing()) {
            mContactTechDialog.show();
        }
    }

    public void exitSendMsg() {
        // Sends a system-typed chat line naming the student, and only when the message panel
        // reports its count changed.
        if (mLessonMessageFragment != null && mLessonMessageFragment.isMsgCountChange()) {
            String content = String.format("系统消息：%s学生收起聊天", userInfo.getName());
            getSocketIoManager().sendChatMessage(userInfo.getName(), userInfo.getAccount(), content, "system");
        }
    }


    /**
     * Called from the courseware fragment. For normal courseware the bars toggle only while
     * drawing is forbidden; for ZMG or ZMG2 only while drawing is forbidden and no ZMG permission
     * is held. Any other courseware type leaves the bars alone.
     */
    @Override
    public void judgeShowHideTopBottom() {
        if (coursewareType == CoursewareType.NORMAL) {
            if(isForbiddenDraw){
                clickActionTopOrBottomFragment();
            }
        } else if (coursewareType == CoursewareType.ZMG || coursewareType == CoursewareType.ZMG2) {
            if(isForbiddenDraw && !isZmgPermissionOwn){
                clickActionTopOrBottomFragment();
            }
        }
    }

    /**
     * Flips the stored state and shows or hides accordingly; showing starts a six-second
     * auto-hide.
     */
    @Override
    public void clickActionTopOrBottomFragment() {
        isShowTopBottom = !isShowTopBottom;
        showTopBottomFragment(isShowTopBottom, 6000);
    }

    private void showTopBottomFragment(boolean isShowTopBottom, int delayTime) {
        // Closes the unread popup and cancels any pending hide before the new state is applied.
        mUnReadMsgPopupWindowDismissRun.run();
        mHandler.removeCallbacks(delayHideFragmentRunnable);
        if (isShowTopBottom) {
            mHandler.postDelayed(delayHideFragmentRunnable, delayTime);
        }
        if (topFrameLayout != null) {
            topFrameLayout.setVisibility(isShowTopBottom ? View.VISIBLE : View.GONE);
        }
        if (bottomFragment != null) {
            // Bottom tools show whenever the bars are shown or the layout is windowed, so in
            // windowed mode a hide keeps them visible and only the top bar disappears.
            bottomFragment.showTools(isShowTopBottom || !isFullScreen);
        }
    }

    /**
     * Posted by showTopBottomFragment and removed on each new toggle, so only the latest one
     * fires.
     */
    Runnable delayHideFragmentRunnable = () -> hideTopBottomFragment();


    private void hideTopBottomFragment() {
        isShowTopBottom = false;
        if (topFrameLayout != null) {
            topFrameLayout.setVisibility(View.GONE);
        }
        //如果是全屏，那么底部也隐藏
        if (isFullScreen && bottomFragment != null) {
            bottomFragment.showTools(false);
        }
    }


    private void socketConnect() {
        // isNeedSocketConnect allows one connect attempt until closeSocket sets it again. It is
        // cleared before the token check, so a missing token leaves later calls doing nothing
        // until the socket is closed.
        if (!isNeedSocketConnect) {
            return;
        }
        isNeedSocketConnect = false;
        dealWithGetStateOnce = false;
        if (userInfo == null) {
            userInfo = UserInfoStore.loadUserInfo();
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAccessToken())) {
            return;
        }

        String channel = ChannelUtils.getChannel(this);
        String quality = "Android_kp:" + AppUtils.getVersionName(this);
        // quality is Android_kp: plus the app version; screenInfo appends screen size in inches
        // and pixel resolution.
        String screenInfo = quality + "; screen:" + ScreenUtils.getScreenSize(this) + "英寸" + ";pixel:" + ScreenUtils.getResolution(this);
        // supportMode and muteType must be final before this call, since both are sent here.
        mSocketIoManager.init(userInfo.getName(), userInfo.getAccount(), mClassBean.getStuGender(), userInfo.getAccessToken(),
                mLessonUid, mLessonTypeValue, "student", "-1", "-1", quality, supportMode, mClassBean.getDuration(), mClassType, muteType, channel, true, screenInfo, "", userInfo.getUserId());
        log("mSocketIoManager.toConnect()");
        mSocketIoManager.toConnect();
    }

    //接收推送过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageBean(ChatMessageBean bean) {
        // Only events flagged to show the list toggle the message panel.
        log("onChatMessageBean " + bean);
        if (bean.isShowEvent()) {//显示聊天列表
            showHideMessageLayout();
        }
    }

    /**
     * Stops any video, removes the media and video fragments, queues a fresh media fragment and
     * then closes the socket. removeMediaFragment has already cleared mediaFragment, so
     * addMediaFragment does not destroy the engine a second time.
     */
    private void closeSocketConnection() {
        if (null != audioVideoPlayer) {
            audioVideoPlayer.releasePlayer();
        }
        removeMediaFragment();
        removeVideoFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addMediaFragment(fragmentTransaction);
        fragmentTransaction.commitAllowingStateLoss();

        closeSocket();
    }

    private void closeSocket() {
        // Re-arms socketConnect; the flag stays as it is if no manager was injected.
        if (mSocketIoManager != null) {
            mSocketIoManager.closeSocket();
            isNeedSocketConnect = true;
        }
    }


    private void refreshClassRoom() {
        // Refresh is throttled to once per minute: a tap at 0 s starts it, a tap at 30 s only
        // toasts, a tap after 60 s refreshes again.
        if (isRefresh) {
            toast("您的操作太频繁了，请稍后再试");
            return;
        }
        isRefresh = true;
        toastLong("正在刷新课堂，请稍候！");
        FullLinkHelper.trackSplitEvent("kty_classroom_refresh" + getFullLinkedStr() +
                "&action_type&" + "click_refresh_button" + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
        closeSocketConnection();
        if (courseWareFragment != null) {
            courseWareFragment.reloadCourseware();
        }


        // One second after teardown the socket reconnects and the stored channel is rejoined;
        // setChannel ignores an empty channel name.
        mHandler.postDelayed(() -> {
            socketConnect();
            setChannel(currentRoomId, currentChannelName, tencentSign);
        }, 1000);
        final int refreshTime = 60 * 1000;
        mHandler.postDelayed(() -> isRefresh = false, refreshTime);
    }

    /**
     * Set by refreshClassRoom and cleared 60 seconds later on mHandler.
     */
    private boolean isRefresh = false;

    private void finishPage() {
        finishPage(true, "");
    }

    private void finishPage(boolean normallyClick, String msg) {
        // A user exit is tracked as click_exit_button; anything else shows a retry toast and
        // tracks unknownError_ plus the message. Both paths end in back2Pre.
        if (normallyClick) {
            FullLinkHelper.trackSplitEvent("kty_classroom_exit" + getFullLinkedStr() +
                    "&action_type&" + "click_exit_button" + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
        } else {
            toast("有点小问题哦，请退出重试！");
            FullLinkHelper.trackSplitEvent("kty_classroom_exit" + getFullLinkedStr() +
                    "&action_type&" + "unknownError_" + msg + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
        }
        back2Pre();
    }

    private void removeMediaFragment() {
        // The media engine lifecycle ends before the fragment is removed and the reference
        // cleared.
        if (mediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
        }
        if (mediaFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mediaFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mediaFragment = null;
        }
    }

    private void removeVideoFragment() {
        log("removeVideoFragment");
        // A player that is not yet added is neither removed nor cleared.
        if (audioVideoPlayer != null && audioVideoPlayer.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(audioVideoPlayer);
            fragmentTransaction.commitAllowingStateLoss();
            audioVideoPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        FullLinkHelper.trackSplitEvent("lesson_back_destroy");
        // Drops every timer on mHandler, including the refresh throttle, delayed rejoin and bar
        // auto-hide.
        mHandler.removeCallbacksAndMessages(null);
        // A pending in-place reconnect is dropped; the reopen posted without auto refresh must
        // still run after this screen is gone.
        if (isCanAutoRefresh) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        LocalDialogManager.getInstance().onDestroy();
        if (audio != null) {
            audio = null;
        }
        ServerChoose.INSTANCE.release();
        // The receiver is unregistered only when it was created; the reference itself is kept.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
        if (mTencentSignErrorDialog != null) {
            mTencentSignErrorDialog.dismiss();
            mTencentSignErrorDialog = null;
        }

        if (audioVideoPlayer != null) {
            audioVideoPlayer.releasePlayer();
            audioVideoPlayer = null;
        }

        if (mContactTechDialog != null) {
            if (mContactTechDialog.isShowing()) {
                mContactTechDialog.dismiss();
            }
        }

        // Fragment references are cleared before the media engine and socket manager shut down.
        mediaFragment = null;
        courseWareFragment = null;
        topFragment = null;
        bottomFragment = null;
        ZMMediaEngine.getInstance().socketOfDestroy();
        if (mSocketIoManager != null) {
            mSocketIoManager.onDestory();
        }
        if (timeSubscription != null) timeSubscription.dispose();
        if (shotter != null) shotter.release();
        MediaPlayerManager.getInstance().stop();
        // Exceptions from the base onDestroy are printed and swallowed.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes: a successful order with a positive total, details and partner info shows the
     * reward popup; a failed order shows the popup without rewards; a successful order missing any
     * of those parts, or with a total of zero, exits straight away.
     */
    @Override
    public void onAddFruitSuccess(AddFruitBean addFruitBean, PartnerInfo partnerInfo, boolean isOrderSuccess) {
        if (isOrderSuccess && addFruitBean != null && addFruitBean.getTotal() != null && addFruitBean.getTotal()
                > 0 && addFruitBean.getDetail() != null && partnerInfo != null) {
            showMagicFruit(addFruitBean, partnerInfo, isOrderSuccess, false);
        } else if (!isOrderSuccess) {
            //确保在初始化失败时 不导致无法退出
            showMagicFruit(null, partnerInfo, isOrderSuccess, false);
        } else {
            finishPage();
        }
    }

    public SocketIOManager getSocketIoManager() {
        return mSocketIoManager;
    }

    @Override
    public void onGetTencentSignError() {
        // Built once. Exit closes the socket and media engine, stores the leave time when the
        // lesson had started, and finishes as an abnormal exit; cancel only dismisses.
        if (mTencentSignErrorDialog == null) {
            mTencentSignErrorDialog = new CommonDialog(this, "腾讯通道进入失败，请退出重进", "", "退出", "取消");
            mTencentSignErrorDialog.setBtnCancelListener(view -> mTencentSignErrorDialog.dismiss());
            mTencentSignErrorDialog.setBtnPositiveListener(view -> {
                mTencentSignErrorDialog.dismiss();
                closeSocket();
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                mTencentSignErrorDialog.dismiss();
                if (isStartLesson) {
                    LessonInfoDbUtil.setLeaveTime(mLessonUid, DateUtils.currentTimeMillis());
                }
                finishPage(false, "tencentSign error");

            });
        }
        mTencentSignErrorDialog.show();
    }

    @Override
    public void onGetTencentSignSuccess(TencentSingBean tencentSingBean) {
        // A null bean leaves the sign unset and the channel unjoined; otherwise the room id saved
        // by onTencentRoomCreate is joined after one second.
        if (tencentSingBean != null) {
            tencentSign = tencentSingBean.getTencentSing();
            tencentRoomCreate(tencentRoomId);
        }
    }

    /**
     * Reports false while the message panel is visible.
     */
    @Override
    public boolean isClickOtherHideSoftInput() {
        return !isMessageFragmentShow();
    }

    /**
     * 消息界面是否显示
     */
    public boolean isMessageFragmentShow() {
        // Visible alone is not enough; the fragment must also be resumed.
        return mLessonMessageFragment != null && mLessonMessageFragment.isResumed() && mLessonMessageFragment.isVisible();
    }

    public void goBackCheck() {
        // Before the lesson ends, a confirmation dialog appears; a group lesson passes this
        // student's stars from the media fragment's map, which can be null. After the lesson ends,
        // or while finishing, it exits directly.
        if (mClassType == ClassType.ONE_TO_ONE) {
            if (!isEndLesson && !isFinishing()) {
                showCourseIsNotOver(null);
            } else {
                finishPage();
            }
        } else {
            if (!isEndLesson && !isFinishing()) {
                if (mediaFragment != null) {
                    showCourseIsNotOver(mediaFragment.getGetStarsMap().get(UserInfoStore.getAccount2()));
                } else {
                    showCourseIsNotOver(null);
                }
            } else {
                finishPage();
            }
        }
    }


    /**
     * over class
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent lessonEndBean) {
        // Clears both lesson flags, stops video and deletes stored chat. Group lessons other than
        // lesson type 3 ask the presenter for reward fruit; one-to-one and debug lessons show the
        // closing popup at once. Media logs are uploaded in every case.
        log("onLessonEndBeanEvent lessonTypeValue=" + mLessonTypeValue);
        isEndLesson = true;//课程结束
        isStartLesson = false;
        removeVideoFragment();
        //清空本节课数据库聊天记录
        ChatMessageDbUtil.deleteAllChatMessages();
        //增加能量果
        if (mPresenter != null && mClassType != ClassType.ONE_TO_ONE && mClassBean.getLessonType() != 3) {
            mPresenter.addFruit(mLessonUid);
        } else {
            showMagicFruit(null, null, false, true);
        }

        //日志上传
        ZMMediaEngine.getInstance().upload(BaseApplication.getAppContext().getApplicationContext(),
                new ZMMediaLogRequestArgs().setMobile(userMobile).setSessionId("").setLessonUid(mLessonUid));
    }

    private void showMagicFruit(AddFruitBean addFruitBean, PartnerInfo partnerInfo, boolean isOrderSuccess, boolean isClose) {
        // Skipped once finishing. isClose shows only the no-reward icon; a successful order with a
        // total shows it, plus attendance and praise values when both detail parts exist; any
        // other case shows the error text.
        if (isFinishing()) {
            return;
        }
        View contentView = View.inflate(this, R.layout.pop_attend_class_magic_fruit, null);
        ImageView iconImg = contentView.findViewById(R.id.iv_icon);
        TextView tvValue = contentView.findViewById(R.id.tv_value);
        TextView tvMagicFruit = contentView.findViewById(R.id.tv_exit_magic_fruit);
        ViewGroup magicFruitContainer = contentView.findViewById(R.id.cl_magic_fruit_group);
        TextView btnExit = contentView.findViewById(R.id.btn_exit);
        TextView btnHomework = contentView.findViewById(R.id.btn_homework);

        // With homework, exit takes the secondary style and homework the primary one; otherwise
        // exit is primary and homework is hidden.
        if (addFruitBean != null && addFruitBean.getHasHomework()) {
            btnHomework.setVisibility(View.VISIBLE);
            setMagicBtnColor(btnExit, false);
            setMagicBtnColor(btnHomework, true);
        } else {
            btnHomework.setVisibility(View.GONE);
            setMagicBtnColor(btnExit, true);
        }

        if (isClose) {
            iconImg.setImageResource(partnerInfo != null ? partnerInfo.getNoIcon() : R.drawable.end_fox_2);
            tvValue.setVisibility(View.GONE);
            tvMagicFruit.setVisibility(View.GONE);
            magicFruitContainer.setVisibility(View.GONE);
        } else {

            if (isOrderSuccess && addFruitBean != null && addFruitBean.getTotal() != null) {
                magicFruitContainer.setVisibility(View.VISIBLE);
                iconImg.setImageResource(partnerInfo != null ? partnerInfo.getYesIcon() : R.drawable.end_fox_1);
                tvValue.setText("+" + addFruitBean.getTotal());
                tvMagicFruit.setText(String.format(getResources().getString(R.string.exit_attend_class_magic_fruit), addFruitBean.getTotal()));

                if (addFruitBean.getDetail().getAttendance() != null && addFruitBean.getDetail().getGiveGood() != null) {
                    ((TextView) contentView.findViewById(R.id.tv_no_late)).setText(addFruitBean.getLate() ? "出勤奖励（迟到）" : "出勤奖励");
                    TextView tvNoLate = contentView.findViewById(R.id.tv_no_late_value);
                    TextView tvClassroomRewards = contentView.findViewById(R.id.tv_classroom_rewards_value);
                    tvNoLate.setText("+" + addFruitBean.getDetail().getAttendance());
                    tvClassroomRewards.setText("+" + addFruitBean.getDetail().getGiveGood());
                }
            } else {
                iconImg.setImageResource(partnerInfo != null ? partnerInfo.getNoIcon() : R.drawable.end_fox_2);
                tvValue.setVisibility(View.GONE);
                final SpannableString ss = new SpannableString(getResources().getString(R.string.exit_attend_class_magic_fruit_err));
                // The highlight covers the six characters of 电脑/Pad in the error string.
                int startIndex = ss.toString().indexOf("电脑/Pad");
                ss.setSpan(new ForegroundColorSpan(0xffffea54), startIndex, startIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMagicFruit.setText(ss);
                magicFruitContainer.setVisibility(View.GONE);
            }
        }


        btnExit.setOnClickListener(view -> finishPage());

        btnHomework.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // lessonId is parsed with Integer.parseInt, so it must be numeric text here.
            bundle.putInt("lessonId", Integer.parseInt(mClassBean.getLessonId()));
            go2Next(PracticeCenterActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
            FullLinkHelper.trackSplitEvent("student_homework");
        });
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(Color.parseColor("#000000"));
        // Alpha 153 of 255 gives a black backdrop at 60 percent opacity.
        colorDrawable.setAlpha(153);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Primary style for the highlighted button, the exit style otherwise; a null view is ignored.
     */
    private void setMagicBtnColor(View view, boolean isNeedBlue) {
        if (null == view) {
            return;
        }
        if (isNeedBlue) {
            view.setBackgroundResource(R.drawable.shape_custom_dialog_postive_button_bg);
        } else {
            view.setBackgroundResource(R.drawable.shape_class_exit_button_bg);
        }
    }

    /**
     * Reopens the screenshot gate and reports only for types 3 and 4; help uploads tagged -1 send
     * nothing.
     */
    @Override
    public void sendScreenShotEnd(boolean isScreenShotReady) {
        isFinishShot = true;
        if (screenType == 3 || screenType == 4) {
            if (mSocketIoManager != null) {
                mSocketIoManager.sendScreenShotEnd(teacherMobile, "screenShotEnd", !isScreenShotReady ? SCREEN_SHOT_FAILED : SCREEN_SHOT_SUCCESS);
            }
        }
    }


    public void showCallDialog(final String phoneNumber) {
        // One dialog is reused, with its title and positive action replaced on each call. Failure
        // to start the dialer is swallowed.
        if (customDialog == null) {
            customDialog = new CommonDialog(this);
            customDialog.setHideCancelButton(false);
            customDialog.setPositiveBtnText("呼叫");
            customDialog.setCancelBtnText("取消");
        }

        customDialog.setTitle(phoneNumber);
        customDialog.setBtnPositiveListener(view -> {
            customDialog.dismiss();
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            } catch (Exception e) {

            }
        });
        customDialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStatusAddEvent(LessonStatusEvent event) {
        log("onLessonStatusAddEvent " + event);
        // Only status 2 ends the page.
        if (event.getStatus() == 2) {
            toast("进入教室失败");
            FullLinkHelper.trackSplitEvent("class error&msg&" + event.getMessage());
            finishPage(false, "receive lessonStatusEvent");
        }
    }

    @Subscribe
    public void onCoursewareTypeEvent(CoursewareTypeBean bean) {
        // Runs on the posting thread, as no thread mode is given.
        if (bean != null)
            coursewareType = bean.getCoursewareType();
    }

    /**
     * 是否开启了声音输出的控制
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceControlBeanEvent(VoiceControlBean event) {
        // A null event leaves the setting unchanged.
        if (event != null && event.getIsmp3() == true) {
            ismp3control = true;
        } else if (event != null) {
            ismp3control = false;
        }

    }

    public void  setSkinColor(int id){
        // Does nothing until the skin frame is bound.
        if (flSkin != null) {
            flSkin.setBackgroundResource(id);
        }
    }

    /**
     * ZMG权限
     */
    private boolean isForbiddenDraw = true;
    /**
     * Drawing starts forbidden and without ZMG permission, so taps toggle the bars until events
     * say otherwise.
     */
    private boolean isZmgPermissionOwn = false;
    @Subscribe
    public void onZmgPermissionEvent(ZMGPermissionOwn zmgPermissionOwn) {
        isZmgPermissionOwn = zmgPermissionOwn != null ? zmgPermissionOwn.getHasPermission() : false;
    }
    @Subscribe
    public void isForbddenDrawEvent(ForbiddenDrawBean event) {
        // Only events for this student's mobile change the flag.
        if (event.getMobile().equals(userMobile)) {
            isForbiddenDraw = event.getIsdrawforbidden();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here: the music stream while mp3 control is on, the voice-call
        // stream otherwise. Back is consumed and routed to goBackCheck, so the default back action
        // never finishes the screen.
        if(ismp3control){
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }else{
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackCheck();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.classRoomLayout, R.id.guidePage})
    public void onViewClicked(View view) {
        // A classroom tap toggles the bars; a tap on the guide page hides it.
        switch (view.getId()) {
            case R.id.classRoomLayout:
                clickActionTopOrBottomFragment();
                break;
            case R.id.guidePage:
                guidePage.setVisibility(View.GONE);
                break;
        }
    }

    private void showOnlineHelpDialog() {
        // Built once and reused until a successful submit clears it. httpSubmit submits and
        // reports true; its contact action dials the head teacher.
        if (onLineHelpDialog == null) {
            onLineHelpDialog = new OnlineHelpDialog(this) {
                @Override
                public boolean httpSubmit(String content) {
                    submitQuestion(content);
                    return true;
                }

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_contact_teacher) {
                        showCallDialog(mClassBean.getHeadTeacherPhone());
                    } else
                        super.onClick(v);
                }
            };
        }
        if (!isFinishing() && onLineHelpDialog != null && !onLineHelpDialog.isShowing()) {
            onLineHelpDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLineHelpEvent(OnLineHelpEvent event) {
        // Hide events, which the failure paths post, are ignored. Each request picks a new
        // timestamped file under upload_pic and creates the folder when missing.
        log("onOnLineHelpEvent " + event);
        if (!event.isShow()) return;
        onlineHelpImgPath = BaseApplication.filePath + File.separator + "upload_pic/onlineHelp" + System.currentTimeMillis() + ".png";
        File file = new File(BaseApplication.filePath + File.separator + "upload_pic");
        if (!file.exists()) {
            file.mkdirs();
        }

        // Before Lollipop the screen is captured from the view and saved on an IO thread, and the
        // bitmap is recycled on either outcome before the help dialog or an error toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showCustomDialog();
            onlineHelpBitmap = BitmapUtils.captureScreen(this);
            if (onlineHelpBitmap != null) {
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    String saveImgPath = BitmapUtils.saveBitmap(onlineHelpBitmap, onlineHelpImgPath);
                    emitter.onNext(saveImgPath);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (onlineHelpBitmap != null && !onlineHelpBitmap.isRecycled()) {
                            onlineHelpBitmap.recycle();
                            onlineHelpBitmap = null;
                        }
                        hideCustomDialog();
                        toast("图片存储失败");
                        EventBusUtils.post(new OnLineHelpEvent(false));
                        log("OnLineHelpEvent 图片存储失败 ");
                    }

                    @Override
                    public void onComplete() {
                        if (onlineHelpBitmap != null && !onlineHelpBitmap.isRecycled()) {
                            onlineHelpBitmap.recycle();
                            onlineHelpBitmap = null;
                        }
                        hideCustomDialog();
                        runOnUiThread(() -> showOnlineHelpDialog());
                    }
                });
            } else {
                hideCustomDialog();
                toast("图片获取失败");
                EventBusUtils.post(new OnLineHelpEvent(false));
                log("OnLineHelpEvent 图片获取失败 ");
            }

        } else {
            // From Marshmallow the overlay permission is required; without it the settings page
            // opens and this request ends. Otherwise a projection consent request starts and the
            // capture continues in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    toastLong("需要开启可出现在其他应用上的权限");
                    EventBusUtils.post(new OnLineHelpEvent(false));
                    Uri selfPackageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, selfPackageUri);
                    startActivity(intent);
                    return;
                }
            }
            try {
                if (mediaProjectionManager != null) {
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                            HELP_REQUEST_CODE);
                }
            } catch (Exception e) {
                toast("抱歉。您当前手机不支持此功能");
                EventBusUtils.post(new OnLineHelpEvent(false));
                log("OnLineHelpEvent 抱歉。您当前手机不支持此功能 ");
            }
        }
    }

    private void submitQuestion(String content) {
        // screenType -1 tags the upload as online help, so a later sendScreenShotEnd reports
        // nothing for it; a log upload is also ordered over the socket.
        presenter.setQuestionDescription(content);
        screenType = -1;
        presenter.uploadFile(this, mLessonUid, onlineHelpImgPath, screenType);
        mSocketIoManager.orderUploadLog(mLessonUid);
    }

    /**
     * A visible help dialog shows success and is dropped, so the next request builds a new one;
     * otherwise a toast confirms.
     */
    @Override
    public void onOnlineHelpSuccess() {
        hideActionLoading();
        if (onLineHelpDialog != null && onLineHelpDialog.isShowing()) {
            onLineHelpDialog.sendSuccess();
            onLineHelpDialog = null;
        } else {
            toast("上传问题成功。我们将第一时间进行处理");
        }
    }

    @Override
    public void onOnlineHelpError(String msg) {
        hideActionLoading();
        toast("提交失败，请重新提交");
    }

    /**
     * From Android 10 the capture runs in ShotService as a foreground service, given the path, the
     * consent data and code 1 or 2, the same codes onShotEvent handles. Older systems use a
     * Shotter created on first use.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HELP_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    showCustomDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(this, ShotService.class);
                        intent.putExtra("path", onlineHelpImgPath);
                        intent.putExtra("code", 1);
                        intent.putExtra("data", data);
                        startForegroundService(intent);
                    } else {
                        if (shotter == null) shotter = new Shotter(this, data);
                        shotter.setLocalUrl(onlineHelpImgPath);
                        shotter.startScreenShot(() -> {
                            showOnlineHelpDialog();
                            hideCustomDialog();
                        });
                    }

                } else {
                    // Declining consent for help ends the request.
                    EventBusUtils.post(new OnLineHelpEvent(false));
                }
                break;
            case SCREEN_SHOT_CODE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(this, ShotService.class);
                        intent.putExtra("path", screenShotImgPath);
                        intent.putExtra("code", 2);
                        intent.putExtra("data", data);
                        startForegroundService(intent);
                    } else {
                        if (shotter == null) shotter = new Shotter(this, data);
                        shotter.setLocalUrl(screenShotImgPath);
                        shotter.startScreenShot(() -> {
                            presenter.uploadFile(this, mLessonUid, screenShotImgPath, screenType);
                        });
                    }
                } else {
                    // Declining consent for a teacher screenshot reports a failure.
                    sendScreenShotEnd(false);
                }
                break;
            case ALLOW_OVERLAY_CODE:
                try {
                    // Back from the overlay settings page: the permission is checked again and
                    // consent is requested only if it was granted; any other outcome reports
                    // failure.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !Settings.canDrawOverlays(this) || mediaProjectionManager == null) {
                        sendScreenShotEnd(false);
                    } else {
                        startActivityForResult(
                                mediaProjectionManager.createScreenCaptureIntent(), SCREEN_SHOT_CODE);
                    }
                } catch (Exception e) {
                    sendScreenShotEnd(false);
                }
                break;
        }
    }

    /**
     * Created with the first consent data and reused for later captures below Android 10.
     */
    private Shotter shotter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ignored while another screenshot runs. The three-second timer reopens the gate even if no
     * result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotBeanEvent(ScreenShotBean bean) {
        if (!isFinishShot) {
            return;
        }
        isFinishShot = false;
        screenType = bean.getType();
        //3秒后允许再次截图
        timeSubscription = Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            timeSubscription.dispose();
            isFinishShot = true;
        });

        // The image name comes from the event, so the path is checked against upload_pic before
        // any folder is made.
        screenShotImgPath = BaseApplication.filePath + File.separator + "upload_pic/" + bean.getImgName() + System.currentTimeMillis() + ".png";
        Logger.d("ScreenShot imagePath = " + screenShotImgPath);
        File file = new File(BaseApplication.filePath + File.separator + "upload_pic");
        if (!isInsideFolder(file, screenShotImgPath)) {
            sendScreenShotEnd(false);
            return;
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        // Needs Lollipop and a supported device; otherwise failure is reported at once. Missing
        // overlay permission opens settings with a result code, so the flow resumes in
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppUtils.isSupportShot()) {
            isFinishShot = false;
            Logger.d("=====ScreenShot  执行截图2=====");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                toastLong("需要开启可出现在其他应用上的权限");
                Uri selfPackageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, selfPackageUri);
                startActivityForResult(intent, ALLOW_OVERLAY_CODE);
            } else {
                try {
                    if (mediaProjectionManager != null) {
                        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                                SCREEN_SHOT_CODE);
                    }
                } catch (Exception e) {
                    Logger.e("ScreenShot 抱歉。您当前手机不支持此功能");
                    sendScreenShotEnd(false);
                }
            }
        } else {
            sendScreenShotEnd(false);
        }
    }

    /**
     * Canonical paths resolve .. segments and links, so an image name such as ../x lands outside
     * and yields false. The trailing separator stops a sibling folder like upload_pic2 from
     * matching the prefix. An IOException also yields false.
     */
    private static boolean isInsideFolder(File folder, String path) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 展示自定义图
     */
    private void showCustomDialog() {
        // One dialog is reused across captures.
        if (screenShotDialog == null) {
            screenShotDialog = new ScreenShotDialog(this);
        }
        if (!screenShotDialog.isShowdialog()) {
            screenShotDialog.show();
        }
    }

    /**
     * 取消展示
     */
    private void hideCustomDialog() {
        if (screenShotDialog != null && screenShotDialog.isShowdialog()) {
            screenShotDialog.dismissDialog();
        }
    }

    /**
     * Sticky, so a room id posted before this subscriber exists is still delivered; removing it
     * stops redelivery. A cached sign joins after the one-second delay, otherwise the presenter
     * fetches one for the normalized account.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTencentRoomCreate(TencentRoomIdEvent event) {
        currentChannelName = "tencent1";

        EventBusUtils.removeStickyEvent(event);
        tencentRoomId = String.valueOf(event.getRoomId());
        if (!TextUtils.isEmpty(tencentSign)) {
            tencentRoomCreate(tencentRoomId);
        } else {
            mPresenter.getTencentSign(PhoneUtils.normalizePhoneNumber(UserInfoStore.getAccount2()));
        }
    }


    /**
     * 举手/松手通知老师
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHandEvent(HandEvent event) {
        // Runs on a background thread; raising or lowering the hand emits ask talk to the teacher
        // mobile recorded in onUserConnect.
        log("HandEvent " + event);
        if (event.isHandUp()) {
            Logger.d(" == 举手了");
            mSocketIoManager.sendEmitToMobile(userMobile, teacherMobile, "ask talk", true);
        } else {
            Logger.d(" == 松手了");
            mSocketIoManager.sendEmitToMobile(userMobile, teacherMobile, "ask talk", false);
        }
    }


    /**
     * Shows or hides the activity's action loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        log("ShowLoadingEvent " + event);
        if (event.isToShow()) {
            showActionLoading();
        } else {
            hideActionLoading();
        }
    }

    /**
     * Codes match those passed to ShotService: 1 finishes the help capture, 2 uploads the teacher
     * screenshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShotEvent(ShotEvent event) {
        switch (event.getCode()) {
            case 1:
                showOnlineHelpDialog();
                hideCustomDialog();
                break;
            case 2:
                presenter.uploadFile(this, mLessonUid, screenShotImgPath, screenType);
                break;
        }
    }

    /**
     * upload sets the URL and drops any player so the next play uses it; play builds a URL only
     * when none is set, then creates a player or resumes the existing one; close releases and
     * removes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFileBeanEvent(VideoFileBean event) {
        log("onVideoFileBeanEvent " + event);
        switch (event.getType()) {
            case "upload":
                log("onVideoFileBeanEvent upload");
                toast("老师上传了一个视频");
                if (!TextUtils.isEmpty(mLessonUid)) {
                    if (!TextUtils.isEmpty(event.getFileName())) {
                        // The file name and a timestamp query are appended to the lesson's storage
                        // path; nothing is set when the lesson uid is empty.
                        videoUrl = "https://lessons.storage.example/" + mLessonUid + "/" + event.getFileName() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(event.getFullUrl())) {
                        videoUrl = event.getFullUrl();
                    }
                }
                removeVideoFragment();
                break;
            case "play":
                log("onVideoFileBeanEvent play");
                if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(mLessonUid)) {
                    if (!TextUtils.isEmpty(event.getUrl())) {
                        videoUrl = "https://lessons.storage.example/" + mLessonUid + "/" + event.getUrl() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(event.getFullUrl())) {
                        videoUrl = event.getFullUrl();
                    }
                }
                log("onVideoFileBeanEvent videoUrl=" + videoUrl);
                if (audioVideoPlayer == null) {
                    if (!TextUtils.isEmpty(videoUrl))
                        addVideoPlayerFragment(videoUrl);
                } else {
                    audioVideoPlayer.resume();
                }
                break;
            case "pause":
                log("onVideoFileBeanEvent pause");
                if (null != audioVideoPlayer) {
                    audioVideoPlayer.pause();
                }
                break;
            case "dragtime":
                log("onVideoFileBeanEvent dragtime");
                final String dragtime = event.getDragtime();
                if (audioVideoPlayer != null && dragtime != null && dragtime.length() > 0) {
                    //  获得点的位置
                    if (dragtime.lastIndexOf(".") == -1) {
                        audioVideoPlayer.seekTo(Integer.parseInt(dragtime.substring(0, dragtime.length())) * 1000);
                    } else {
                        audioVideoPlayer.seekTo(Integer.parseInt(dragtime.substring(0, dragtime.lastIndexOf("."))) * 1000);
                    }

                }

                break;

            case "close":
                log("onVideoFileBeanEvent close");
                if (null != audioVideoPlayer) {
                    audioVideoPlayer.releasePlayer();
                }
                removeVideoFragment();
                break;
            default:
        }

    }

    private void addVideoPlayerFragment(String videoUrl) {
        log("addVideoPlayerFragment " + videoUrl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The player is created with the URL and replaces whatever sits in the video frame.
        audioVideoPlayer = AudioVideoPlayer.factory.create(videoUrl);
        fragmentTransaction.replace(R.id.videoplayer_framelayout, audioVideoPlayer, AudioVideoPlayer.getFragmentTag());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Forwarded only while the courseware fragment exists, so results arriving after onDestroy are
     * dropped.
     */
    @Override
    public void onEmptyLocalGame(ZmlBean zmlBean) {
        if (null != courseWareFragment) {
            courseWareFragment.emptyLocalGame(zmlBean);
        }
    }

    @Override
    public void onLocalGameDownLoad(ManiFest manifest, ZmlBean zmlBean) {
        if (null != courseWareFragment) {
            courseWareFragment.onLocalGameInfoGet(manifest, zmlBean);
        }
    }

    @Override
    public void onGetZmlLessonFail() {
        toast("获取课件失败，请退出重试！");
    }

    /**
     * An inner class, so it can reach this activity's dialogs.
     */
    public class NetStateReceiver extends BroadcastReceiver {
        public NetStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //网络有变化通知
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netWorkState = NetworkUtils2.getNetworkType(context);
                // Wi-Fi only hides the offline dialog. 4G, 3G and 2G change nothing.
                // Any other value is treated as no network.
                if ((netWorkState == NetworkUtils2.NETWORK_WIFI)) {
                    hideNoNetworkDialog();
                    return;
                }
                // The label only serves to detect the no-network case.
                String netState = netWorkState == NetworkUtils2.NETWORK_4G ? "4G网络"
                        : netWorkState == NetworkUtils2.NETWORK_3G ? "3G网络" : netWorkState == NetworkUtils2.NETWORK_2G ? "2G网络" : "无网络";
                if ("无网络".equals(netState)) {
                    showNoNetworkDialog();
                }
            }
        }
    }

    /**
     * A new dialog per call; positive exits. During download the text asks whether to leave while
     * entering, otherwise whether to leave the classroom. With stars, the content shows stars
     * times the presenter's scale: 3 stars at scale 2 shows 6.
     */
    public void showCourseIsNotOver(final Integer stars) {
        CommonDialog commonDialog = new CommonDialog(this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (v.getId() == R.id.btn_positive) {
                    finishPage();
                }
            }
        };
        String title = "";
        String lBtn = "";
        String lBtnStr = "";
        if (isCourseWareInDownload){
            title = "正在进入教室，确定退出吗？";
            lBtn = "取消";
            lBtnStr = "确定退出";
        }else {
            title = "确定退出教室吗？";
            lBtn = "继续上课";
            lBtnStr = "退出教室";
        }
        commonDialog.setTitle(title);
        if (stars != null && stars > 0) {
            String rs = String.format("当前获得 %d 颗能量果，继续上课将获得更多", stars * mPresenter.getGiveGoodScaleNum());
            commonDialog.setContent(rs);
        }
        commonDialog.setCancelBtnText(lBtn);
        commonDialog.setPositiveBtnText(lBtnStr);
        commonDialog.show(272);
    }

    private void log(String s) {

    }

    /**
     * Starts true so the first socketConnect proceeds.
     */
    private boolean isNeedSocketConnect = true;
}
