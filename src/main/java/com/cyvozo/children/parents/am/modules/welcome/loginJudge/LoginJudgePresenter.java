/*
 * Drives the one-tap login. requestPermissions asks for storage and phone-state permissions and
 * reports the result to the view. buildAuthUiConfig builds the auth page with three custom views,
 * and loginByToken sends the token saved by setLoginToken to the model. The loading overlay and
 * hidden trigger view live in fields that follow whichever built page is attached, so showLoading,
 * hideLoading and performLoginClick act on the page now shown. A click on the trigger asks the
 * view for the privacy dialog.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.widgt.loading.LoadingView;

import javax.inject.Inject;

@AppScope
public class LoginJudgePresenter extends BasePresenter<LoginJudgeContract.View, LoginJudgeContract.Model> implements LoginJudgeContract.Presenter {

    /**
     * These views come from the last buildAuthUiConfig call. Until it runs, and while its page
     * is not shown, they are null, showLoading and hideLoading do nothing, and performLoginClick
     * logs in directly.
     */
    private View loadingLayout;
    private LoadingView loadingView;
    private View authTriggerView;
    private Activity activity;
    /**
     * Set by setLoginToken from the auth result; loginByToken sends whatever is held, which is
     * null if nothing was set.
     */
    private String loginToken;


    @Inject
    public LoginJudgePresenter(LoginModel userModel) {
        super(userModel);
    }

    @Override
    public void loginByToken() {
        // The overlay appears on subscribe. Success or failure hides it only after the view has
        // handled the result, and if the view has detached, neither the view call nor hideLoading
        // runs.
        addDisposable(mInteractor.loginWithJpush(loginToken)
                .doOnSubscribe(d -> showLoading())
                .subscribeWith(new ResponseSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) throws Exception {
                        ifViewAttached(view -> {
                            view.onLoginSuccess(userInfo);
                            hideLoading();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNeedRetry) throws Exception {
                        ifViewAttached(view -> {
                            view.onLoginInterfaceError();
                            hideLoading();
                        });
                    }
                }));
    }

    public void hideLoading() {
        if (loadingLayout != null && loadingView != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }
    }

    public void showLoading() {
        if (loadingLayout != null && loadingView != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.startLoading(activity);
        }
    }

    @Override
    public void setLoginToken(String content) {
        loginToken = content;
    }

    /**
     * A present trigger view routes the login through the auth page, where the listener registered
     * for it in buildAuthUiConfig shows the privacy dialog.
     */
    @Override
    public void performLoginClick() {
        if (authTriggerView != null) {
            authTriggerView.performClick();
        } else {
            loginByToken();
        }
    }

    @Override
    public void requestPermissions(Fragment fragment) {
        // Both permissions are requested together, and a single result decides the view callback:
        // true only when both are granted.
        addDisposable(new RxPermissions(fragment)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        ifViewAttached(LoginJudgeContract.View::onPermissionGranted);
                    } else {
                        ifViewAttached(LoginJudgeContract.View::onPermissionDenied);
                    }
                }));
    }

    @Override
    public JVerifyUIConfig buildAuthUiConfig(Activity activity) {
        // Kept so showLoading can start the animation with this activity.
        this.activity = activity;
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setStatusBarHidden(true)
                .setNavTransparent(true)
                .setNavReturnImgPath("icon_homework_close")
                .setLogoImgPath("icon_login_tag")
                .setLogoWidth(230)
                .setLogoHeight(98)
                .setLogoOffsetY(34)
                .setLogBtnText("一键登录")
                .setLogBtnImgPath("btn_rect_circle_red_selected")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnOffsetY(225)
                .setLogBtnWidth(300)
                .setLogBtnHeight(50)
                .setPrivacyState(true)
                .setAppPrivacyColor(0xffb5b5b5, 0xff7ebbe9)
                .setNumberColor(0xff444444)
                .setNumFieldOffsetY(177)
                .setAppPrivacyOne("用户隐私条款", "https://static.sampleapp.example/protocol.html?cc=" + System.currentTimeMillis())
                .setPrivacyText("同意 ", " 和 ", "", " 并授权示例应用获得本机手机号码")
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxHidden(true)
                .setSloganTextColor(0xffbbbbbb)
                .setSloganOffsetY(285)
                .setSloganTextSize(12);


        // First custom view: a full-width bar 88 dp above the bottom edge.
        View customView1 = activity.getLayoutInflater().inflate(R.layout.layout_login_custom, null);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params1.setMargins(0, 0, 0, DensityUtils.dpToPx(88.0F));
        customView1.setLayoutParams(params1);

        // A click on the bar is passed to the view's onOtherLogin.
        builder.addCustomView(customView1, true, (context, v) -> ifViewAttached(LoginJudgeContract.View::onOtherLogin));

        // Second custom view: the full-screen loading overlay, stored in the fields that
        // showLoading and hideLoading use.
        View customView2 = activity.getLayoutInflater().inflate(R.layout.layout_login_judge_dialog, null);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        customView2.setLayoutParams(params2);
        loadingLayout = customView2;
        loadingView = customView2.findViewById(com.cyvozo.lib_thirdparty.R.id.loadingView);
        builder.addCustomView(customView2, false, (context, v) -> {
        });
        // The overlay starts hidden and appears only through showLoading.
        customView2.setVisibility(View.GONE);

        // A 2×2 px view that performLoginClick clicks by code.
        authTriggerView = new View(activity);
        authTriggerView.setLayoutParams(new RelativeLayout.LayoutParams(2, 2));
        authTriggerView.setBackgroundColor(Color.RED);
        builder.addCustomView(authTriggerView, false, (context, v) -> {
            // When the SDK gives an Activity, the dialog is shown on it; otherwise the token is
            // sent without asking.
            if (context instanceof Activity) {
                ifViewAttached(view -> view.showPrivacyDialog((Activity) context));
            } else {
                loginByToken();
            }
        });
        // Final copies pin this page's views, since the fields may later point at a page built by
        // a newer call.
        final View loadingLayoutView = customView2;
        final LoadingView loadingAnimView = loadingView;
        final View triggerView = authTriggerView;
        // Attaching re-points the fields at this page.
        customView2.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                LoginJudgePresenter.this.activity = activity;
                loadingLayout = loadingLayoutView;
                loadingView = loadingAnimView;
                authTriggerView = triggerView;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the fields only if they still belong to this page. Example: page A is
                // built, then page B; when A detaches later, B's fields stay intact.
                if (loadingLayout == loadingLayoutView) {
                    LoginJudgePresenter.this.activity = null;
                    loadingLayout = null;
                    loadingView = null;
                    authTriggerView = null;
                }
            }
        });
        return builder.build();
    }
}
