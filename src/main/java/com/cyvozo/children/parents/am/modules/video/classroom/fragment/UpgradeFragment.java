/*
 * Checks the server for a newer app version as soon as the host activity is created, using the
 * app's channel and version name. If the server reports an update, it shows one of two dialogs,
 * chosen by the "type" argument. Accepting it first passes the install-unknown-apps and storage
 * permission checks, then starts UpdateAppService with the APK URL and version, and shows a
 * downloading dialog. A FileBean event delivered through EventBus then opens a completion dialog
 * that installs the file. If the server reports no update, the optional UpgradeCall is notified
 * instead, and the force flag saved while downloading later decides which buttons are hidden.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.children.parents.am.api.body.CheckUpdateBody;
import com.cyvozo.children.parents.am.di.component.DaggerUpgradeFragmentComponent;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.widget.dialog.UpdateDialog;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.event.FileBean;
import com.cyvozo.lib_common.service.UpdateAppService;
import com.cyvozo.lib_common.util.ApkInstallUtils;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeFragment   extends BaseFragment {

    @Inject
    KidsApiService mApiService;



    /**
     * Values passed to newInstance; showUpdateDialog only tests for UPDATE_STYLE_SIMPLE, so any
     * other value gets the builder-based UpdateDialog.
     */
    public static int UPDATE_STYLE_SIMPLE=0;
    public static int UPDATE_STYLE_COMPLEX=1;


    /**
     * Stays complex when no arguments are set or the "type" key is absent.
     */
    private int mType = UPDATE_STYLE_COMPLEX;
    private CommonDialog mUpdateDialog;
    private UpdateDialog complexUpdateDialog;
    private CommonDialog downLoadingDialog;
    private CommonDialog completeDialog;
    /**
     * Written by showDownLoadingDialog and read later by downloadApkCompletedEvent to hide the
     * cancel button of the completion dialog.
     */
    private boolean isForceUpdate;

    private Disposable mUpdateDisposable;
    private Disposable mRxPermissionsDispoable;

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Fired only when the server answers that no update is needed; a null response or a failed
     * request does not call it.
     */
    public interface  UpgradeCall{
        void isNewestVersion();
        }

    public void setUpgradeCall(UpgradeCall upgradeCall) {
        mUpgradeCall = upgradeCall;
    }

    private UpgradeCall mUpgradeCall;


    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_empty;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments()!= null){
            mType = getArguments().getInt("type",UPDATE_STYLE_COMPLEX);
        }

        // Injection has to happen before checkUpdateVersion, because that call uses mApiService
        // straight away.
        DaggerUpgradeFragmentComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
        checkUpdateVersion();

    }


    /**
     * The type stored here under "type" is read back in onActivityCreated.
     */
    public static UpgradeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        UpgradeFragment fragment = new UpgradeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        // Disposing both subscriptions stops late results from opening dialogs after the view is
        // gone, and any dialog still showing is dismissed so its window is not left attached to a
        // destroyed view.
        if (mUpdateDisposable!=null)
            mUpdateDisposable.dispose();
        if (mRxPermissionsDispoable!=null)
            mRxPermissionsDispoable.dispose();

        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }

        if (complexUpdateDialog != null && complexUpdateDialog.isShowing()) {
            complexUpdateDialog.dismiss();
        }
        if (downLoadingDialog != null && downLoadingDialog.isShowing()) {
            downLoadingDialog.dismiss();
        }

        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
        }


        super.onDestroyView();
    }


    //检测更新
    public void checkUpdateVersion() {
        // Public so a caller can re-run the check; each call replaces mUpdateDisposable with the
        // new request.
        checkUpdateVersion(ChannelUtils.getChannel(mActivity), AppInfoUtils.getVersionName(mActivity));
    }

    private void checkUpdateVersion(String channel, String version){

        // A null body is ignored and onFailure does nothing, so in both cases no dialog appears
        // and mUpgradeCall is not called.
        mUpdateDisposable = mApiService.checkUpdate(new CheckUpdateBody(channel, version))
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ResponseSubscriber<UpdateVersionInfo>() {
                        @Override
                        protected void onSuccess(UpdateVersionInfo updateVersionInfo) throws Exception {
                            if (updateVersionInfo != null) {
                                checkUpdateVersionResult(updateVersionInfo);
                            }
                        }
                        @Override
                        protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                        }
                    });
    }

    private void checkUpdateVersionResult(UpdateVersionInfo result) {

        // Every dialog is built on mActivity, so a response that arrives while it is null is
        // dropped.
        if (mActivity == null) {
            return;
        }
        if (result.isUpdate()) {
            showUpdateDialog(result);
        } else {
            if (mUpgradeCall!=null){
                mUpgradeCall.isNewestVersion();
            }
        }
    }

