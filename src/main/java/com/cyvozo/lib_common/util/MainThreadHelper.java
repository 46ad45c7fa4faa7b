package com.cyvozo.lib_common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行。runOnMain 与 runOnUiThread 是 runOnMainThread 的别名
 */
public class MainThreadHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 已在主线程则立即执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * 总是投递到主线程的消息队列
     */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
