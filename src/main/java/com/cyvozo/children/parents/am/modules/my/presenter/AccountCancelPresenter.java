/*
 * Presenter for an account cancellation screen built on the DeviceBind contract. verifyCode and
 * sendCode each show the action loading indicator on subscribe and hide it when the reply arrives.
 * A successful verifyCode then starts bindDevice as a follow-up request whose outcome is ignored.
 * submitBinding runs a GeetestVerifier check instead of a network call and reports a pass through
 * onCodeSent. Every Rx subscription is registered with addDisposable.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

@ActivityScope
public class AccountCancelPresenter extends BasePresenter<DeviceBindContracts.DeviceBindView,
        DeviceBindContracts.DeviceBindModel> implements DeviceBindContracts.DeviceBindPresenter {
    @Inject
    public AccountCancelPresenter(DeviceBindContracts.DeviceBindModel deviceBindModel) {
        super(deviceBindModel);
    }

    @Override
    public void verifyCode(String verifyCode) {
        addDisposable(mInteractor.verifyCode(verifyCode)
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // The indicator appears at subscription time, before any result, and each
                    // callback below hides it again.
                    ifViewAttached(LoadingToastView::showActionLoading);
                })
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onBindSuccess(null);
                        });
                    }

                    @Override
                    protected void onSuccess(Object helpCenterBean) {
                        // bindDevice is called inside this view callback, so the follow-up request
                        // starts only when this callback body runs, after the view has been
                        // updated.
                        ifViewAttached((DeviceBindContracts.DeviceBindView view) -> {
                            view.hideActionLoading();
                            view.onBindSuccess("注销成功");
                            bindDevice();
                        });
                    }
                }));
    }

    @Override
    public void sendCode() {
        addDisposable(mInteractor.sendCode()
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    ifViewAttached(LoadingToastView::showActionLoading);
                })
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached((DeviceBindContracts.DeviceBindView view) -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        ifViewAttached((DeviceBindContracts.DeviceBindView view) -> {
                            view.hideActionLoading();
                            // The send-code response is not forwarded; the view receives null.
                            view.onCodeSent(null);
                        });
                    }
                }));
    }

    @Override
    public void submitBinding(GeetestVerifier verifier) {
        verifier.setVerifyMode(0);
        // The account from UserInfoStore.getAccount2 and the fixed arguments are handed to the
        // verifier as they are; the result comes back through the callback below, not as a return
        // value.
        verifier.startVerify(UserInfoStore.getAccount2(), 5, new GeetestVerifier.CaptchaCallback() {
            @Override
            public void onVerifySuccess(BehaviorValidateSuccessInfo successInfo) {
                // On a passed check the view is told through onCodeSent, the same callback
                // sendCode uses, and no request is made from here.
                ifViewAttached((DeviceBindContracts.DeviceBindView view) -> {
                    view.hideActionLoading();
                    view.onCodeSent(null);
                });

            }

            @Override
            public void onVerifyFailure(String errMsg) {
                // The verifier's error text is toasted as given.
                ifViewAttached((DeviceBindContracts.DeviceBindView view) -> {
                    view.hideActionLoading();
                    view.toast(errMsg);
                });
            }
        });
    }

    @Override
    public void bindDevice() {
        // Neither callback does anything, so the outcome of this request never reaches the view
        // and no loading indicator is shown; the subscription is still registered with
        // addDisposable.
        addDisposable(mInteractor.bindDevice()
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }

                    @Override
                    protected void onSuccess(Object helpCenterBean) throws Exception {
                    }
                }));
    }
}
