/*
 * Account-cancellation screen. It shows the masked phone number, asks the presenter for a
 * verification code using the injected GeetestVerifier, and submits the code the user types. The
 * presenter answers through onCodeSent, which starts a 60-second countdown on the code button, and
 * through onBindSuccess, which shows a success or failure dialog depending on whether the result
 * is null. On success the session is cleared at once and the dialog's button routes through
 * LoginJudgeHelper. onDestroy stops the countdown and releases the verifier.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.toptechs.libaction.action.ActionRouter;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.SettingLogoutComponent;
import com.cyvozo.children.parents.am.di.factory.ContextModule;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.AccountCancelPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.widget.appbar.SimpleTextWatcher;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.StringUtils2;

import javax.inject.Inject;

/**
 * 注销账号
 */
public class SettingLogoutActivity extends BaseMvpActivity<DeviceBindContracts.DeviceBindView, AccountCancelPresenter>
        implements DeviceBindContracts.DeviceBindView {
    @BindView(R.id.tv_verify_phone_code)
    TextView tvVerifyPhoneCode;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.get_verify_code)
    CountDownTextView getVerifyCode;

    /**
     * Injected in initInjector, handed to the presenter on every code request, and released in
     * onDestroy.
     */
    @Inject
    GeetestVerifier geetestVerifier;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_logout;
    }

    @Override
    public void initData() {
        {
            String phoneNum = UserInfoStore.getAccount2();
            // Only an 11-character account is masked; an empty value or one of any other length
            // leaves the text as the layout set it.
            if (StringUtils2.isEmpty(phoneNum) || phoneNum.length() != 11) {
                return;
            }
            tvVerifyPhoneCode.setText(StringUtils2.maskPhone(phoneNum));
        }
    }

    @Override
    public void initInjector() {

        SettingLogoutComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .contextModule(new ContextModule(this))
                .build().inject(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

        // Keeps the confirm button enabled and selected exactly while the code field is non-empty;
        // before the first edit, its state comes from the layout.
        etVerify.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etVerify.getText().toString().length() > 0) {
                    btnLogout.setEnabled(true);
                    btnLogout.setSelected(true);
                } else {
                    btnLogout.setEnabled(false);
                    btnLogout.setSelected(false);
                }
            }
        });

        // Each tap asks the presenter for a new code with the verifier; the countdown starts only
        // when onCodeSent runs.
        getVerifyCode.setOnClickListener(() -> {
            AnalyticsUtils.trackEvent(SettingLogoutActivity.this, "my_shezhi_zhuxiaozhanghao_yanzhengma");
            mPresenter.submitBinding(geetestVerifier);
        });
    }

    @OnClick({R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                AnalyticsUtils.trackEvent(SettingLogoutActivity.this, "my_shezhi_zhuxiaozhanghao_queren");
                // Sends the raw text. The button is enabled only while the text is non-empty, so
                // this click does not send an empty code.
                mPresenter.verifyCode(etVerify.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeSent(Object result) {
        getVerifyCode.startCountDown(60);
    }

    @Override
    public void onBindSuccess(Object result) {
        CommonDialog dialog = new CommonDialog(SettingLogoutActivity.this);
        // A non-null result counts as success, and the session is cleared immediately, before the
        // user closes the dialog.
        if (result != null) {
            dialog.setTitle(R.string.txt_account_logout_success);
            dialog.setContent(R.string.txt_exit_login_status);
            SessionManager.logout(ZmChildParentsApplication.getAppComponent().headerStore());
        } else {
            dialog.setTitle(R.string.txt_account_logout_fail);
            dialog.setContent(R.string.txt_account_no_logout_consulting_service);
        }
        dialog.setHideCancelButton(true);
        dialog.setPositiveBtnText(R.string.txt_got_it);
        dialog.setBtnPositiveListener(view -> {
            // No action is queued here, only the LoginJudgeHelper check with position 3, the same
            // bundle that SettingActivity.goToMyTab uses.
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 3);
                LoginJudgeHelper action = new LoginJudgeHelper(SettingLogoutActivity.this, bundle);
                ActionRouter.getInstance()
                        .addAction(null)
                        .addValid(action)
                        .doCall();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, then releases the verifier only if it is non-null.
        getVerifyCode.stopCountDown();
        if (geetestVerifier != null) {
            geetestVerifier.release();
        }
        super.onDestroy();
    }
}
