/*
 * Shows the lesson clock in a bottom bar and posts a FullScreenBean when the full-screen button is
 * tapped. It first shows the planned length, endTime minus startTime from the arguments. A
 * LessonStartBean then starts either a countdown to the start or, if no time is left, a 30-minute
 * overtime timer shown as a negative time in the warning colour. The countdown hands over to the
 * overtime timer when it finishes, and the overtime timer posts a LessonEndBean when it runs out.
 * Any LessonEndBean, this fragment's own included, cancels both timers, as does onDestroy.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.FullScreenBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonEndBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LessonStartBean;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonBottomFragment extends BaseButterKnifeFragment {

    public static final String TAG = "LessonBottomFragment";

    @BindView(R.id.class_time)
    TextView mClassTime;

    @BindView(R.id.iv_fullscreen)
    public ImageView mFullscreen;
    /**
     * Milliseconds read from the arguments in onActivityCreated; both stay 0 when no arguments are
     * set.
     */
    private long startTime;
    private long endTime;
    private LessonStartCountdownTimer startTimer;
    private OvertimeCountdownTimer overtimeTimer;

    /**
     * putLong unboxes both values, so a null argument throws NullPointerException here.
     */
    public static LessonBottomFragment newInstance(Long startTime, Long endTime) {

        Bundle bundle = new Bundle();
        bundle.putLong("startTime", startTime);
        bundle.putLong("endTime", endTime);

        LessonBottomFragment fragment = new LessonBottomFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_current_lesson_bottom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 获取开始时间
        Bundle arguments = getArguments();

        if (arguments != null) {
            startTime = arguments.getLong("startTime");
            endTime = arguments.getLong("endTime");
        }

        // Milliseconds to whole seconds cast to int: a 3,600,000 ms span becomes 3600 seconds for
        // formatDuration.
        String recourse = DateUtils.formatDuration((int) ((endTime - startTime) / 1000));
        mClassTime.setText(recourse);

        mFullscreen.setOnClickListener(view -> {
            EventBusUtils.post(new FullScreenBean());
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }

        if (overtimeTimer != null) {
            overtimeTimer.cancel();
            overtimeTimer = null;
        }
        // Logs the same class_back event to both analytics agents if the host activity is still
        // available.
        if (getActivity() != null) {
            MobclickAgent.onEvent(getActivity(), "class_back");
            TCAgent.onEvent(getActivity(), "class_back");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * true switches the clock text to the warning colour, and false switches it back to
     * common_white_color.
     */
    public void setTimeWarning(boolean isSet) {

        if (isSet) {
            mClassTime.setTextColor(Color.parseColor("#FB4747"));
        } else {
            mClassTime.setTextColor(getResources().getColor(R.color.common_white_color));
        }
    }

    /**
     * Runs on the main thread, so it may touch mClassTime and create CountDownTimers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStartAction(LessonStartBean startBean) {

        // A non-numeric begintime throws NumberFormatException.
        long begintime = Long.parseLong(startBean.begintime);
        // Milliseconds left before the start: with a 3,600,000 ms span, a begintime of 3,000,000
        // gives 600,000, a ten-minute countdown, and 3,900,000 gives -300,000.
        long startLessonTime = (endTime - startTime) - begintime;

        if (startLessonTime > 0) { // 上课前就进入教室
            if (startTimer == null) {
                startTimer = new LessonStartCountdownTimer(startLessonTime, 1000);
                startTimer.start();
            } else {
                // An existing countdown only has its display refreshed to the new value; its
                // schedule is not restarted.
                startTimer.onTick(startLessonTime);
            }
        } else {
            setTimeWarning(true);
            if (overtimeTimer != null) {
                overtimeTimer.cancel();
            }
            // startLessonTime is zero or negative here, so the overtime window shrinks by the time
            // already past: -300,000 gives 1,500,000 ms, 25 of the 30 minutes.
            overtimeTimer = new OvertimeCountdownTimer(1000 * 60 * 30 + startLessonTime, 1000);
            overtimeTimer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndAction(LessonEndBean bean) {

        if (startTimer != null) {
            startTimer.cancel();
        }
        if (overtimeTimer != null) {
            overtimeTimer.cancel();
        }
    }

    // 上课前计时
    class LessonStartCountdownTimer extends CountDownTimer {

        public LessonStartCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (mClassTime != null) {
                mClassTime.setText("00:00:00");
            }

            // Starts a full 30-minute overtime timer unless a start event already created one.
            if (overtimeTimer == null) {
                overtimeTimer = new OvertimeCountdownTimer(1000 * 60 * 30, 1000);
                overtimeTimer.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mClassTime != null) {

                // 5分钟内进入
                if (millisUntilFinished < (1000 * 60 * 5)) {
                    setTimeWarning(true);
                }
                mClassTime.setText(DateUtils.formatDuration((int) (millisUntilFinished / 1000)));
            }
        }
    }

    // 进入超时计时
    class OvertimeCountdownTimer extends CountDownTimer {

        public OvertimeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (mClassTime != null) {
                mClassTime.setText("-00:30:00");
                // The cast requires a CurrentLessonActivity host; the end event is posted only
                // while attached, and this fragment's own onLessonEndAction receives it too.
                CurrentLessonActivity activity = (CurrentLessonActivity) getActivity();
                if (activity != null) {
                    LessonEndBean endBean = new LessonEndBean();
                    EventBusUtils.post(endBean);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mClassTime != null) {
                // Shows the time elapsed past the start: 1,500,000 ms left gives |1500 - 1800| =
                // 300 seconds, drawn with a leading minus.
                mClassTime.setText("-" + DateUtils.formatDuration(Math.abs((int) (millisUntilFinished / 1000) - 30 * 60)));
            }
        }
    }
}
