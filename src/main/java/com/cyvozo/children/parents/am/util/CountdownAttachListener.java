/*
 * Ties a CountdownView to a view's attach state: attaching runs a countdown of delaySeconds, and
 * detaching stops it.
 */
package com.cyvozo.children.parents.am.util;

import android.view.View;

import com.cyvozo.children.parents.am.widget.countdown.CountdownView;

public class CountdownAttachListener implements View.OnAttachStateChangeListener {

    private int delaySeconds;

    private CountdownView countdownView;

    public CountdownAttachListener(int delaySeconds, CountdownView countdownView) {
        this.delaySeconds = delaySeconds;
        this.countdownView = countdownView;
    }

    // 剩余时间大于 0 时开始倒计时，否则停止并重置
    private void runCountdown(CountdownView countdownView, long delay) {
        if (countdownView == null) return;

        if (delay > 0) {
            countdownView.start(delay);
        } else {
            countdownView.stop();
            countdownView.reset();
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // The seconds are multiplied by 1000 before reaching start, e.g. 5 becomes 5000; a value
        // of 0 or less stops and resets instead.
        runCountdown(countdownView, delaySeconds * 1000);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (countdownView != null) {
            // Detaching only stops and does not reset, so the next attach starts again from the
            // full delaySeconds.
            countdownView.stop();
        }
    }
}
