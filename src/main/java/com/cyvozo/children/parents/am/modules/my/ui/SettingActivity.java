/*
 * Settings screen that shows the cache size, clears caches behind a timed progress overlay, shows
 * auto-detect and benchmark status, and offers log-out and account-cancel entries. All bound
 * clicks go to one onClick switch. Screens opened through navigateWithAction or goToMyTab are
 * handed to ActionRouter together with a LoginJudgeHelper check. Cache work is driven by
 * clearCacheHandler messages: 0 shows the size, 1 deletes the caches, and 2 hides the overlay and
 * shows the new size. In onResume the account-only rows are recomputed from
 * UserInfoStore.hasAccessToken, and then hideExitLoginForTestAccount may hide the exit button
 * again, so that call must stay after them.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.toptechs.libaction.action.ActionRouter;
import com.toptechs.libaction.action.MainCallback;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.AdResult;
import com.cyvozo.children.parents.am.di.component.DaggerSettingComponent;
import com.cyvozo.children.parents.am.di.factory.ItemViewModule;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdResultDialog;
import com.cyvozo.children.parents.am.modules.benchmark.BenchmarkUtil;
import com.cyvozo.children.parents.am.modules.benchmark.redpoint.RedPointHelper;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.modules.my.contract.AccountBindContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.LogoutPresenter;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SpUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends BaseMvpActivity<AccountBindContracts.AccountBindView, LogoutPresenter>
        implements AccountBindContracts.AccountBindView {
    /**
     * Injected in initInjector and passed to SessionManager.logout in onSuccess when the session
     * ends.
     */
    @Inject
    HeaderStore headerStore;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.btn_exit_login)
    TextView btnExitLogin;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.autoDetectLayout)
    ConstraintLayout autoDetectLayout;
    @BindView(R.id.autoDetectStatus)
    TextView autoDetectStatus;
    @BindView(R.id.view_benchmark_redpoint)
    View viewBenchmarkRedpoint;
    @BindView(R.id.layout_clear_cache_root)
    ConstraintLayout layoutClearCacheRoot;
    @BindView(R.id.pro_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.iv_icon_clear_finish)
    ImageView ivIconClearFinish;
    @BindView(R.id.tv_clear_txt)
    TextView tvClearTxt;
    //清除缓存模拟动画
    Handler clearCacheHandler = new Handler() {
        // The handler is created while the activity object is built on the main thread, so every
        // message, including the file deletions of message 1, is handled on the main looper.
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can arrive while the activity is closing; returning here keeps them
            // from touching views or deleting files at that point.
            if (isFinishing()) {
                return;
            }
            String dirSize = "";
            String dirSizeTrim;
            switch (msg.what) {
                case 0:
                case 2:
                    // Message 2 arrives one second after deletion finished; it hides the overlay
                    // and then shares the size refresh with message 0.
                    if (msg.what == 2) {
                        layoutClearCacheRoot.setVisibility(View.GONE);
                    }
                    dirSize = FileUtils.getSize(getCacheDir());
                    // Relies on the size text containing a dot with at least three characters
                    // after it. For a text such as "12.345MB", pos1 is 2, the whole part shown is
                    // "12" and the unit taken from pos1 + 4 is "MB", giving "12MB".
                    int pos1 = dirSize.indexOf(".");

                    dirSizeTrim = dirSize.substring(0, pos1);
                    tvCacheSize.setText(dirSizeTrim);
                    // A whole part of "0" gets a fixed "M" instead of the unit in the text, so an
                    // empty cache reads "0M".
                    tvCacheSize.append("0".equals(dirSizeTrim) ? "M" : dirSize.substring(pos1 + 4));
                    break;
                case 1:
                    // Message 1 is the real clearing, posted three seconds after the overlay
                    // appears. It removes local dialog data, the external game directory, the
                    // cache directory and the FileUtils2 cache file, then switches the overlay to
                    // its finished state, which queues message 2.
                    LocalDialogManager.clearAllData(getApplicationContext());
                    FileUtils.delete(GameFileUtils.getExternalGameDir(getApplicationContext()));
                    FileUtils.delete(getCacheDir());
                    FileUtils.delete(FileUtils2.getCacheFile(SettingActivity.this));
                    showClearCacheProgress(false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Used by goToMyTab after logout: finishes into MainActivity and posts RefreshEvent(true) on
     * the event bus.
     */
    private MainCallback returnToMainAction = () -> {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
        EventBusUtils.post(new RefreshEvent(true));
    };

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        // Shows the current cache size once data is initialised, through the same path as message
        // 0.
        clearCacheHandler.sendEmptyMessage(0);
    }

    @Override
    public void initInjector() {
        DaggerSettingComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .itemViewModule(new ItemViewModule())
                .build().inject(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
    }

    /**
     * 是否隐藏退出登录按钮
     */
    private void hideExitLoginForTestAccount() {
        // Hides the button only in environment 1 when the stored isTestAccount flag is set. It
        // never makes the button visible again, so it must run after any code that shows it.
        if (ApiConfig.environment == 1
                && SpUtils.getInstance().getBoolean("isTestAccount", false)) {
            btnExitLogin.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示清空缓存进度
     *
     * @param show 显示清空缓存进度
     */
    public void showClearCacheProgress(boolean show) {
        // true shows the spinner with the progress text; false shows the finished icon with the
        // done text.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        ivIconClearFinish.setVisibility(show ? View.GONE : View.VISIBLE);
        tvClearTxt.setText(show ? R.string.txt_clear_pro : R.string.txt_cache_clear_null);
        if (show) {
            layoutClearCacheRoot.setVisibility(View.VISIBLE);
            // Clearing pending messages first means repeated taps restart the three-second wait
            // instead of queueing several deletions. It also stops a pending message 2 from hiding
            // the overlay that was just shown.
            clearCacheHandler.removeCallbacksAndMessages(null);
            // 3 * 1000f rounds to a 3000 ms delay.
            clearCacheHandler.sendEmptyMessageDelayed(1, Math.round(3 * 1000f));
        } else {
            //延时1s后隐藏提示view
            clearCacheHandler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    @OnClick({R.id.btn_exit_login, R.id.layout_modify_pwd,
            R.id.layout_notify_setting, R.id.btn_logout,
            R.id.layout_zhang_men, R.id.autoDetectLayout,
            R.id.layout_clear_cache, R.id.layout_clear_cache_root, R.id.cl_benchmark})
    public void onClick(View view) {
        // layout_clear_cache_root is bound to this method but has no case, so clicks on the
        // overlay fall to default and do nothing.
        switch (view.getId()) {
            case R.id.cl_benchmark:
                // The red point is turned off before the check starts; refreshBenchmarkRedpoint
                // reads the same key in onStart.
                RedPointHelper.updateRedPointStatus("PAGE_SETTING_BENCHMARK_NAME", false);
                AnalyticsUtils.trackEventWithUserId(this, "runpoint_setpage",
                        String.valueOf(UserInfoStore.loadUserInfo().getUserId()));
                BenchmarkUtil.INSTANCE.startCheck(this);
                break;
            case R.id.autoDetectLayout:
                AdCheckFragment.Companion.start(this, "self_setpage_entry");
                break;
            case R.id.layout_clear_cache:
                //清除缓存
                AnalyticsUtils.trackEvent(this, "my_shezhi_qingchuhuancun");
                showClearCacheProgress(true);
                break;
            case R.id.layout_modify_pwd:
                //修改密码
                AnalyticsUtils.trackEvent(this, "my_shezhi_xiugaimima");
                // Password change and notification settings go through navigateWithAction, so they
                // pass the LoginJudgeHelper check first; the about page below opens directly.
                MainCallback action = () -> go2Next(SettingModifyPwdActivity.class);
                navigateWithAction(action);

                break;
            case R.id.layout_notify_setting:
                //通知设置
                AnalyticsUtils.trackEvent(this, "my_shezhi_tongzhishezhi");
                // Reuses the action variable declared in the previous case, which is legal because
                // the whole switch is one scope.
                action = () -> go2Next(SettingSwitchActivity.class);
                navigateWithAction(action);

                break;
            case R.id.layout_zhang_men:
                //关于页面
                AnalyticsUtils.trackEvent(this, "my_shezhi_guanyu");
                go2Next(SettingAboutCyvozoChildActivity.class);
                break;
            case R.id.btn_exit_login:
                //退出登录
                showExitLoginDialog();
                break;
            case R.id.btn_logout:
                //注销账号
                AnalyticsUtils.trackEvent(this, "my_shezhi_zhuxiaozhanghao");
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示退出登录提示
     */
    public void showExitLoginDialog() {
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.txt_whether_confirm_exit_curr_account), null, getString(R.string.txt_exit), getString(R.string.cancel));
        dialog.setBtnPositiveListener(view -> {
            dialog.dismiss();
            // Both presenter calls are made in this order after the dialog closes. This screen's
            // own end-of-session steps are in onSuccess, the AccountBindView callback.
            mPresenter.rebindAccount();
            mPresenter.unbindAccount();
        });
        dialog.setBtnCancelListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 跳转到首页
     */
    public void goToMyTab() {
        Bundle bundle = new Bundle();
        // Position 3 goes into the bundle given to LoginJudgeHelper, and returnToMainAction is
        // queued as the action.
        bundle.putInt("position", 3);
        LoginJudgeHelper action = new LoginJudgeHelper(SettingActivity.this, bundle);
        ActionRouter.getInstance()
                .addAction(returnToMainAction)
                .addValid(action)
                .doCall();
    }

    /**
     * 注销账号 弹出提示
     */
    public void showLogoutDialog() {
        final CommonDialog dialog = new CommonDialog(this, getString(R.string.txt_confirm_logout_child_account), getString(R.string.txt_logout_after_join_info_drop), getString(R.string.txt_i_again_see), getString(R.string.txt_confirm_logout));
        // Only the cancel listener opens SettingLogoutActivity, where the cancellation is
        // confirmed with a code; the positive listener just dismisses.
        dialog.setBtnPositiveListener(view -> {
            dialog.dismiss();
        });
        dialog.setBtnCancelListener(view -> {
            go2Next(SettingLogoutActivity.class);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Passes a null bundle, unlike goToMyTab; the given action is queued behind the
     * LoginJudgeHelper check.
     */
    public void navigateWithAction(MainCallback action) {
        LoginJudgeHelper loginJudgeAction = new LoginJudgeHelper(this, null);
        ActionRouter.getInstance()
                .addAction(action)
                .addValid(loginJudgeAction)
                .doCall();
    }

    @Override
    public void onSuccess(Object result) {
        // Cancels every notification this app has shown, clears the session with the injected
        // headerStore, then routes back through goToMyTab.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        SessionManager.logout(headerStore);
        goToMyTab();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending message 1 or 2 so no deletion or view update is scheduled past this
        // point.
        clearCacheHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 自动检测结果通知
     *
     * @param result 检测结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDetectResult(AdResult result) {
        // Runs on the main thread as the Subscribe annotation requests. The fruit toast appears
        // only after the result dialog is dismissed, and only when getShowFruit is true.
        Dialog dialog = new AdResultDialog(this, result.getResultOk());
        dialog.setOnDismissListener(dialog1 -> {
            if (result.getShowFruit()) {
                toast(result.getFruitContent());
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume because the token can change while other screens are on top.
        autoDetectLayout.setVisibility(UserInfoStore.hasAccessToken() ? View.VISIBLE : View.GONE);
        btnExitLogin.setVisibility(UserInfoStore.hasAccessToken() ? View.VISIBLE : View.GONE);
        // Must follow the token-based line above, otherwise that line would show the button again
        // for a test account.
        hideExitLoginForTestAccount();
        btnLogout.setVisibility(UserInfoStore.hasAccessToken() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideExitLoginForTestAccount();
        // Refreshes the auto-detect result and the benchmark red point each time the screen
        // becomes visible.
        refreshAutoDetectStatus();
        refreshBenchmarkRedpoint();
    }

    private void refreshAutoDetectStatus() {
        // A stored value of 0, or no value, means not detected; 1 means not passed; any other
        // value, for example 2, is shown as passed.
        int detectType = SpUtils.getInstance().getInt("autodetect", 0);
        if (detectType == 0) {
            autoDetectStatus.setText(getResources().getString(R.string.ad_status_not_detect));
        } else if (detectType == 1) {
            autoDetectStatus.setText(getResources().getString(R.string.ad_status_not_passed));
        } else {
            autoDetectStatus.setText(getResources().getString(R.string.ad_status_passed));
        }

    }

    private void refreshBenchmarkRedpoint() {
        viewBenchmarkRedpoint.setVisibility(RedPointHelper.findNodeStatus("PAGE_SETTING_BENCHMARK_NAME") ? View.VISIBLE : View.GONE);
    }
}
