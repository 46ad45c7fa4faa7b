package com.cyvozo.children.parents.am.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text countdown (HH:MM:SS) of a lesson's start. start(ms) runs it, stop() halts it, reset()
 * shows zero; an interval listener hears the remaining milliseconds at its own pace.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private CountDownTimer timer;
    private long interval;
    private long lastIntervalTime;
    private OnCountdownIntervalListener intervalListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            reset();
            return;
        }
        lastIntervalTime = millisecond;
        show(millisecond);
        timer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long remain) {
                show(remain);
                if (intervalListener != null && lastIntervalTime - remain >= interval) {
                    lastIntervalTime = remain;
                    intervalListener.onInterval(CountdownView.this, remain);
                }
            }

            @Override
            public void onFinish() {
                reset();
                if (intervalListener != null) {
                    intervalListener.onInterval(CountdownView.this, 0);
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reset() {
        show(0);
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    private void show(long millisecond) {
        long seconds = millisecond / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
