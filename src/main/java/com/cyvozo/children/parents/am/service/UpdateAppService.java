/*
 * Downloads an update APK from the URL and version passed in the start intent, shows its progress
 * in a low-priority notification, then asks the system to install it. onStartCommand reads the
 * extras, prepares the notification builder, clears the APK cache folder and starts a
 * FileDownloader task. The task's listener drives the rest: progress goes to updateProgress, and
 * completion cancels the notification, widens the file's read access, posts a
 * DownloadApkCompletedEvent and calls installApk. The instance fields are set on each start and
 * read later by the callbacks, so a second start overwrites them.
 */
package com.cyvozo.children.parents.am.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.event.DownloadApkCompletedEvent;
import com.cyvozo.lib_common.constants.AppConstants2;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUriUtils;
import com.cyvozo.lib_common.util.FileUtils2;

import java.io.File;

public class UpdateAppService extends Service {
    private String updateUrl;
    private String versionNum;
    /**
     * The same id is used by notify and cancel, so completion removes the progress notification
     * instead of leaving a second one.
     */
    private static final int notificationId = 1;
    private static final String channelId = "channel_childs_am_s_1";
    private static final String tag = UpdateAppService.class.getSimpleName();
    private String apkPath;
    /**
     * Static, so it is read once when the class loads and becomes the notification channel's
     * visible name.
     */
    private static final String appName = AppUtils.getAppName();

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private File apkFile;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(tag + "onStartCommand");
        // With no intent there is no URL, so nothing is downloaded and only the default return
        // value is given.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else {

            updateUrl = intent.getStringExtra("updateUrl");
            versionNum = intent.getStringExtra("versionNum");
            Logger.i(tag + "updateUrl:" + updateUrl + ";versionNum:" + versionNum);


            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
            // For example, versionNum "2.1" gives CACHE_DIR_PATH + "apk/2.1.apk", and a missing
            // extra gives "null.apk".
            apkPath = AppConstants2.CACHE_DIR_PATH + "apk/" + versionNum + ".apk";
            Logger.i(tag + "path---------------------------" + apkPath);
            String name = getString(getApplicationInfo().labelRes);
            int icon = getApplicationInfo().icon;
            notificationBuilder.setContentTitle(name).setSmallIcon(icon);

            // This must run before the download starts, because it empties the whole parent folder
            // and would otherwise delete the new file.
            clearApkDirectory();
            FileDownloader.getImpl().create(updateUrl)
                    .setPath(apkPath)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void started(BaseDownloadTask task) {
                            super.started(task);
                            Logger.i(tag + "started");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            // Multiplying by 100L makes the product a long, so large files do not
                            // overflow int; for example, 15,000,000 of 60,000,000 bytes gives 25.
                            int progress = (int) (soFarBytes * 100L / totalBytes);
                            Logger.i(tag + "progress:" + progress + ";;soFarBytes:" + soFarBytes + ";;totalBytes:" + totalBytes);
                            updateProgress(progress);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            super.warn(task);
                            // FileDownloader calls warn when a task for the same URL and path is
                            // already pending or running, so the user is only told a download is
                            // under way.
                            ToastUtils.showShort("正在下载中...");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            notificationManager.cancel(notificationId);
                            // Runs before the file is handed on, so other processes such as the
                            // installer can read it.
                            makeWorldAccessible(apkPath);
                            apkFile = new File(apkPath);
                            EventBusUtils.post(new DownloadApkCompletedEvent(apkFile));
                            installApk();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            Logger.i(tag + "error");
                            // The progress notification stays on screen in this case; only a toast
                            // reports the failure.
                            ToastUtils.showShort("应用下载失败，请在后台关闭应用再试！");
                        }
                    }).start();

            return super.onStartCommand(intent, flags, startId);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void updateProgress(int progress) {
        Notification build;
        // Channels are only available from Android 8.0, and creating a channel that already exists
        // again leaves it in place, so repeating this on every progress update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0特性NotificationChannel
            NotificationChannel channel = new NotificationChannel(channelId, appName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            // Hides the download notification on the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
            build = notificationBuilder
                    .setChannelId(channelId)
                    .setOngoing(true)
                    .setContentText(getString(R.string.download_progress, progress))
                    .setProgress(100, progress, false)
                    .build();
        } else {
            build = notificationBuilder
                    .setOngoing(true)
                    .setContentText(getString(R.string.download_progress, progress))
                    .setProgress(100, progress, false)
                    .build();
        }
        // Notifying with a fixed id replaces the earlier progress notification rather than adding
        // another one.
        notificationManager.notify(notificationId, build);
    }

    private void installApk() {
        // Returns silently when the download left no file.
        if (apkFile != null && apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Both branches pass a content URI from FileUriUtils; only 7.0 and later also add the
            // read grant the receiving installer needs to open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                intent.setDataAndType(FileUriUtils.getUriForFile(this, apkFile), "application/vnd.android.package-archive");
                // A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to start
                // an activity from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                intent.setDataAndType(FileUriUtils.getUriForFile(this, apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Passing false as the second argument applies read access to everyone, not just the owner;
     * the boolean result is ignored and only SecurityException is caught.
     */
    public static void makeWorldAccessible(String path) {

        File file = new File(path);

        try {
            file.setReadable(true, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    private void clearApkDirectory() {
        apkFile = new File(apkPath);
        // The folder is emptied only when a file for this exact version already exists; otherwise
        // older APKs are left in place.
        if (apkFile != null && apkFile.exists()) {
            FileUtils2.clearDir(apkFile.getParentFile());
        }
    }

}
