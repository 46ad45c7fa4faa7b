// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/** Runs tasks in order on one looper thread. */
public class LooperExecutor implements Executor {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void requestStart() {
        if (thread != null) return;
        thread = new HandlerThread("LooperExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (handler != null) handler.post(command);
    }
}
