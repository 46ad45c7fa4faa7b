/*
 * Drives the top bar shown during a live lesson. It fills the lesson type badge, the subject and
 * the planned length from the fragment arguments. It then runs a countdown to the planned end and
 * a 30-minute overtime countdown after it. The timers, the CPU and network icons and the
 * help-in-progress flag all change in EventBus handlers on the main thread, so the fragment stays
 * registered from onActivityCreated until onDestroy. Clicks post events, show a dialog, call back
 * into AttendClassActivity or open a popup that reads and toggles the shared LessonStatus camera
 * and mute values. Both timer classes use the fragment's fields: either can start the overtime
 * timer, and the overtime timer ends the lesson by posting LessonEndBean.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.bean.OnLineHelpEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.CloseCameraEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.CloseVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.CpuStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.NetStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenCameraEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.course.onewithone.LessonStatus;
import com.cyvozo.children.parents.am.modules.video.course.util.HeaderHelper;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.course.widget.popup.EasyPopup;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonEndBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonStartBean;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonTopFragment extends LessonTopBaseFragment {

    public static final String TAG = LessonTopFragment.class.getSimpleName() ;
    @BindView(R.id.tv_lesson_type)
    TextView tvLessonType;
    @BindView(R.id.tv_lesson)
    TextView tvLesson;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_cpu)
    ImageView ivCpu;
    @BindView(R.id.iv_net)
    ImageView ivNet;
    @BindView(R.id.ll_cpu)
    LinearLayout llCpu;
    @BindView(R.id.ll_net)
    LinearLayout llNet;
    /**
     * Mirrors the last OnLineHelpEvent received, including the one showOnLineHelp posts itself, so
     * a second help request is ignored while help is showing.
     */
    private boolean isHelping = false;
    /**
     * Chooses what the help button does: true opens online help, false shows the head teacher's
     * phone number. It changes only through setOnLineHelpShow.
     */
    private boolean isOnLineHelp = false;
    /**
     * Planned lesson bounds in milliseconds. Only their difference, the planned length, is used.
     */
    private long startTime;
    private long endTime;
    private String subject;
    private String lessonUid;
    private String mobile;
    private String lessonType;
    /**
     * At most one instance of each timer is referenced at a time. The overtime timer is created
     * either when the countdown finishes or when a start event arrives already past the planned
     * end.
     */
    private TimeCount timeCount;
    private ClassOverTimeCount classOverTimeCount;
    private int classType;
    private String headTeacherName;
    private String headTeacherPhone;
    private EasyPopup easyPopup;
    /**
     * Cached copy of the persisted flag. It stays true until a countdown first sees more than ten
     * minutes elapsed, then is cleared here and in SpUtils, so that analytics event is sent once
     * per stored flag.
     */
    private boolean isOnAgent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current_lesson_top_a;
    }

    @Override
    public BaseFragment getNavigtionUpToFragment() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG + ": " + "onActivityCreated");
        EventBusUtils.register(this);
        Bundle args = getArguments();
        if (args != null) {
            startTime = args.getLong("startTime");
            endTime = args.getLong("endTime");
            subject = args.getString("subject");
            lessonUid = args.getString("lessonUid");
            mobile = args.getString("mobile");
            lessonType = args.getString("lessonType");
            classType = args.getInt("classType");
            headTeacherName = args.getString("headTeacherName", "");
            headTeacherPhone = args.getString("headTeacherPhone", "");
        }
        // Codes "3", "2" and "1" pick the badge colour and background, and "3" also hides the time
        // label. Any other non-empty code shows its text with the layout's default style.
        if (!TextUtils.isEmpty(lessonType)) {
            tvLessonType.setText(lessonType);
            if ("3".equals(lessonType)) {
                tvTime.setVisibility(View.GONE);
                tvLessonType.setTextColor(getResources().getColor(R.color.color_FFCC49));
                tvLessonType.setBackgroundResource(R.drawable.bg_lesson_test);
            } else if ("2".equals(lessonType)) {
                tvLessonType.setTextColor(getResources().getColor(R.color.color_74CAFF));
                tvLessonType.setBackgroundResource(R.drawable.bg_lesson_formal);
            } else if ("1".equals(lessonType)) {
                tvLessonType.setTextColor(getResources().getColor(R.color.color_5DE772));
                tvLessonType.setBackgroundResource(R.drawable.bg_lesson_evaluation);
            }
        }
        // The help button starts in contact-teacher mode until the host calls
        // setOnLineHelpShow(true).
        setOnLineHelpShow(false);
        if (!TextUtils.isEmpty(subject)) {
            if (classType == 1) {
                tvLesson.setText(String.valueOf(subject + " 小班课"));
            } else {
                tvLesson.setText(subject);
            }
        }
        // Example: a 45-minute lesson gives 2,700,000 ms, so formatDuration receives 2700 seconds.
        String totalTimes = DateUtils.formatDuration((int) ((endTime - startTime) / 1000));
        tvTime.setText(totalTimes);
        // The key defaults to true when absent, so a fresh install counts as not yet reported.
        isOnAgent = SpUtils.getInstance().getBoolean("first_start_lesson_more_ten", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStartBeanEvent(LessonStartBean lessonStartBean) {
        long start = Long.parseLong(lessonStartBean.begintime);
        long finalTime = endTime - startTime - start;
        Logger.d(TAG + ": " + "classTime:" + finalTime);
        if (finalTime > 0) {
            // On a repeated start event the running timer is not restarted. onTick is called
            // directly, which refreshes the label and the ten-minute check with the new remaining
            // time.
            if (timeCount == null) {
                timeCount = new TimeCount(finalTime, 1000);
                timeCount.start();
            } else {
                timeCount.onTick(finalTime);
            }

        } else {
            // The lesson is already past its planned end, so only the overtime timer runs,
            // replacing any existing one.
            if (classOverTimeCount != null) {
                classOverTimeCount.cancel();
            }
            // The 30-minute window shrinks by the overrun. Example: finalTime -180,000 gives
            // 1,620,000 ms, 27 minutes of overtime left.
            classOverTimeCount = new ClassOverTimeCount(finalTime + (1000 * 60 * 30), 1000);
            classOverTimeCount.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndBean lessonEndBean) {
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpuStatusEvent(CpuStatusEvent cpuStatusEvent) {
        if (llCpu != null && llCpu.getVisibility() == View.VISIBLE) {
            int cpuTotal = (int) (cpuStatusEvent.getCpuTotalUsage() * 100);
            if (cpuTotal <= 75) {
                ivCpu.setImageResource(R.drawable.class_icon_cpu3);
            } else if (cpuTotal > 75 && cpuTotal <= 90) {
                ivCpu.setImageResource(R.drawable.class_icon_cpu2);
            } else if (cpuTotal > 90) {
                ivCpu.setImageResource(R.drawable.class_icon_cpu1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStatusEvent(NetStatusEvent netStatusEvent) {
        if (llNet != null && llNet.getVisibility() == View.VISIBLE) {
            // Averages transmit and receive quality, then truncates. Example: tx 2 and rx 3 give
            // 2.5, then 2, which shows wangluo5. A result outside 1 to 6 leaves the icon
            // unchanged.
            int networkQuality = (int) (netStatusEvent.getTxQuality() * 0.5 + netStatusEvent.getRxQuality() * 0.5);
            Logger.d((Object) ("onNetStatusEvent quality :: " + networkQuality));
            switch (networkQuality) {
                case 1:
                    ivNet.setImageResource(R.drawable.class_icon_wangluo6);
                    break;
                case 2:
                    ivNet.setImageResource(R.drawable.class_icon_wangluo5);
                    break;
                case 3:
                    ivNet.setImageResource(R.drawable.class_icon_wangluo4);
                    break;
                case 4:
                    ivNet.setImageResource(R.drawable.class_icon_wangluo3);
                    break;
                case 5:
                    ivNet.setImageResource(R.drawable.class_icon_wangluo2);
                    break;
                case 6:
                    ivNet.setImageResource(R.drawable.class_icon_wangluo1);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
            classOverTimeCount = null;
        }
    }

    @OnClick({R.id.tv_help, R.id.iv_help, R.id.tv_more, R.id.iv_quit, R.id.tv_quit, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_help:
            case R.id.iv_help:
                if (isOnLineHelp) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_zxbz");
                    showOnLineHelp();
                } else {
                    // Without online help, a dialog shows the head teacher's name and phone, which
                    // default to empty strings when absent from the arguments.
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_lxbzr");
                    ConfirmationDialog dialog = new ConfirmationDialog.Builder(getContext())
                            .setDesc(headTeacherName + "老师电话为：" + headTeacherPhone)
                            .setSureButton("我知道了", new ConfirmationDialog.OnSureClickListener() {
                                @Override
                                public void onClick( ConfirmationDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setCanceledOnTouchOutside(false).build();
                    dialog.show();

                }
                break;
            case R.id.iv_quit:
            case R.id.tv_quit:
                // The quit buttons do nothing unless the host is an AttendClassActivity.
                if (getActivity() instanceof AttendClassActivity) {
                    ((AttendClassActivity) getActivity()).goBackCheck();
                }
                break;
            case R.id.tv_more:
            case R.id.iv_more:
                if (classType == 1) {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gd");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gd");
                }
                // The More button stays highlighted while the popup is open. The popup's dismiss
                // listener restores it.
                tvMore.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                ivMore.setImageResource(R.drawable.icon_more_selected);
                // The anchor is looked up in the activity's view tree, not in this fragment's
                // view.
                showMorePopupWinodw(getActivity().findViewById(R.id.tv_more));
                break;
        }
    }

    @Override
    public void showOnLineHelp() {
        if (!isHelping) {
            EventBusUtils.post(new OnLineHelpEvent(true));
            // Uploads the media log, tagged with the phone number, gateway host, session id and
            // lesson uid.
            ZMMediaLogStore.getInstance().uploadLogFile(getActivity(), new ZMMediaLogRequestArgs()
                    .setMobile(mobile)
                    .setHost(ApiConfig.getGatewayUrl())
                    .setSessionId(HeaderHelper.getSessonId())
                    .setLessonUid(lessonUid)
            );
        }
    }

    @Override
    public void showIntro(boolean isShowMore, boolean isShowHelp) {
        if (isShowMore) {
            ivHelp.setVisibility(View.INVISIBLE);
            tvHelp.setVisibility(View.INVISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        } else if (isShowHelp) {
            ivHelp.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.INVISIBLE);
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            ivHelp.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCpuNetInfo(boolean isShowCpuNetInfo) {
        llNet.setVisibility(isShowCpuNetInfo ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            llCpu.setVisibility(View.GONE);
        } else {
            llCpu.setVisibility(isShowCpuNetInfo ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setOnLineHelpShow(boolean isOnLineHelp) {
        this.isOnLineHelp = isOnLineHelp;
        if (isOnLineHelp) {
            ivHelp.setImageResource(R.drawable.icon_help);
            tvHelp.setText(getString(R.string.online_help));
        } else {
            ivHelp.setImageResource(R.drawable.icon_contact_teacher);
            tvHelp.setText(getString(R.string.call_major_teacher));
        }
    }

    /**
     * A new popup is built on each open, so its labels reflect the LessonStatus values at that
     * moment.
     */
    private void showMorePopupWinodw(View view) {
        easyPopup = new EasyPopup(getContext());
        int popupWidth = getResources().getDimensionPixelOffset(R.dimen.x168);
        easyPopup.setContentView(R.layout.popup_lesson_more
                , popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        easyPopup.setFocusAndOutsideEnable(true);
        // The popup is created and shown before its content view is read for the row labels.
        easyPopup.createPopup().showAtAnchorView(view, 2, 0, 0, 0);
        View contentView = easyPopup.getContentView();


        TextView tvCamera = contentView.findViewById(R.id.tv_camera);
        TextView tvSound = contentView.findViewById(R.id.tv_sound);
        ImageView ivCamera = contentView.findViewById(R.id.iv_camera);
        ImageView ivSound = contentView.findViewById(R.id.iv_sound);

        // The labels offer the opposite of the current state, so an open camera shows "close
        // camera", and a mute status of 1 shows "close sound".
        if (LessonStatus.MY_CAMERA_STATUS == LessonStatus.MY_CAMERA_STATUS_OPEN) {
            tvCamera.setText(getResources().getString(R.string.close_camera));
            ivCamera.setBackgroundResource(R.drawable.icon_close_camera);
        } else {
            tvCamera.setText(getResources().getString(R.string.open_camera));
            ivCamera.setBackgroundResource(R.drawable.icon_open_camera);
        }
        if (LessonStatus.MY_MUTE_STATUS == 1) {
            tvSound.setText(getResources().getString(R.string.close_sound));
            ivSound.setBackgroundResource(R.drawable.icon_close_music);
        } else {
            tvSound.setText(getResources().getString(R.string.open_sound));
            ivSound.setBackgroundResource(R.drawable.icon_open_music);
        }
        // All three rows share one listener, which switches on the row id.
        easyPopup.getContentView().findViewById(R.id.rl_control_status)
                .setOnClickListener(listener);
        easyPopup.getContentView().findViewById(R.id.rl_control_camera)
                .setOnClickListener(listener);
        easyPopup.getContentView().findViewById(R.id.rl_control_voice)
                .setOnClickListener(listener);

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvMore.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                ivMore.setImageResource(R.drawable.icon_more);
            }
        });
    }

    /**
     * Uses easyPopup, the popup most recently built by showMorePopupWinodw, and posts the events
     * other parts of the lesson act on.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rl_control_status:
                    if (classType == 1) {
                        AnalyticsUtils.trackEvent(getContext(), "2_xbk_gd_zt");
                    } else {
                        AnalyticsUtils.trackEvent(getContext(), "2_sk_gd_zt");
                    }
                    EventBusUtils.post(new LessonStatusEvent());
                    easyPopup.dismiss();
                    break;
                case R.id.rl_control_camera:
                    // The camera and voice rows dismiss before posting, while the status row
                    // dismisses after posting. Either way the popup closes on every row click.
                    easyPopup.dismiss();
                    // This branch reads the same static status as the label, so the posted event
                    // matches the text the user tapped, such as CloseCameraEvent under "close
                    // camera".
                    if (LessonStatus.MY_CAMERA_STATUS == LessonStatus.MY_CAMERA_STATUS_OPEN) {
                        if (classType == 1) {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gd_gbsxt");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gd_gbsxt");
                        }
                        EventBusUtils.post(new CloseCameraEvent());
                    } else {
                        if (classType == 1) {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gd_dksxt");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gd_dksxt");
                        }
                        EventBusUtils.post(new OpenCameraEvent());
                    }
                    break;
                case R.id.rl_control_voice:
                    easyPopup.dismiss();
                    if (LessonStatus.MY_MUTE_STATUS == 1) {
                        if (classType == 1) {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gd_gbmkf");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gd_gbmkf");
                        }
                        EventBusUtils.post(new CloseVoiceEvent());
                    } else {
                        if (classType == 1) {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gd_dkmkf");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gd_dkmkf");
                        }
                        EventBusUtils.post(new OpenVoiceEvent());
                    }
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineHelpEvent(OnLineHelpEvent event) {
        this.isHelping = event.isShow();
    }

    /**
     * 下课计时
     */
    class TimeCount extends CountDownTimer {

        /**
         * The starting duration is kept so onTick can derive elapsed time from the remaining time.
         */
        private long millisInFuture;
        private long alreadyTime;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            Logger.d(TAG + ": " + "CountDownTimer--onFinish:");
            // The label is set to zero explicitly here rather than left to the last tick.
            if (tvTime != null) {
                tvTime.setText(String.valueOf("00:00:00"));
            }
            // Starts a full 30-minute overtime unless a start event already created one.
            if (classOverTimeCount == null) {
                classOverTimeCount = new ClassOverTimeCount(1000 * 60 * 30, 1000);
                classOverTimeCount.start();
            }
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: a 2,100,000 ms countdown at 1,490,000 ms remaining has 610,000 ms elapsed,
            // over 600,000, so the one-time analytics event fires.
            alreadyTime = millisInFuture - millisUntilFinished;
            if (alreadyTime > 1000 * 60 * 10 && isOnAgent) {
                isOnAgent = false;
                SpUtils.getInstance().putBoolean("first_start_lesson_more_ten", false);
                AnalyticsUtils.trackEvent(getContext(), "realReuse_app_class");
            }
            if (tvTime != null) {
                // The views may already be unbound while the timer still runs, hence the null
                // check.
                tvTime.setText(DateUtils.formatDuration((int) (millisUntilFinished / 1000)));
            }
        }
    }

    /**
     * 下课超时计时
     */
    class ClassOverTimeCount extends CountDownTimer {

        public ClassOverTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            Logger.d(TAG + ": " + "CountDownTimer--onFinish:");
            // Lessons with type "3" are never ended automatically. Any other type, including none,
            // shows the full overrun and posts LessonEndBean, which cancels both timers.
            if (TextUtils.isEmpty(lessonType) || !"3".equals(lessonType)) {
                if (tvTime != null) {
                    tvTime.setText(String.valueOf("-00:30:00"));
                }
                // The post happens only while the fragment is attached to an activity.
                AttendClassActivity activity = (AttendClassActivity) getActivity();
                if (activity != null) {
                    EventBusUtils.post(new LessonEndBean());
                }
            }
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvTime != null) {
                // Shows the overrun, not the time left. Example: at 1,620,000 ms remaining, 1620 -
                // 1800 gives 180, shown as "-" plus 180 seconds formatted.
                tvTime.setText(String.valueOf("-" + DateUtils.formatDuration(Math.abs((int) (millisUntilFinished / 1000) - 1800))));
            }
        }
    }
}
