/*
 * Drives the immersive top bar of a live lesson: lesson type and subject labels, a class
 * countdown, an overtime count, the network and help icons, and the menu buttons.
 * onActivityCreated reads the lesson data from the fragment arguments. EventBus events then start
 * or stop the timers, update the network icon and toggle the help state. A LessonStartBean starts
 * TimeCount for the remaining class time, and its finish starts ClassOverTimeCount for thirty
 * minutes; when that runs out it posts a LessonEndBean, which this fragment also receives to
 * cancel both timers.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.bean.OnLineHelpEvent;
import com.cyvozo.children.parents.am.modules.video.course.util.HeaderHelper;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.course.widget.popup.EasyPopup;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonEndBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonStartBean;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部沉浸式 顶部区域
 */
public class LessonTopImmersiveFragment extends LessonTopBaseFragment {

    public static final String TAG = "LessonTopImmersiveFragment";

    /**
     * Scheduled bounds of the lesson; the timers use their difference as the planned length in
     * milliseconds.
     */
    private long startTime;
    private long endTime;
    private String subject;
    private String mobile;
    private String lessonId;
    private String lessonUid;

    private int lessonType;
    private int classModeType;
    private int classType;

    /**
     * Mirrors the stored first_start_lesson_more_ten flag; while it is true, the first class to
     * pass ten minutes sends one analytics event and clears the flag.
     */
    private boolean isOnAgent;
    /**
     * Set from OnLineHelpEvent; while it is true, showOnLineHelp does nothing.
     */
    private boolean isHelping = false;
    private TimeCount timeCount;
    private ClassOverTimeCount classOverTimeCount;


    @BindView(R.id.ll_more)
    LinearLayout llMore;

    @BindView(R.id.ll_help)
    LinearLayout llHelp;

    @BindView(R.id.iv_net)
    ImageView ivNet;

