package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A "send code" text that counts seconds down while a sent code is fresh: it shows "Ns", ignores
 * taps, and gives back its own text when the count ends or is stopped.
 */
public class CountDownTextView extends AppCompatTextView {

    /** A tap outside the countdown. */
    public interface OnCountDownClickListener {
        void onClick();
    }

    private CharSequence idleText;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left <= 0) {
                stopCountDown();
            } else {
                setText(left + "s");
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCounting() {
        return left > 0;
    }

    public void startCountDown(int seconds) {
        removeCallbacks(tick);
        if (left <= 0) {
            idleText = getText();
        }
        left = seconds;
        setEnabled(false);
        setText(left + "s");
        postDelayed(tick, 1000);
    }

    public void stopCountDown() {
        removeCallbacks(tick);
        if (left > 0 || idleText != null) {
            setText(idleText);
        }
        left = 0;
        setEnabled(true);
    }

    public void setOnClickListener(OnCountDownClickListener listener) {
        setOnClickListener(v -> {
            if (!isCounting()) {
                listener.onClick();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
