/*
 * Runs the forgotten-password screen. requestVerifyCode runs a captcha check for the phone.
 * submitReset validates the code and new password typed into three fields, then sends a reset
 * request. The password is hashed together with the current time in milliseconds, and that time is
 * sent with it.
 */
package com.cyvozo.children.parents.am.presenter.account;

import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.ForgetPasswordContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.crypto.HashUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@ActivityScope
public class PasswordResetPresenter extends BasePresenter<ForgetPasswordContract.ForgetPasswordView,
        ForgetPasswordContract.ForgetPasswordInteractor>
        implements ForgetPasswordContract.ForgetPasswordPresenter {
    @Inject
    public PasswordResetPresenter(ForgetPasswordContract.ForgetPasswordInteractor interactor) {
        super(interactor);
    }

    @Override
    public void submitReset(String phone, EditText fixCodeEt, EditText passwordEt, EditText confirmPasswordEt) {
        // All three inputs are trimmed, so outer spaces count neither toward length nor in the
        // match check.
        String fixCode = fixCodeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String confirmPwd = confirmPasswordEt.getText().toString().trim();

        // Checks run in order and stop at the first failure, moving focus to the failing field and
        // showing a toast. For example, a 7-character password focuses passwordEt even when the
        // confirmation also differs.
        if (StringUtils2.isEmpty(fixCode)) {
            fixCodeEt.setFocusable(true);
            fixCodeEt.requestFocus();
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        if (StringUtils2.isEmpty(password)) {
            passwordEt.setFocusable(true);
            passwordEt.requestFocus();
            ToastUtils.showShort("密码不能为空");
            return;
        }
        if (password.length() < 8) {
            passwordEt.setFocusable(true);
            passwordEt.requestFocus();
            ToastUtils.showShort("密码格式不正确");
            return;
        }
        // contentEquals compares the characters exactly, case included.
        if (!password.contentEquals(confirmPwd)) {
            confirmPasswordEt.setFocusable(true);
            confirmPasswordEt.requestFocus();
            ToastUtils.showShort("密码输入不一致");
            return;
        }

        // Example: time 1000 and password "abcd1234" hash the string "1000abcd1234"; the same time
        // goes to resetPassword.
        long time = System.currentTimeMillis();
        password = HashUtils.hash(String.valueOf(time) + password);
        // Loading appears when the subscription starts, and both outcome callbacks hide it.
        Disposable disposable = mInteractor.resetPassword(phone, fixCode, password, time)
                .doOnSubscribe(disposable1 -> ifViewAttached(LoadingToastView::showActionLoading))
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
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showResetFailed();
                        });
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void requestVerifyCode(String phone, GeetestVerifier verifier) {
        // This uses mode 0 with type 3; success calls showResetSuccess on the view without passing
        // the captcha data.
        verifier.setVerifyMode(0);
        verifier.startVerify(phone, 3, new GeetestVerifier.CaptchaCallback() {
            @Override
            public void onVerifySuccess(BehaviorValidateSuccessInfo data) {
                ifViewAttached(ForgetPasswordContract.ForgetPasswordView::showResetSuccess);
            }

            @Override
            public void onVerifyFailure(String message) {
                ifViewAttached(view -> view.toast(message));
            }
        });

    }
}
