/*
 * Shows a countdown as a progress bar and a seconds label, driven by a TickTimer that passes each
 * remaining-millisecond value to updateTime. When the remaining time first falls to finalTime
 * seconds or below, the bar turns to the red drawable, the shaking-clock SVGA animation loads and
 * the countdown sound plays through the shared MediaPlayerManager. Both stop and the timer's
 * finish restore the default clock icon and silence the sound, but only finish notifies the
 * TimerListener.
 */
package com.cyvozo.children.parents.am.widget.countdown;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.util.SvgaLoader;

public class AnswerQuestionCountDown extends FrameLayout {


    /**
     * start cancels any previous timer before replacing it, and stop sets this back to null.
     */
    private TickTimer timer;

    /**
     * finalTime 是否要播放晃动时钟的时间
     */
    private int finalTime = 5;

    private ProgressBar progressBar;
    private TextView timeText;
    private SVGAImageView svgaView;
    private Context context;
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Makes the clock, sound and red colour fire once per run; prepare clears it.
     */
    private boolean warningShown = false;

    public AnswerQuestionCountDown(Context context) {
        this(context, null);
    }

    public AnswerQuestionCountDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerQuestionCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_answer_question_countdown, null, false);
        progressBar = view.findViewById(R.id.process_bar);
        svgaView = view.findViewById(R.id.svga);
        timeText = view.findViewById(R.id.tv_time);
        addView(view);
    }

    private void resetView() {
        // The time is set before the icon and sound are reset, so if this zero value trips the
        // warning (for example, finalTime 0 with no earlier tick reaching it), the clock and sound
        // it starts are undone at once.
        updateTime(0);
        resetClockIcon();
        stopSound();
    }

    private void prepare(long durationMillis, long countDownInterval) {
        warningShown = false;
        resetClockIcon();
        stopSound();
        setProgressColor(true);

        // The bar's max comes from the second argument of start, while its progress is the
        // remaining milliseconds.
        initProgress((int)durationMillis, (int)countDownInterval);
        updateTime(durationMillis);
    }

    private void updateTime(long millis) {
        progressBar.setProgress((int) millis);
        progressBar.setSecondaryProgress((int) millis);
        // Rounds to the nearest second: 4500 ms shows 5 and 4499 ms shows 4, so 0 appears only in
        // the last half second.
        int countdown = Math.round(millis / (float) MILLIS_PER_SECOND);
        timeText.setText(countdown + "");
        // With the default finalTime of 5, the warning starts at or below 5000 ms; a 3000 ms start
        // triggers it on the first update inside prepare.
        if (millis <= finalTime * 1000 && !warningShown) {
            warningShown = true;
            playShakingClock();
            playCountdownSound();
            // 切换为红色
            setProgressColor(false);
        }
    }

    // 播放滴答滴答结束的声音
    private void playCountdownSound() {
        MediaPlayerManager.getInstance().play(context, R.raw.countdown_sound);
    }

    private void stopSound() {
        MediaPlayerManager.getInstance().stop();
    }
    // 播放晃动的时钟动画
    private void playShakingClock() {
        if (svgaView != null) {
            SvgaLoader.loadSvgaFromAssets(context, svgaView, "classroom/icon_shaking_clock.svga");
        }
    }
    //切换为默认时钟
    private void resetClockIcon() {
        if (svgaView != null) {
            svgaView.stopAnimation();
            svgaView.setImageResource(R.drawable.icon_class_timing);
        }
    }

    /**
     * 设置进度条颜色
     * true : 默认颜色
     * false : 红色
     * @param isBlue
     */
    private void setProgressColor(boolean isBlue) {
        Drawable drawable = context.getResources().getDrawable(isBlue ? R.drawable.progress_bar_timing : R.drawable.progress_bar_timing_red);
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * 倒计时多少秒的时候 播放滴答滴答声音和晃动时钟动画
     * @param time
     */
    public void setFinalTime(int time) {
        finalTime = time;
    }


    public interface TimerListener {
        void onFinish();
    }

    private TimerListener timerListener;
    public void setOnTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public void initProgress(int start, int duration) {
        progressBar.setMax(duration);
        // Integer division truncates here, but when this is called from prepare, updateTime
        // overwrites the label with the rounded value right after.
        timeText.setText(start / MILLIS_PER_SECOND + "");
    }

    public void start(long start, long duration) {
        // A non-positive start does nothing and leaves any running timer untouched.
        if (start <= 0) return;
        prepare(start, duration);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks every 10 ms, so the bar moves smoothly while the label changes once a second.
        timer = new TickTimer(start, 10L) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The reset runs before the listener, so the callback sees the view already at
                // zero with the default icon.
                resetView();
                if (timerListener != null) {
                    timerListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void stop() {
        // Unlike finish, this does not zero the bar or label, restore the blue drawable or call
        // the listener.
        resetClockIcon();
        stopSound();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
