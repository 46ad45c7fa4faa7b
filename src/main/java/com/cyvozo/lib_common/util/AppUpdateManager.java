/*
 * Offers an app update through one dialog owned by a process-wide instance. startUpdate checks the
 * activity and download info and builds a non-cancelable dialog once. Its confirm button first
 * checks the install-from-unknown-sources permission on Android 8.0 and later, then asks for
 * storage permissions through RxPermissions. When those are granted it dismisses the dialog and
 * starts UpdateAppService with the URL and version. release clears the dialog reference and
 * disposes the permission subscription.
 */
package com.cyvozo.lib_common.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.event.ThreeStringBean;
import com.cyvozo.lib_common.service.UpdateAppService;

import io.reactivex.disposables.Disposable;

public class AppUpdateManager {

    private AppUpdateManager() {}

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and JVM class initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static AppUpdateManager instance = new AppUpdateManager();
    }

    public static AppUpdateManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Shared across calls: non-null means a dialog was built and release has not run since.
     */
    private CommonDialog updateDialog;

    public void startUpdate(AppCompatActivity activity, ThreeStringBean info) {
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        // A missing activity, missing info or empty URL (getFirst) ends the call with the
        // "unavailable" toast before any dialog exists.
        if (activity == null || info == null || StringUtils2.isEmpty(info.getFirst())) {
            ToastUtils.showShort("功能暂不可用");
            return;
        }
        // Only release sets this field back to null, so while it is set, including after a
        // successful start that only dismissed the dialog, later calls just show the toast.
        if (null == updateDialog) {
            updateDialog = new CommonDialog(activity, info.getThird(), null, "立即升级", "取消");
            // Back presses and outside touches cannot close the dialog; only its buttons act on
            // it.
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
            updateDialog.setBtnPositiveListener(v -> {
                // From Android 8.0 on, installing the downloaded APK needs the "unknown sources" permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                    if (!canInstall) {
                        ToastUtils.showLong("安装权限没有被获取，请重新设置相关权限");
                        // Opens the system unknown-sources screen for this package. The dialog
                        // stays shown, so a later tap runs the check again.
                        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        activity.startActivity(intent);
                        return;
                    }
                }
                // Both storage permissions are asked for together, and the subscriber receives one
                // boolean for the pair.
                permissionDisposable = new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                updateDialog.dismiss();
                                Intent serviceIntent = new Intent(activity, UpdateAppService.class);
                                // The URL comes from getFirst and the version from getSecond of
                                // the same info the dialog was built with.
                                serviceIntent.putExtra("updateUrl", info.getFirst());
                                serviceIntent.putExtra("versionNum", info.getSecond());
                                serviceIntent.putExtra("isInterfaceUpdate", true);
                                activity.startService(serviceIntent);
                                ToastUtils.showShort("正在下载中....可在通知栏中查看下载进度！");
                            } else {
                                ToastUtils.showShort(activity.getString(R.string.no_permission_to_work));
                            }
                        });
            });
        } else {
            ToastUtils.showShort("功能暂不可用");
        }
    }

    private Disposable permissionDisposable;

    /**
     * Dismisses and drops the dialog so the next startUpdate can build a fresh one, and disposes
     * the stored permission subscription so its callback no longer runs.
     */
    public void release() {
        if (null != updateDialog) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (null != permissionDisposable) {
            permissionDisposable.dispose();
        }
    }
}