//    显示更新对话框
    private void showUpdateDialog(final UpdateVersionInfo result) {

        if (mType==UPDATE_STYLE_SIMPLE){
            // Each dialog is built once per fragment, so its listener keeps the result from the
            // first call even if a later check returns different data.
            if (mUpdateDialog == null) {
                mUpdateDialog = new CommonDialog(mActivity, getString(R.string.pleaseUpdate), "", "升级", "");
                mUpdateDialog.setCancelable(false);
                // The simple style always passes true, so the later downloading dialog hides its
                // bottom and the completion dialog hides its cancel button.
                mUpdateDialog.setBtnPositiveListener(v -> checkUpdatePermission(result,true));
            }

            if (mUpdateDialog != null && !mUpdateDialog.isShowing()) {
                mUpdateDialog.show();
            }
        }else {
            if (complexUpdateDialog == null) {
                // The complex style takes the force flag from the server data, via
                // updateInfo.isForceUpdate().
                complexUpdateDialog = new UpdateDialog.Builder(mActivity)
                        .setThemeResId(R.style.customDialog)
                        .setCancelable2(false)
                        .setCanceledOnTouchOutside2(false)
                        .setVersionInfo(result)
                        .setListener((dialog, updateInfo) -> checkUpdatePermission(updateInfo, updateInfo.isForceUpdate()))
                        .build();
            }

            if (complexUpdateDialog != null && !complexUpdateDialog.isShowing()) {
                complexUpdateDialog.show();
            }
        }



    }

//    检测权限
    private void checkUpdatePermission(UpdateVersionInfo info, boolean isForceUpdate)
    {
        // From Android 8.0 (API 26) installing an APK needs the per-app unknown-sources
        // permission; without it the user is sent to that settings page for this package and
        // nothing is downloaded until the upgrade button is pressed again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!mActivity.getPackageManager().canRequestPackageInstalls()) {
                ToastUtils.showLong("安装权限没有被获取，请重新设置相关权限");
                Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivity(intent);
                return;
            }
        }

         // RxPermissions emits a single boolean that is true only when both storage permissions
         // are granted; the subscription is kept so onDestroyView can dispose it.
         mRxPermissionsDispoable =new RxPermissions(this).
                 request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                 .subscribe(granted -> {
                     if (granted){
                         // The download runs in UpdateAppService with the extras "updateUrl" and
                         // "versionNum"; the finished file is handled in downloadApkCompletedEvent
                         // when a FileBean event arrives.
                         Intent intent = new Intent(mActivity, UpdateAppService.class);
                         intent.putExtra("updateUrl", info.getApkUrl());
                         intent.putExtra("versionNum", info.getNewVersion());
                         mActivity.startService(intent);
                         showDownLoadingDialog(isForceUpdate);
                     }else {
                         ToastUtils.showShort(getString(R.string.no_permission_to_work));
                     }
                 });
    }

//    下载对话框
    private void showDownLoadingDialog(boolean isForceUpdate) {

        this.isForceUpdate = isForceUpdate;
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        if (complexUpdateDialog != null && complexUpdateDialog.isShowing()) {
            complexUpdateDialog.dismiss();
        }
        // Built once, so setHideBottom keeps the force flag from the first call even though the
        // field above is updated on every call.
        if (downLoadingDialog == null) {
            downLoadingDialog = new CommonDialog(mActivity, "正在下载中....\n\r可在通知栏中查看下载进度！\n", null, "知道了", null);
            downLoadingDialog.setCancelable(false);
            downLoadingDialog.setCanceledOnTouchOutside(false);
            downLoadingDialog.setHideBottom(isForceUpdate);
            downLoadingDialog.setBtnPositiveListener(view -> downLoadingDialog.dismiss());
        }
        if (downLoadingDialog != null && !downLoadingDialog.isShowing()) {
            downLoadingDialog.show(272);
        }
    }



    /**
     * Delivered on the main thread, so dialogs can be shown here directly; an event with no file,
     * or one that arrives with mActivity null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadApkCompletedEvent(FileBean fileBean) {
        if (fileBean != null && fileBean.getFile() != null && mActivity != null) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
            if (complexUpdateDialog != null && complexUpdateDialog.isShowing()) {
                complexUpdateDialog.dismiss();
            }
            if (downLoadingDialog != null && downLoadingDialog.isShowing()) {
                downLoadingDialog.dismiss();
            }

            if (completeDialog == null) {
                completeDialog = new CommonDialog(mActivity, "新版本下载完成，请安装新版本", null, "确定", "取消");
                completeDialog.setCancelable(false);
                completeDialog.setCanceledOnTouchOutside(false);
                // The listener holds the fileBean of the event that first built this dialog, and
                // it dismisses the dialog before handing that file to the installer.
                completeDialog.setBtnPositiveListener(view -> {
                    completeDialog.dismiss();
                    ApkInstallUtils.installApk(fileBean.getFile(), mActivity);
                });
                // A forced update leaves only the confirm button, so the user can install but not
                // dismiss.
                if (isForceUpdate) {
                    completeDialog.setHideCancelButton(true);
                }
            }
            if (completeDialog != null && !completeDialog.isShowing()) {
                completeDialog.show();
            }
        }
    }

}
