package com.cyvozo.children.parents.am.widget.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down timer on the main thread that can be paused; start() after pause() goes on from the
 * time that was left.
 */
public abstract class TickTimer {
    private final long interval;
    private long remaining;
    private long stopAt;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public TickTimer(long millisInFuture, long interval) {
        this.remaining = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running || remaining <= 0) return;
        running = true;
        stopAt = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (!running) return;
        running = false;
        remaining = Math.max(0, stopAt - SystemClock.elapsedRealtime());
        handler.removeCallbacks(tick);
    }

    public synchronized void cancel() {
        running = false;
        remaining = 0;
        handler.removeCallbacks(tick);
    }
}
