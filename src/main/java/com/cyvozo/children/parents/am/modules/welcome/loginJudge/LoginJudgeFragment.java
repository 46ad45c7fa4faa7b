/*
 * Decides how the user logs in. initData reads the arguments, logs an analytics event and asks the
 * presenter for permissions. Once they are granted, startLogin picks either password login or the
 * one-tap auth page, pre-logging in first unless an earlier pre-login succeeded. The auth result
 * hands the token to the presenter, which answers through onLoginSuccess or onLoginInterfaceError;
 * a success or a closed page ends on the main page, a tab switch or profile completion. The owner
 * hears through LoginJudgeCallback, usually one second after a path is chosen.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.toptechs.libaction.action.SingleCall;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.LoginJudgeComponent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.welcome.GuideActivity;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.widget.dialog.PrivacyDialog;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpUtils;

import javax.inject.Inject;

public class LoginJudgeFragment extends BaseMvpFragment<LoginJudgeContract.View, LoginJudgePresenter> implements LoginJudgeContract.View {

    /**
     * parseArguments replaces this with the fragment's arguments, which may be null, so
     * selectTabFromPosition checks for null before reading it.
     */
    private Bundle arguments = new Bundle();

    /**
     * Read from GuideActivity.GO_HOME_KEY. When true, every go2Next call here finishes this screen
     * (JUST_FINISH) instead of allowing back (CAN_BACK), and a close or a complete login goes
     * straight to MainActivity.
     */
    public boolean fromGuide;
    /**
     * Set when the user picks another login method. The later 6002 result then skips the close
     * analytics event and the guide-to-main shortcut.
     */
    private boolean otherLoginClicked;
    private PrivacyDialog privacyDialog;
    private LoginJudgeCallback callback;
    /**
     * Delivers the delayed onComplete. It is cleared in onDestroy, so the delayed notice never
     * fires after the fragment is destroyed.
     */
    private Handler handler;

    @Inject
    HeaderStore headerStore;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the delayed onComplete runs on that thread.
     */
    public LoginJudgeFragment() {
        this.handler = new Handler();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_empty;
    }


    @Override
    public void initInjector() {
        LoginJudgeComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }


    @Override
    public void initViews() {

    }

    /**
     * The event name falls back to qita_login when no target_page_to_login_page string is given.
     * The permission request runs even when arguments are null, so the login flow starts from here
     * in every case.
     */
    public void parseArguments(Bundle arguments) {
        this.arguments = arguments;
        if (this.arguments != null) {
            fromGuide = this.arguments.getBoolean(GuideActivity.GO_HOME_KEY, false);

            String target = this.arguments.getString("target_page_to_login_page");
            if (TextUtils.isEmpty(target)) {
                target = "qita_login";
            }
            AnalyticsUtils.trackEvent(activity, target);
        }
        presenter.requestPermissions(this);
    }

    @Override
    public void onPermissionGranted() {
        startLogin();
    }

    /**
     * Resets otherLoginClicked so each attempt starts without a leftover choice from an earlier
     * auth page.
     */
    private void startLogin() {
        this.otherLoginClicked = false;
        // do-while(false) lets each branch break out once it has chosen a path. Password login is
        // used when the SDK failed to initialise, a token already exists, the user_local_login
        // flag is set, or checkVerifyEnable says no.
        do {
            if (!JVerificationInterface.isInitSuccess() || UserInfoStore.hasAccessToken()
                    || SpUtils.getInstance().getBoolean("user_local_login", false)
                    || !JVerificationInterface.checkVerifyEnable(activity)) {
                goToLogin();
                scheduleCallback();
                break;
            }

            // A pre-login that succeeded before is trusted, so the 5000 ms preLogin below is
            // skipped.
            if (SpUtils.getInstance().getBoolean("user_pre_login", false)) {
                startOneKeyLoginAuth();
                scheduleCallback();
                break;
            }
            JVerificationInterface.preLogin(BaseApplication.getAppContext(), 5000, (code, message) -> {
                // Once the fragment is gone nothing navigates; the callback is told at once so its
                // owner is free again.
                if (!isAdded()) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                // Only code 7000 opens the auth page, and it is cached in user_pre_login. Any
                // other code counts as an error and falls back to password login.
                if (code == 7000) {
                    SpUtils.getInstance().putBoolean("user_pre_login", true);
                    startOneKeyLoginAuth();
                } else {
                    AnalyticsUtils.trackEvent(activity, "c_login_error");
                    goToLogin();
                }
                // Runs after either branch, so the owner is told one second after the path was
                // chosen.
                scheduleCallback();
            });
        } while (false);
    }

    /**
     * The original arguments are passed on to LoginActivity so its target and position extras
     * survive; only the back behaviour depends on fromGuide.
     */
    private void goToLogin() {
        if (fromGuide) {
            go2Next(LoginActivity.class, NavigationMode.JUST_FINISH.setExtras(arguments));
        } else {
            go2Next(LoginActivity.class, NavigationMode.CAN_BACK.setExtras(arguments));
        }
    }

    // 一键登录：设置授权页 UI 并拉取登录 token
    private void startOneKeyLoginAuth() {
        // buildAuthUiConfig also makes the presenter keep this page's loading overlay and hidden
        // trigger view, which showLoading and performLoginClick later use.
        JVerifyUIConfig uiConfig = presenter.buildAuthUiConfig(activity);
        // 一键登录 流程 start
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
        JVerificationInterface.loginAuth(activity, false, (code, content, operator) -> {
            // The SDK result is moved onto the UI thread because the branches below show toasts,
            // dialogs and navigate.
            activity.runOnUiThread(() -> {
                // Code 6000 with non-empty content carries the token. If agree_privacy was stored
                // earlier, it is sent at once; otherwise performLoginClick goes through the hidden
                // trigger so the privacy dialog appears first.
                if (code == 6000 && !TextUtils.isEmpty(content)) {
                    AnalyticsUtils.trackEvent(activity, "c_login");
                    presenter.setLoginToken(content);
                    if (SpUtils.getInstance().getBoolean("agree_privacy", false)) {
                        presenter.loginByToken();
                    } else {
                        presenter.performLoginClick();
                    }
                } else {
                    // Code 6002 is tracked as a close. After dismissing the page, a guide launch
                    // goes to main unless another method was chosen; otherwise the requested tab
                    // is selected and the pending SingleCall action runs.
                    if (code == 6002) {
                        if (!otherLoginClicked) {
                            AnalyticsUtils.trackEvent(activity, "close");
                        }
                        JVerificationInterface.dismissLoginAuthActivity();
                        if (!otherLoginClicked && goToMainIfFromGuide()) {
                            return;
                        }
                        selectTabFromPosition();
                        SingleCall.getInstance().doCall();
                    } else {
                        // Every other code is handled like a failed server login: a toast, then
                        // password login.
                        AnalyticsUtils.trackEvent(activity, "c_login_error");
                        onLoginInterfaceError();
                    }
                }
            });
        });
    }

    private void goToMainPage() {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }


    /*******************************************************
     * 延迟 1 秒后通知回调
     *********************************************************/
    private void scheduleCallback() {
        // Clearing pending messages first means repeated calls leave a single notice, one second
        // after the latest call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (callback != null) {
                callback.onComplete();
            }
        }, 1000);
    }

    /**
     * The grade, the name and the fromGuide flag are carried over so the completion screen knows
     * where to return.
     */
    private void goToCompleteUserInfo(String gradCode, String name) {
        Bundle extras = new Bundle();
        extras.putString("grade", gradCode);
        extras.putString("name", name);
        extras.putBoolean(GuideActivity.GO_HOME_KEY, fromGuide);
        if (fromGuide) {
            go2Next(CompleteUserInfoActivity.class, NavigationMode.JUST_FINISH.setExtras(extras));
        } else {
            go2Next(CompleteUserInfoActivity.class, NavigationMode.CAN_BACK.setExtras(extras));
        }
    }

    @Override
    public void initData() {
        parseArguments(getArguments());
    }

    /**
     * Returns true only when it navigated, so callers can stop their own handling.
     */
    public boolean goToMainIfFromGuide() {
        if (fromGuide) {
            goToMainPage();
            return true;
        }
        return false;
    }

    /**
     * initData reads the arguments set here; the callback has to be supplied separately through
     * setCallback.
     */
    public static LoginJudgeFragment newInstance(Bundle arguments) {
        LoginJudgeFragment fragment = new LoginJudgeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Acts only when a position extra exists, and posts the tab event 100 ms later.
     */
    private void selectTabFromPosition() {
        Bundle arguments = this.arguments;
        if (arguments != null && arguments.getInt("position", -1) != -1) {
            new android.os.Handler().postDelayed(() -> {
                int position = this.arguments.getInt("position", 0);
                // For example, position 3 selects MINE and also posts RefreshEvent(true). Position
                // 2, or any value not listed, posts nothing.
                switch (position) {
                    case 0:
                        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.HOME));
                        break;
                    case 1:
                        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY));
                        break;
                    case 3:
                        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE));
                        EventBusUtils.post(new RefreshEvent(true));
                        break;
                }
            }, 100);

        }

    }

    public void setCallback(LoginJudgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used both for server login failures and for unexpected auth codes: it closes the auth page
     * and falls back to password login.
     */
    @Override
    public void onLoginInterfaceError() {
        AnalyticsUtils.trackEvent(activity, "c_login_interface_error");
        JVerificationInterface.dismissLoginAuthActivity();
        toast("号码认证延迟\n已经帮您切换登录方式");
        goToLogin();
    }

    /**
     * The session is stored with headerStore before any navigation. Incomplete info leads to
     * CompleteUserInfoActivity; complete info takes the same route as a closed page.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        AnalyticsUtils.trackEvent(activity, "c_login_interface_succ");
        JVerificationInterface.dismissLoginAuthActivity();
        SessionManager.login(userInfo, headerStore);
        if (userInfo.isInfoComplete()) {
            if (goToMainIfFromGuide()) {
                return;
            }
            selectTabFromPosition();
            SingleCall.getInstance().doCall();
        } else {
            goToCompleteUserInfo(userInfo.getGradeCode(), userInfo.getName());
        }

    }

    @Override
    public void showPrivacyDialog(Activity activity) {
        // The dialog is built once and reused, so its listeners keep the presenter from the first
        // call.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(activity);
            // Agreeing stores agree_privacy, so later auth results send the token without the
            // dialog.
            privacyDialog.setBtnPositiveListener(v -> {
                SpUtils.getInstance().putBoolean("agree_privacy", true);
                privacyDialog.dismiss();
                presenter.loginByToken();

            });
            privacyDialog.setBtnCancelListener(v -> privacyDialog.dismiss());
        }

        // The isShowing check keeps repeated trigger clicks from stacking the dialog.
        if (activity != null && privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    @Override
    public void onPermissionDenied() {
        if (callback != null) {
            callback.onComplete();
        }
        toast(getString(R.string.no_permission));
    }

    /**
     * The flag is set first, so a close result that comes later from the auth page sees it.
     */
    @Override
    public void onOtherLogin() {
        //其他方式登录
        otherLoginClicked = true;
        AnalyticsUtils.trackEvent(activity, "other_login");
        JVerificationInterface.dismissLoginAuthActivity();
        goToLogin();
    }

    /**
     * Notified once a login path was chosen (after 1 s), or immediately when permissions were
     * denied or the pre-login result came after the fragment was gone.
     */
    public interface LoginJudgeCallback {
        void onComplete();
    }
}