    @BindView(R.id.iv_help)
    ImageView ivHelp;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.tv_lesson_type)
    TextView tvLessonType;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;

    @BindView(R.id.tv_lesson)
    TextView tvLesson;

    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;

    private String headTeacherName;
    private String headTeacherPhone;

    private EasyPopup easyPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current_lesson_top_immersive;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(TAG + ": " + "onActivityCreated");

        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getLong("startTime");
            endTime = bundle.getLong("endTime");
            subject = bundle.getString("subject");
            lessonUid = bundle.getString("lessonUid");
            lessonId = bundle.getString("lessonId", "");
            mobile = bundle.getString("mobile");

            lessonType = bundle.getInt("lessonType");
            classType = bundle.getInt("classType");

            classModeType = bundle.getInt("classModeType");
            headTeacherName = bundle.getString("headTeacherName","");
            headTeacherPhone = bundle.getString("headTeacherPhone","");

        }

        // Type 3 hides the time view entirely; any value outside 1 to 3 leaves the label
        // untouched.
        if (lessonType == 3) {
            tvLessonType.setText("调试课");
            tvTime.setVisibility(View.GONE);
        } else if (lessonType == 2) {
            tvLessonType.setText("正式课");
        } else if (lessonType == 1) {
            tvLessonType.setText("测评课");
        }
        setOnLineHelpShow(false);
        if (!TextUtils.isEmpty(subject)) {
            if (classType == 1) {
                // A subject longer than 7 characters keeps its first 6 plus an ellipsis, so a
                // 9-character subject shows 6 characters and "...". Class type 1 also adds a
                // small-class suffix.
                String tempSubject = subject.length() > 7 ? subject.substring(0, 6) + "..." : subject;
                tvLesson.setText(tempSubject + " 小班课");
            } else {
                tvLesson.setText(subject.length() > 7 ? subject.substring(0, 6) + "..." : subject);
            }
        }
        // Shows the full planned length before any start event arrives; e.g. a span of 5,400,000
        // ms gives 5400 seconds to format.
        String strCenter = DateUtils.formatDuration((int) ((endTime - startTime) / 1000));
        tvTime.setText(strCenter);
        // Defaults to true when the key has never been written.
        isOnAgent = SpUtils.getInstance().getBoolean("first_start_lesson_more_ten", true);

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public NavigationTarget getNavigtionUpToFragment() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStartBeanEvent(LessonStartBean event) {
        // begintime must be a numeric string in the same unit as startTime and endTime, or
        // parseLong throws NumberFormatException. The remaining time is the planned span minus
        // this elapsed gap.
        long gap = Long.parseLong(event.begintime);
        long classTime = endTime - startTime - gap;
        Logger.i(TAG + ": " + "classTime:" + classTime);
        // Example: a 3,600,000 ms lesson with a gap of 600,000 leaves 3,000,000, so a 50-minute
        // countdown runs.
        if (classTime > 0) {
            if (timeCount == null) {
                timeCount = new TimeCount(classTime, 1000);
                timeCount.start();// 开始计时
            } else {
                // A repeated start event calls onTick only once with the new remainder; the
                // running timer keeps its own schedule and rewrites tvTime on its next tick.
                timeCount.onTick(classTime);
            }
        } else {
            // The lesson is already past its scheduled end, so any existing overtime timer is
            // replaced by one that runs for thirty minutes minus the time already over. For a
            // classTime of -300,000 it runs 1,500,000 ms, and its first tick shows about five
            // minutes over.
            if (classOverTimeCount != null)
                classOverTimeCount.cancel();
            classOverTimeCount = new ClassOverTimeCount(classTime + 1000 * 30 * 60, 1000);
            classOverTimeCount.start();// 开始计时

        }
    }

    /**
     * 下课
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndBean event) {
        // Cancelling both timers stops further tvTime updates and keeps ClassOverTimeCount from
        // posting another end event.
        if (timeCount != null)
            timeCount.cancel();
        if (classOverTimeCount != null)
            classOverTimeCount.cancel();
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {

        /**
         * The total length given at construction; it is kept because CountDownTimer reports only
         * the remaining time.
         */
        private long millisInFuture;
        private long alreadyTime;

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }


        @Override
        public void onFinish() {
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");
            if (tvTime != null)
                tvTime.setText("00:00:00");

            // Starts the thirty-minute overtime count only if a start event has not already
            // created one, so an existing count is not restarted.
            if (classOverTimeCount == null) {
                classOverTimeCount = new ClassOverTimeCount(1000 * 30 * 60, 1000);
                classOverTimeCount.start();// 开始计时

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed time is the total minus the remaining time; once it passes 600,000 ms, the
            // one-time analytics event fires and the stored flag is cleared.
            alreadyTime = millisInFuture - millisUntilFinished;
            if (alreadyTime > 1000 * 60 * 10 && isOnAgent) {
                isOnAgent = false;
                SpUtils.getInstance().putBoolean("first_start_lesson_more_ten", false);
                AnalyticsUtils.trackEvent(getContext(), "realReuse_app_class");
            }
            // The null check covers ticks that arrive after the views have been unbound.
            if (tvTime != null)
                tvTime.setText(DateUtils.formatDuration((int) (millisUntilFinished / 1000)));
        }
    }

    /**
     * 超时计时器
     */
    class ClassOverTimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public ClassOverTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");
            //判断如果是调试课 不强制调团
            if (lessonType != 3) {
                // Shows a full thirty minutes over, then ends the lesson only while the fragment
                // is still attached to an activity. The posted LessonEndBean also reaches
                // onLessonEndBeanEvent here.
                if (tvTime != null)
                    tvTime.setText("-00:30:00");
                AttendClassActivity classActivity = (AttendClassActivity) getActivity();
                if (classActivity == null) return;
                EventBusUtils.post(new LessonEndBean());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Turns the remaining seconds into time over by subtracting them from 1800: with
            // 1,740,000 ms left, |1740 - 1800| = 60, so one minute over is shown with a leading
            // minus.
            if (tvTime != null)
                tvTime.setText(String.valueOf("-" + DateUtils.formatDuration(Math.abs((int) (millisUntilFinished / 1000) - 30 * 60))));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the timers after cancelling them stops pending ticks from touching a destroyed
        // fragment and lets a later start event build new ones.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
            classOverTimeCount = null;
        }
    }

    @OnClick({R.id.ll_more, R.id.ll_quit, R.id.ll_help, R.id.ll_teacher})
    public void onClick(View view) {
        // Each button sends an analytics event whose id starts with 1_ when classType is 2 and
        // with 2_ for any other class type, then performs its action.
        switch (view.getId()) {
            case R.id.ll_more:
                if (classType == 2) {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_gengduo", lessonId, lessonUid);
                }else {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_gengduo", lessonId, lessonUid);
                }
                ivMore.setImageResource(R.drawable.icon_more_s);
                showMorePopupWinodw(llMore);
                break;
            case R.id.ll_quit:
                if (classType == 2) {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_tuichu", lessonId, lessonUid);
                }else {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_tuichu", lessonId, lessonUid);
                }
                // The quit check is handed to the hosting activity only when it is an
                // AttendClassActivity; otherwise the click only tracks the event.
                if (getActivity() instanceof AttendClassActivity) {
                    ((AttendClassActivity) getActivity()).goBackCheck();
                }
                break;
            case R.id.ll_help:
                if (classType == 2) {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shagke_zaixianbangzhu", lessonId, lessonUid);
                }else {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shagke_zaixianbangzhu", lessonId, lessonUid);
                }
                showOnLineHelp();
                break;
            case R.id.ll_teacher:
                if (classType == 2) {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_banzhuren", lessonId, lessonUid);
                }else {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_banzhuren", lessonId, lessonUid);
                }
                ivTeacher.setImageResource(R.drawable.icon_banzhuren_s);
                String pre = "如果您在上课时碰到问题或疑问，可以联系专属老师：";
                String line = "，电话：";
                // Without a head teacher name, the message is the phone number wrapped in a call
                // prompt. With a name, it reads prefix, name, separator, phone. The content string
                // is used only in the nameless case.
                if (TextUtils.isEmpty(headTeacherName)) {
                    pre = "如果您在上课时遇到问题或疑问，可以拨打";
                    line = "联系专属老师为您处理";
                }
                String content = pre + headTeacherPhone + line;
                if (getContext() == null) return;
                ConfirmationDialog confirmationDialog =
                        new ConfirmationDialog.Builder(getContext())
                                .setTilte(getString(R.string.call_major_teacher))
                                .setDesc(TextUtils.isEmpty(headTeacherName) ? content : pre + headTeacherName + line + headTeacherPhone)
                                .setSureButton("我知道了", dialogInterface -> {
                                    dialogInterface.dismiss();
                                })
                                .setCanceledOnTouchOutside(false)
                                .build();
                // Restores the normal teacher icon however the dialog closes.
                confirmationDialog.setOnDismissListener(dialog -> {
                    ivTeacher.setImageResource(R.drawable.icon_banzhuren);
                });
                confirmationDialog.show();
                break;

        }
    }

    @Override
    public void showIntro(boolean show, boolean animation) {

    }

    @Override
    public void showCpuNetInfo(boolean show) {

    }

    @Override
    public void showOnLineHelp() {
        // The isHelping guard keeps repeated taps from reposting the event or uploading logs
        // again. The OnLineHelpEvent(true) posted here reaches this fragment's own
        // onLineHelpEvent, which keeps isHelping set until a false event arrives.
        if (!isHelping) {
            ivHelp.setImageResource(R.drawable.icon_help_s);
            EventBusUtils.post(new OnLineHelpEvent(true));
            // Uploads the media log with the phone number, gateway URL, session id and lesson uid.
            ZMMediaLogStore.getInstance().uploadLogFile(getActivity(),
                    new ZMMediaLogRequestArgs().
                            setMobile(mobile).setHost(ApiConfig.getGatewayUrl()).setSessionId(HeaderHelper.getSessonId()).
                            setLessonUid(lessonUid));
        }
    }

    @Override
    public void setOnLineHelpShow(boolean show) {
        if (show) {
            llHelp.setVisibility(View.VISIBLE);
        } else {
            llHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new popup on every open and keeps it in easyPopup, which the status-row listener
     * dismisses; the width comes from the x100 dimension.
     */
    private void showMorePopupWinodw(View view) {
        easyPopup = new EasyPopup(getContext());
        int width = getResources().getDimensionPixelOffset(R.dimen.x100);
        easyPopup.setContentView(R.layout.popup_lesson_more_immersive, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        easyPopup.setFocusAndOutsideEnable(true);
        // 显示在锚点下方
        easyPopup.createPopup().showAtAnchorView(view, 2, 0, 0, 0);
        View contentView = easyPopup.getContentView();
        View rl_current_status = contentView.findViewById(R.id.rl_control_status);
        rl_current_status.setOnClickListener(listener);
        // Restores the more icon on dismiss unless the fragment is detached or its views are
        // unbound.
        easyPopup.setOnDismissListener(() -> {
            if (!isDetached()) {
                if (ivMore != null) {
                    ivMore.setImageResource(R.drawable.icon_more2);
                }
            }
        });
    }

    /**
     * Click handler for the popup rows: the status row posts LessonStatusEvent and closes the
     * popup currently held in easyPopup.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_control_status://查看直播状态
                    EventBusUtils.post(new LessonStatusEvent());
                    easyPopup.dismiss();
                    break;
            }
        }
    };


    /**
     * 在线求助事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineHelpEvent(OnLineHelpEvent event) {
        // Only a false event changes the icon back; a true event only records the state.
        this.isHelping = event.isShow();
        if (!isHelping) {
            ivHelp.setImageResource(R.drawable.icon_help2);
        }

    }


    /**
     * 网络质量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonTopNetStatusEvent(LessonTopNetStatusEvent eventBean) {
        Logger.d(TAG + ": " + "getNetStatus:" + eventBean.getNetStatus());
        // Statuses 1 to 5 map to the icons in reverse order, 1 to net5 down to 5 to net1; 6 and
        // any unknown value show net4, the same as 2.
        switch (eventBean.getNetStatus()) {
            case 1:
                ivNet.setImageResource(R.drawable.net5);
                break;
            case 2:
                ivNet.setImageResource(R.drawable.net4);
                break;
            case 3:
                ivNet.setImageResource(R.drawable.net3);
                break;
            case 4:
                ivNet.setImageResource(R.drawable.net2);
                break;
            case 5:
                ivNet.setImageResource(R.drawable.net1);
                break;
            case 6:
            default:
                ivNet.setImageResource(R.drawable.net4);
                break;
        }
    }
}
