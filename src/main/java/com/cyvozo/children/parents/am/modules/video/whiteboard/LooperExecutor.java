package com.cyvozo.children.parents.am.modules.video.whiteboard;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * A single background thread with a looper: tasks run one at a time, in the order given.
 * requestStart() starts the thread; tasks given before that are dropped.
 */
public class LooperExecutor implements Executor {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void requestStart() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("LooperExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void requestStop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (handler != null) {
            handler.post(command);
        }
    }
}
