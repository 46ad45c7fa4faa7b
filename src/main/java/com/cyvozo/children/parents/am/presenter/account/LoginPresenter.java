/*
 * Handles phone-based sign-up and sign-in. The phone number is kept in one field, set by
 * onPhoneInput or sendVerifyCode and read by submitRegister, resendVerifyCode and
 * handleValidateError, so a setter must run before those. Captcha checks go through
 * GeetestVerifier and report back to the view. Passwords are hashed together with the current time
 * in milliseconds, and that time is sent alongside. A successful registration leads straight into
 * a password login through handleValidateError.
 */
package com.cyvozo.children.parents.am.presenter.account;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.LoginRegisterContract;
import com.cyvozo.children.parents.account.interactor.LoginRegisterInteractorImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.util.crypto.HashUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginRegisterContract.LoginRegisterView,
        LoginRegisterContract.LoginRegisterInteractor>
        implements LoginRegisterContract.LoginRegisterPresenter {
    /**
     * Last phone number given; null until onPhoneInput or sendVerifyCode sets it.
     */
    private String phone;

    @Inject
    public LoginPresenter(LoginRegisterInteractorImpl interactor) {
        super(interactor);
    }

    /**
     * 判断是否输入“@ylcs@”来识别是否为测试账号
     */
    private String stripTestAccountTag(String password) {
        // Tag stripping runs only when ApiConfig.environment is 1; otherwise the password passes
        // through unchanged and no flag is written.
        if (ApiConfig.environment != 1)
            return password;
        String test = "@ylcs@";
        if (password.contains(test)) {
            // This method writes the flag but never clears it.
            SpUtils.getInstance().put("isTestAccount", true);
            // The tag, six characters, is cut from where it first appears, e.g. "@ylcs@abcd1234"
            // becomes "abcd1234".
            int index = password.indexOf(test);
            password = password.substring(0, index) + password.substring(index + test.length());
        }
        return password;
    }

    @Override
    public void onPhoneInput(String number) {
        phone = number;
    }

    @Override
    public void sendVerifyCode(String number, GeetestVerifier verifier) {
        // The empty check comes before the length check so an empty field gets its own message.
        if (number.equals("")) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (number.length() != 11) {
            ToastUtils.showShort("手机号输入不正确");
            return;
        }
        // The number is stored only after both checks pass, so a rejected number leaves the
        // earlier one in place.
        phone = number;

        // This uses mode 1 with type 1, while resendVerifyCode uses mode 0; on success the captcha
        // result goes to the view.
        verifier.setVerifyMode(1);
        verifier.startVerify(phone, 1, new GeetestVerifier.CaptchaCallback() {
            @Override
            public void onVerifySuccess(BehaviorValidateSuccessInfo info) {
                ifViewAttached(view -> view.showValidateSuccess(info));
            }

            @Override
            public void onVerifyFailure(String message) {
                ifViewAttached(view -> view.toast(message));
            }
        });
    }

    @Override
    public void submitRegister(String verifyData, String verifyCode, String password) {
        // The checks stop at the first failure; e.g. a 7-character password gets the format
        // message.
        if (verifyCode.length() == 0) {
            ToastUtils.showShort("请输入短信验证码");
            return;
        }
        if (password.length() == 0) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (password.length() < 8) {
            ToastUtils.showShort("密码格式不正确");
            return;
        }

        // Loading is shown before the request; success does not hide it here, the login request
        // that follows does.
        ifViewAttached(view -> view.showActionLoading());
        long time = System.currentTimeMillis();
        // Example: time 1000 and password "abcd1234" hash the string "1000abcd1234". The test tag
        // is not stripped here, only in the login that follows.
        Disposable disposable = mInteractor.register(phone, verifyCode, verifyData, HashUtils.hash(time + password), time)
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean canceled) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The same typed password is then used for a password login, which hashes
                        // it again with a fresh time.
                        handleValidateError(2, password);
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void resendVerifyCode(int type, GeetestVerifier verifier) {
        // This uses mode 0 with a caller-chosen type; on success only the keyboard is hidden.
        verifier.setVerifyMode(0);
        verifier.startVerify(phone, type, new GeetestVerifier.CaptchaCallback() {
            @Override
            public void onVerifySuccess(BehaviorValidateSuccessInfo info) {
                ifViewAttached(LoginRegisterContract.LoginRegisterView::hideKeyboard);
            }

            @Override
            public void onVerifyFailure(String message) {
                ifViewAttached(view -> view.toast(message));
            }
        });
    }

    @Override
    public void handleValidateError(int type, String code) {
        // Each login takes a fresh timestamp, used both in the hash and as the request's time
        // value.
        long time = System.currentTimeMillis();
        int loginType;
        if (type == 2) { //密码登录
            // A password shorter than 8 characters is refused before any request. With environment
            // 1, time 1000 and "@ylcs@abcd1234" hash as "1000abcd1234".
            if (code.length() < 8) {
                ToastUtils.showShort("密码格式不正确");
                return;
            }
            code = HashUtils.hash(time + stripTestAccountTag(code));
            loginType = 1;
        } else {
            // Any other type sends code unchanged with login type 2.
            loginType = 2;
        }
        ifViewAttached(view -> view.showActionLoading());
        Disposable disposable = mInteractor.login(phone, code, time, loginType)
                .subscribeWith(new ResponseSubscriber<UserInfo>() {
                    @Override
                    protected void onFailure(Throwable e, boolean canceled) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(UserInfo obj) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // The returned UserInfo is handed to the view; nothing is stored here.
                            view.showLoginSuccess(obj);
                        });
                    }
                });
        addDisposable(disposable);
    }
}
