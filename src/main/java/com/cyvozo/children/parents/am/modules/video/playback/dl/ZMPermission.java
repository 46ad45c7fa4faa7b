/*
 * Requests runtime permissions through RxPermissions on an AppCompatActivity and, once they are
 * granted, optionally checks the network before calling download(). With no connection it only
 * shows a toast. On a non-Wi-Fi network it asks through a dialog, unless the user has already
 * accepted mobile data on this instance, which isCheck4G records. The StartAllCallback receives
 * onStarted only on the direct download path.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.zaldetec.download.DownloadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

public class ZMPermission {
    private AppCompatActivity activity;
    RxPermissions permissionHelper;
    /**
     * Set once the user accepts mobile-data downloading in the dialog and never reset, so later
     * checks on this instance skip the dialog.
     */
    boolean isCheck4G;

    public void request(Context context, DownloadManager.StartAllCallback callBack, String... strings) {
        request(context, false, callBack, strings);
    }

    public void requestPermissionAndNet(DownloadManager.StartAllCallback callBack, String... strings) {
        // Uses ReviewLessonActivity's current activity as the context and turns the network check
        // on.
        request(ReviewLessonActivity.getActivity(), true, callBack, strings);
    }

    private void request(Context context, boolean isCheckNet, DownloadManager.StartAllCallback callBack, String... strings) {
        // Non-Activity contexts are ignored without notice. An Activity that is not an
        // AppCompatActivity fails the cast with ClassCastException, and a finishing activity is
        // skipped.
        if (context instanceof Activity) {
            activity = (AppCompatActivity) context;
            if (activity.isFinishing()) {
                return;
            }
            // A new RxPermissions helper is created on every call, bound to this activity.
            permissionHelper = new RxPermissions(activity);
            permissionHelper.request(strings).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (granted) {
                        // Connectivity is checked first, then Wi-Fi or prior consent. The
                        // no-connection and dialog branches return before onStarted is called.
                        if (isCheckNet) {
                            if (!NetworkUtils2.isConnected(activity)) {
                                ToastUtils.showLong("检查网络");
                                return;
                            } else if (isCheck4G || NetworkUtils2.isWifiConnected(activity)) {
                                download();
                            } else {
                                showNoWifiDialog();
                                return;
                            }
                        } else {
                            download();
                        }
                        // onStarted fires only once download() has been called directly here.
                        if (callBack != null) {
                            callBack.onStarted();
                        }
                    } else {
                        // Denial shows a toast and neither downloads nor notifies the callback.
                        ToastUtils.showShort("权限没有被获取，无法使用该功能。");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // An error from the permission stream still goes on to download() after the
                    // toast, but skips onStarted.
                    ToastUtils.showShort("下载状态异常,请检查网络等相关配置");
                    download();
                }
            });
        }
    }

    public void download() {

    }

    public void showNoWifiDialog() {
        CommonDialog dialog = new CommonDialog(activity, "当前为非WIFI环境\n是否继续使用3G/4G下载", null, "继续下载", "取消") {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        // Cancel closes the hosting screen unless it is the main activity.
                        if (activity != null && !(activity instanceof MainActivity)) {
                            activity.finish();
                        }
                        break;
                    case R.id.btn_positive:
                        // Records consent before downloading; this path does not call onStarted.
                        isCheck4G = true;
                        download();
                        break;
                }
                super.onClick(v);
            }
        };
        dialog.show();
    }
}
