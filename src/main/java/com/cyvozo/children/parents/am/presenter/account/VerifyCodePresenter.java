/*
 * Checks a phone number, then runs a GeetestVerifier captcha check of type 3 in mode 1 and passes
 * the result or the failure message to the view.
 */
package com.cyvozo.children.parents.am.presenter.account;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

@ActivityScope
public class VerifyCodePresenter extends BasePresenter<BehaviorValidateContract.BehaviorValidateView,
        BehaviorValidateContract.BehaviorValidateInteractor>
        implements BehaviorValidateContract.BehaviorValidatePresenter {
    @Inject
    public VerifyCodePresenter(BehaviorValidateContract.BehaviorValidateInteractor interactor) {
        super(interactor);
    }

    @Override
    public void sendVerifyCode(String phone, GeetestVerifier verifier) {
        // Empty or wrong-length numbers stop here with a toast and start no captcha; any
        // 11-character string passes, digits or not.
        if (phone.equals("")) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort("手机号输入不正确");
            return;
        }

        verifier.setVerifyMode(1);
        verifier.startVerify(phone, 3, new GeetestVerifier.CaptchaCallback() {
            @Override
            public void onVerifySuccess(BehaviorValidateSuccessInfo data) {
                ifViewAttached(view -> view.showValidateSuccess(data));
            }

            @Override
            public void onVerifyFailure(String message) {
                ifViewAttached(view -> view.toast(message));
            }
        });
    }
}
