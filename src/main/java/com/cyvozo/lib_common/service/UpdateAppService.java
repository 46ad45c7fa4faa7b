/*
 * Downloads an update APK and starts the system installer for it, showing progress in a
 * notification while the download runs. onStartCommand reads the URL, version and flag extras into
 * fields, builds the target path from the version, and cleans out any earlier copy before starting
 * a FileDownloader task. The task's listener callbacks read the same fields: progress updates the
 * notification, and completion cancels it, marks the file executable, posts it on the event bus
 * and calls installApk. The path must pass isInsideDir before anything is deleted or downloaded.
 */
package com.cyvozo.lib_common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.event.FileBean;
import com.cyvozo.lib_common.constants.AppConstants2;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUriUtils;
import com.cyvozo.lib_common.util.FileUtils2;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 下载新版本安装包并安装的服务
 */
public class UpdateAppService extends Service {

    private static final String TAG = UpdateAppService.class.getSimpleName();
    /**
     * Read once when the class loads; used as the notification channel's user-visible name on
     * Android 8.0 and later.
     */
    private static final String APP_NAME = AppUtils.getAppName();
    private static final int NOTIFICATION_ID = 1;
    /**
     * The builder created in onStartCommand and the channel created in updateNotificationProgress
     * must use this same ID, or on Android 8.0+ the notification would point at a channel that
     * does not exist.
     */
    private static final String CHANNEL_ID = "channel_childs_am_s_" + NOTIFICATION_ID;

    /**
     * Written on each onStartCommand and read later by the download listener, cleanDownloadDir and
     * installApk, so a second start overwrites them.
     */
    private String downloadUrl;
    private String versionNum;
    private String apkPath;
    private boolean isInterfaceUpdate;

    private File apkFile;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(TAG + "onStartCommand");
        // A sticky service can be restarted with a null intent; there is nothing to download then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        downloadUrl = intent.getStringExtra("updateUrl");
        versionNum = intent.getStringExtra("versionNum");
        isInterfaceUpdate = intent.getBooleanExtra("isInterfaceUpdate", false);
        Logger.i(TAG + "updateUrl:" + downloadUrl + ";versionNum:" + versionNum);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(UpdateAppService.this, CHANNEL_ID);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        // For example, versionNum "2.1.0" gives CACHE_DIR_PATH + "apk/2.1.0.apk"; a missing extra
        // gives "apk/null.apk", because string concatenation turns null into "null".
        apkPath = AppConstants2.CACHE_DIR_PATH + "apk/" + versionNum + ".apk";
        Logger.i(TAG + "path---------------------------" + apkPath);
        // Refuses a versionNum that would put the file outside the apk directory, such as one
        // containing "../". This check runs before cleanDownloadDir, so a rejected path never
        // deletes anything.
        if (!isInsideDir(new File(AppConstants2.CACHE_DIR_PATH + "apk/"), new File(apkPath))) {
            Logger.i(TAG + "invalid versionNum:" + versionNum);
            return super.onStartCommand(intent, flags, startId);
        }
        // The title and small icon come from the application's manifest label resource and icon.
        String label = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(label).setSmallIcon(icon);
        // Runs before the task is created, so an APK already at apkPath, together with everything
        // else in its directory, is removed first.
        cleanDownloadDir();//清除下载目录
        FileDownloader.getImpl().create(downloadUrl).setPath(apkPath).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // soFarBytes is widened to long before the multiply, because 100 * soFarBytes
                // overflows int once more than about 21 MB have arrived. Example: 5,000,000 of
                // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                int progress = (int) (100 * ((long)soFarBytes) / totalBytes);
                Logger.i(TAG + "progress:" + progress + ";;soFarBytes:" + soFarBytes + ";;totalBytes:" + totalBytes);
                updateNotificationProgress(progress);
            }
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Logger.i(TAG + "error");
                ToastUtils.showShort("应用下载失败，请在后台关闭应用再试！", 1);
            }
            @Override
            protected void warn(BaseDownloadTask task) {
                // FileDownloader calls warn when the same task is already pending or running, so
                // no second download starts and the user is told one is in progress.
                super.warn(task);
                ToastUtils.showShort("正在下载中...", 1);
            }
            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                // The order matters here: apkFile is assigned before installApk, which returns
                // early while it is null or the file is missing.
                notificationManager.cancel(NOTIFICATION_ID);
                UpdateAppService.grantExecutePermission(apkPath);
                UpdateAppService.this.apkFile = new File(apkPath);
                EventBusUtils.post(new FileBean(UpdateAppService.this.apkFile));
                installApk();
            }
            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                Logger.i(TAG + "started");
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载新的安装包之前,如果旧的安装包已存在,则清除下载目录
     */
    private void cleanDownloadDir() {
        // Deletes the whole parent directory ("apk/"), not only this version's file, but only when
        // this version's file already exists.
        apkFile = new File(apkPath);
        if (apkFile == null)
            return;
        if (!apkFile.exists())
            return;
        FileUtils2.deleteDir(apkFile.getParentFile().getPath());
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Both paths are made canonical, which resolves ".." and symlinks. The separator is
            // appended so that a sibling such as ".../apk2/x.apk" does not match the prefix
            // ".../apk". An IOException counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startService.
        return null;
    }

    /**
     * 安装apk
     */
    private void installApk() {
        if (apkFile == null)
            return;
        if (!apkFile.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Both branches set the same URI and MIME type. From Android 7.0 the read grant lets the
        // installer open the URI. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
        // Service context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileUriUtils.getUriForFile((this), apkFile),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            intent.setDataAndType(FileUriUtils.getUriForFile((this), apkFile),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void updateNotificationProgress(int progress) {
        final Notification notification;
        //新建通知（兼容Android 8.0以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called on every progress tick; creating a channel whose ID already exists does not
            // add a duplicate. IMPORTANCE_LOW keeps the updates silent.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, APP_NAME, NotificationManager.IMPORTANCE_LOW);
            //添加渠道
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);

            // setProgress(100, progress, false) draws a determinate bar on the same 0–100 scale
            // computed in progress(). setOngoing keeps the user from swiping it away until
            // completed() cancels it.
            notification = notificationBuilder.setChannelId(CHANNEL_ID)
                    .setOngoing(true)
                    .setContentText(getString(R.string.download_progress, progress))
                    .setProgress(100, progress, false)
                    .build();
        } else {
            notification = notificationBuilder
                    .setOngoing(true)
                    .setContentText(getString(R.string.download_progress, progress))
                    .setProgress(100, progress, false)
                    .build();
        }
        //发送该通知
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 将文件权限设置为777
     * @param path
     */
    public static void grantExecutePermission(String path) {
        // Runtime.exec(String) splits the command on whitespace and starts the process. This
        // method neither waits for it nor checks its exit status, and an IOException is only
        // printed.
        String cmd = "chmod 777 " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
