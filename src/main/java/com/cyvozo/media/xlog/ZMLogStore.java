/*
 * Wraps the xlog native logger in a lazily created singleton that writes app logs to files and
 * falls back to logcat when a call fails. Callers get the instance, optionally call setDebug, then
 * call initXlog(Application), which loads the native libraries and opens an appender. The track
 * methods then write at each level through the xlog Log facade, and flushTrack and closeTrack
 * manage the appender. Exceptions are caught and passed to ExceptionReporter rather than thrown to
 * the caller.
 */
package com.cyvozo.media.xlog;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.google.a.a.a.a.a.ExceptionReporter;
import com.tencent.mars.xlog.Log;

/**
 * App日志存储
 */
public class ZMLogStore {
    /**
     * Logcat tag used only for this class's own fallback messages, never for entries written
     * through xlog.
     */
    private String TAG = "zm_media";

    /**
     * Empty tag sent with every xlog entry, so the stored lines are written under an empty tag.
     */
    private String TAG_NULL = "";

    /**
     * Read only in initXlogWithPrefix, so it must be set before initXlog to change the appender
     * level and console output.
     */
    private boolean debug = false;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ZMLogStore instance = null;

    /**
     * Private, so getInstance is the only way the object gets created.
     */
    private ZMLogStore() {
    }

    /**
     * 存储App日志(info)
     */
    public void track(String data) {
        // Any Exception from the xlog call is reported and echoed to logcat at the same level, so
        // a logging failure never reaches the caller; the other track methods follow the same
        // pattern.
        try {
            Log.i(TAG_NULL, data);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.i(TAG, "track error > " + e.getMessage());
        }
    }

    /**
     * 存储App日志(E)
     */
    public void trackE(String data) {
        try {
            Log.e(TAG_NULL, data);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.e(TAG, "track error > " + e.getMessage());
        }
    }

    /**
     * 存储App日志(D)
     */
    public void trackD(String data) {
        try {
            Log.d(TAG_NULL, data);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.d(TAG, "track error > " + e.getMessage());
        }
    }

    /**
     * 存储App日志(V)
     */
    public void trackV(String data) {
        try {
            Log.v(TAG_NULL, data);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.v(TAG, "track error > " + e.getMessage());
        }
    }

    /**
     * 存储App日志(W)
     */
    public void trackW(String data) {
        try {
            Log.w(TAG_NULL, data);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.w(TAG, "track error > " + e.getMessage());
        }
    }

    /**
     * 关闭日志存储
     */
    public void closeTrack() {
        try {
            Log.appenderClose();
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.i(TAG, "closeTrack error > " + e.getMessage());
        }
    }

    /**
     * 立即刷新
     */
    public void flushTrack() {
        try {
            // Passing true asks xlog for a synchronous flush, so buffered entries are written
            // before this returns.
            Log.appenderFlush(true);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.i(TAG, "flushTrack error > " + e.getMessage());
        }
    }

    /**
     * 获取单例
     */
    public static ZMLogStore getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (ZMLogStore.class) {
                if (instance == null) {
                    instance = new ZMLogStore();
                }
            }
        }
        return instance;
    }

    public ZMLogStore setDebug(boolean debug) {
        this.debug = debug;
        // Returns the shared instance so calls can chain, e.g.
        // getInstance().setDebug(true).initXlog(app); it is the same object as this, because the
        // constructor is private.
        return instance;
    }

    /**
     * 初始化日志库，产生独立的Log文件夹
     */
    public ZMLogStore initXlog(Application app) {
        try {
            com.b.a.ContextInitializer.init(app);
            // Native libraries are loaded before the appender is opened, because
            // initXlogWithPrefix calls into them.
            initXlogLibrary();
            initXlogWithPrefix(app, "app");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e(TAG, "xlog error > " + e.getMessage());
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.e(TAG, "xlog error > " + e.getMessage());
        }
        return instance;
    }

    private void initXlogLibrary() {
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    private void initXlogWithPrefix(Application app, String prefix) {
        // The cache stays in app-private storage, while logs go to external storage under the
        // package name, e.g. /storage/emulated/0/com.example.app/log; if getPackageName returns
        // null, the concatenation gives a .../null/log path.
        String cachePath = app.getFilesDir() + "/xlog";
        String packageName = getPackageName(app);
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName + "/log";
        android.util.Log.i(TAG, "xlog logPath > " + logPath);
        // 调试模式下输出更详细的日志级别，并同时打印到控制台
        if (debug) {
            // Only the first argument and console output differ between the branches; the cache
            // path, log path, file prefix and fixed key string are shared.
            com.tencent.mars.xlog.Xlog.appenderOpen(1, 0, cachePath, logPath, prefix, "83c3dd21603f8aea15034f4d5d2525850d99e86cf5d9206a78fe767aea45033eba85e47939260535625d9baee5703242f2521b6346259b3b81356b1c67bb54d6");
            com.tencent.mars.xlog.Xlog.setConsoleLogOpen(true);
        } else {
            com.tencent.mars.xlog.Xlog.appenderOpen(2, 0, cachePath, logPath, prefix, "83c3dd21603f8aea15034f4d5d2525850d99e86cf5d9206a78fe767aea45033eba85e47939260535625d9baee5703242f2521b6346259b3b81356b1c67bb54d6");
            com.tencent.mars.xlog.Xlog.setConsoleLogOpen(false);
        }
        // Set after the appender is open, so the Log facade used by the track methods writes
        // through this Xlog implementation.
        com.tencent.mars.xlog.Log.setLogImp(new com.tencent.mars.xlog.Xlog());
    }

    /**
     * 以指定后缀区分日志文件
     */
    public void initXlog(Application app, String versionCode) {
        try {
            // The prefix carries the version, e.g. versionCode "12" gives "app_12". This method
            // neither loads the native libraries nor calls ContextInitializer, so it relies on an
            // earlier initXlog(Application).
            initXlogWithPrefix(app, "app" + "_" + versionCode);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            android.util.Log.e(TAG, "xlog error > " + e.getMessage());
        }
    }

    /**
     * 获取包名，一般用作文件的存储的区分。
     */
    public synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            // On any failure the exception is reported and null is returned to the caller.
            packageName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return packageName;
    }
}
