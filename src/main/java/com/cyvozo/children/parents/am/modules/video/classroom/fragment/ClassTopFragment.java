/*
 * Drives the classroom top bar. It shows the lesson type, subject and duration from the
 * ClassTopBean argument. It counts down the remaining lesson time and then up to 30 minutes of
 * overtime. It swaps the network icon on status events and warns about low battery. Setup happens
 * in onActivityCreated from the bean that newInstance stores in the arguments. A LessonStartEvent
 * starts the timers and a LessonEndEvent stops them; the overtime timer posts that end event
 * itself when it finishes. Back, refresh and help taps go out through the TopClickListener that
 * the host sets.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.children.parents.am.widget.dialog.SettingSkinDialog;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassTopFragment extends BaseFragment {

    public static final String TAG = ClassTopFragment.class.getSimpleName();

    @BindView(R.id.classType)
    TextView classType;
    @BindView(R.id.classNet)
    ImageView classNet;
    @BindView(R.id.className)
    TextView className;
    @BindView(R.id.classTime)
    TextView classTime;
    @BindView(R.id.classRefresh)
    ImageView classRefresh;
    @BindView(R.id.classQuestion)
    ImageView classQuestion;
    @BindView(R.id.classSkin)
    ImageView classSkin;

    //倒计时定时器
    private TimeCount timeCount;
    private ClassTopBean classTopBean;
    private SettingSkinDialog mSettingSkinDialog;

    private ClassOverTimeCount classOverTimeCount;
    /**
     * Overtime window in milliseconds (1,800,000). ClassOverTimeCount.onTick subtracts 1800
     * seconds, so the two values must change together.
     */
    private long HALF_HOUR = 1000 * 60 * 30;   //半个小时


    public static final long SECOND = 1000;
    /**
     * Compared with ClassType.ONE_TO_ONE to pick the analytics event prefix: 1_ for one-to-one and
     * 2_ otherwise.
     */
    public int mClassType;
    private TopClickListener mListener;
    private String lessonUid;
    private String lessonId;

    //电量提示------begin
    CommonDialog mElectricDialog;
    /**
     * Pending battery messages. execElectricAmountHint removes an entry when it uses it, so each
     * message appears at most once until initElectricAmountHint fills the map again.
     */
    HashMap<String, String> mElectricMap = new HashMap<>(5);
    /**
     * Each message re-arms the next one a minute ahead before running the check. Once
     * sendElectricLoopHandler starts it, the battery check repeats every 60 seconds until
     * onDestroy removes pending messages.
     */
    private Handler mElectricHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Clearing first keeps a single pending message, so two loops never run side by side.
            mElectricHandler.removeCallbacksAndMessages(null);
            mElectricHandler.sendEmptyMessageDelayed(0, 60 * SECOND);
            execElectricAmountHint(false);
        }
    };
    long mPreTime;
    Intent mReceiver;

    /**
     * Builds the dialog once and reuses it; the lesson id passed in at creation stays fixed for
     * its life. onActivityCreated calls this with false only to read the cached skin color.
     */
    private void createSkinDialog(boolean isShow) {
        if (mSettingSkinDialog == null) {
            mSettingSkinDialog = new SettingSkinDialog(getActivity(), classTopBean != null ? classTopBean.getLessonId() : null) {
                @Override
                public void onSelectColor(int color) {
                    super.onSelectColor(color);
                    // The color is forwarded to the host activity only while the fragment is
                    // attached.
                    if (ClassTopFragment.this.getActivity() != null) {
                        ((ClassRoomActivity) ClassTopFragment.this.getActivity()).setSkinColor(color);
                    }
                }
            };
        }

        if (isShow) {
            mSettingSkinDialog.show();
        }
    }

    /**
     * [电量提示框]
     * <p>
     * 上课过程中，电量不足时弹框提示充电：
     * 1.进入课堂时电量不足50%或20%，弹框提示：“您的电量已不足xx%，可能影响上课体验，请及时充电哦。”知道了
     * 2.每条提示只弹出一次，直到下次进入课堂
     */
    public void initElectricAmountHint() {
        // Keys with the in- prefix serve the check on entering class; bare keys serve the minute
        // loop.
        mElectricMap.put("in-50", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 50));
        mElectricMap.put("in-20", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 20));
        mElectricMap.put("30", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 30));
        mElectricMap.put("20", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 20));

    }


    /**
     * 未充电时按当前电量弹出对应提示，isIn 为进入课堂时的检查
     */
    private void execElectricAmountHint(boolean isIn) {

        String msg;

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the sticky battery intent. Each check reads it
        // afresh, so level and status are current.
        mReceiver = mActivity.registerReceiver(null, filter);

        // A missing status reads as 0, which is not CHARGING, so it counts as not charging. While
        // charging, nothing is consumed and the messages stay available.
        if (mReceiver.getIntExtra(BatteryManager.EXTRA_STATUS, 0) != BatteryManager.BATTERY_STATUS_CHARGING) {

            // A missing level reads as 0 and so falls into the lowest band.
            int level = mReceiver.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            if (isIn) {
                msg = null;
                // Entry bands: 21 to 50 uses in-50, 20 or below uses in-20, and above 50 shows
                // nothing. For example, level 35 on entry removes and shows in-50, and a later
                // entry check at 35 finds it gone and stays quiet.
                if (level <= 50 && level > 20) {
                    msg = mElectricMap.remove("in-50");
                } else if (level <= 20) {
                    msg = mElectricMap.remove("in-20");
                }
            } else {
                msg = null;
                // Bands are tested from the lowest up, so level 15 takes the 20 message rather
                // than 30. Once a band's entry is used, later checks in that band yield null and
                // show no dialog.
                if (level <= 20) {
                    msg = mElectricMap.remove("20");
                } else if (level <= 30) {
                    msg = mElectricMap.remove("30");
                } else if (level <= 40) {
                    msg = mElectricMap.remove("40");
                }
            }

            // An older dialog still on screen is dismissed before a new one is built, so at most
            // one battery dialog shows.
            if (!TextUtils.isEmpty(msg)) {
                if (mElectricDialog != null && mElectricDialog.isShowing()) mElectricDialog.dismiss();
                mElectricDialog = new CommonDialog(mActivity);
                mElectricDialog.setHideCancelButton(true);
                mElectricDialog.setPositiveBtnText("知道了");
                mElectricDialog.setTitle(msg);
                mElectricDialog.setBtnPositiveListener(view -> mElectricDialog.dismiss());
                mElectricDialog.show();
            }
        }
    }

    //电量提示------end

    public static ClassTopFragment newInstance(ClassTopBean classTopBean) {
        Bundle args = new Bundle();
        // The bean travels as a Serializable argument so it survives fragment re-creation;
        // onActivityCreated reads it back under the same key.
        args.putSerializable("classTopBean", classTopBean);
        ClassTopFragment fragment = new ClassTopFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_top;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            classTopBean = (ClassTopBean) getArguments().getSerializable("classTopBean");
            // Without a bean the fragment skips all setup, including the skin color and the
            // battery check.
            if(classTopBean == null){
                return;
            }
            mClassType = classTopBean.getClassType();
            lessonId = classTopBean.getLessonId();
            lessonUid = classTopBean.getLessonUid();
        }


        // Lesson type 1 shows the label text; any other type hides the label.
        if (classTopBean.getLessonType() == 1) {
            classType.setText("测评课");
            classType.setVisibility(View.VISIBLE);
        } else {
            classType.setVisibility(View.GONE);
        }
        className.setText(classTopBean.getSubject());

        //上课时间: xx:xx:xx
        long diffSeconds = (classTopBean.getEndTime() - classTopBean.getStartTime()) / 1000;
        int second = (int) diffSeconds;
        classTime.setText(DateUtils.formatDuration(second));
        // Creating the dialog without showing it lets its cached color for this lesson reach the
        // activity at once.
        createSkinDialog(false);
        if (getActivity() != null) {
            ((ClassRoomActivity) getActivity()).setSkinColor(mSettingSkinDialog.getCacheSkinColorResId(lessonId));
        }
        // The map must be filled before the entry check; otherwise every lookup would return null.
        initElectricAmountHint();
        execElectricAmountHint(true);
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled here so their callbacks cannot touch views or post events after the
        // fragment is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
            classOverTimeCount = null;
        }

        mElectricHandler.removeCallbacksAndMessages(null);
        if (mElectricDialog != null && mElectricDialog.isShowing()) mElectricDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.classBack, R.id.classQuestion, R.id.classRefresh, R.id.classSkin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classBack:
                if (mClassType == ClassType.ONE_TO_ONE) {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_tuichu", lessonId, lessonUid);
                } else {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_tuichu", lessonId, lessonUid);
                }
                if (mListener != null) {
                    mListener.onBackPressed();
                }
                break;
            case R.id.classQuestion:
                if (mClassType == ClassType.ONE_TO_ONE) {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shagke_zaixianbangzhu", lessonId, lessonUid);
                } else {
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shagke_zaixianbangzhu", lessonId, lessonUid);
                }
                showOnLineHelp();
                break;
            case R.id.classRefresh:
                if (mListener != null) {
                    mListener.classroomRefresh();
                }
                break;
            case R.id.classSkin:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes");
                createSkinDialog(true);
                break;
        }
    }

    /**
     * Asks the host to contact the teacher, then uploads the media engine log tagged with the
     * user's mobile and the lesson uid. Reads classTopBean, so it relies on setup having run.
     */
    private void showOnLineHelp() {

        if (mListener != null) {
            mListener.contactTeacher();
        }
        // 上传媒体日志
        ZMMediaEngine.getInstance().upload(getActivity(),
                new ZMMediaLogRequestArgs()
                        .setMobile(classTopBean.getUserMobile())
                        .setSessionId("")
                        .setLessonUid(lessonUid));

    }

    /**
     * Starts or restarts the minute battery loop; the loop begins only when this is called.
     */
    public void sendElectricLoopHandler() {
        mElectricHandler.removeCallbacksAndMessages(null);
        mElectricHandler.sendEmptyMessageDelayed(0, 60 * SECOND);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent lessonBeginEvent) {
        // The help button becomes visible only once the lesson has started.
        classQuestion.setVisibility(View.VISIBLE);
        //剩余上课时间
        long beginTime = Long.parseLong(lessonBeginEvent.getBeginTime());
        // The result is in milliseconds despite the name: lesson length minus beginTime, in the
        // units CountDownTimer takes. For example, a 2,700,000 ms lesson with beginTime 600,000
        // leaves 2,100,000, a 35-minute countdown. A non-numeric beginTime throws
        // NumberFormatException above.
        long diffSeconds = classTopBean.getEndTime() - classTopBean.getStartTime() - beginTime;
        if (diffSeconds > 0) {
            // A repeated start event while a timer exists only refreshes the displayed time via
            // onTick; the timer keeps its original schedule.
            if (timeCount == null) {
                timeCount = new TimeCount(diffSeconds, SECOND);
                timeCount.start();
            } else {
                timeCount.onTick(diffSeconds);
            }
        } else {
            if (classOverTimeCount != null) classOverTimeCount.cancel();
            // Overtime already used is taken off the 30-minute window: a diffSeconds of -600,000
            // starts the timer at 1,200,000 ms. Cancelling any earlier timer keeps a single
            // overtime count running.
            classOverTimeCount = new ClassOverTimeCount(HALF_HOUR + diffSeconds, SECOND);
            classOverTimeCount.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent lessonEndBean) {
        // Timers are cancelled but left non-null, so a later start event refreshes the display
        // through the existing timeCount instead of creating a new timer.
        if (timeCount != null) {
            timeCount.cancel();
        }

        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
        }
    }

    //网络状态

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonTopNetStatusEvent(LessonTopNetStatusEvent netStatusEvent) {
        Logger.d(TAG + ": " + "getNetStatus:" + netStatusEvent.getNetStatus());

        // Unknown values show the same icon as level1.
        switch (netStatusEvent.getNetStatus()) {
            case LessonTopNetStatusEvent.level1:
                classNet.setImageResource(R.drawable.icon_statusbar_wifi_5);
                break;
            case LessonTopNetStatusEvent.level2:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi_3);
                break;
            case LessonTopNetStatusEvent.level3:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi_2);
                break;
            case LessonTopNetStatusEvent.level4:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi_1);
                break;
            case LessonTopNetStatusEvent.level5:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi);
                break;
            default:
                classNet.setImageResource(R.drawable.icon_statusbar_wifi_5);
                break;

        }
    }

    /**
     * 上课倒计时，结束后启动拖堂计时
     */

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");

            if (classTime != null) {
                classTime.setText("00:00:00");
            }
            // Overtime starts only if none exists, so an overtime timer already launched by a
            // start event is not duplicated.
            if (classOverTimeCount == null) {
                classOverTimeCount = new ClassOverTimeCount(HALF_HOUR, SECOND);
                classOverTimeCount.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (classTime != null) {
                // Seconds are truncated, so 59,999 ms displays as 59.
                int second = (int) (millisUntilFinished / 1000);
                String textTime = DateUtils.formatDuration(second);
                classTime.setText(textTime);
            }
        }
    }

    /**
     * 拖堂计时，显示为 -xx:xx:xx，结束时发出课程结束事件
     */
    class ClassOverTimeCount extends CountDownTimer {
        public ClassOverTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");
            // Lesson type 3 ends overtime silently, with no text change and no end event.
            if ((classTopBean.getLessonType()) != 3) {
                if (classTime != null) {
                    classTime.setText("-00:30:00");
                }
                if (((ClassRoomActivity) getActivity()) != null) {
                    // The end event is posted only while an activity is attached; this fragment's
                    // own subscriber then cancels both timers.
                    EventBusUtils.post(new LessonEndEvent(""));
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (classTime != null) {
                String text;
                int second = (int) (millisUntilFinished / 1000);
                // Converts time remaining into overtime elapsed. With 1,500,000 ms left, second is
                // 1500, and |1500 - 1800| gives 300 seconds, shown with a leading minus.
                second = Math.abs(second - (1800));
                text = "-" + DateUtils.formatDuration(second);
                classTime.setText(text);
            }
        }
    }


    /**
     * Each use checks the listener for null, so taps before this call only log analytics or upload
     * logs.
     */
    public void setTopClickListener(TopClickListener listener) {
        mListener = listener;
    }

    public interface TopClickListener {
        void classroomRefresh();

        void onBackPressed();

        void contactTeacher();
    }

    /**
     * Reveals the time, refresh and skin controls; it needs bound views, so it must run after the
     * view exists.
     */
    public void setTopLayoutVisible() {
        classTime.setVisibility(View.VISIBLE);
        classRefresh.setVisibility(View.VISIBLE);
        classSkin.setVisibility(View.VISIBLE);
    }
}
