/*
 * Sends rebind and unbind requests for the account binding screen through the model and registers
 * each subscription with addDisposable. Only rebindAccount reports its outcome to the view; the
 * callbacks of unbindAccount leave the view untouched.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AccountBindContracts;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * 解绑presenter
 */
@ActivityScope
public class LogoutPresenter extends BasePresenter<AccountBindContracts.AccountBindView, AccountBindContracts.AccountBindModel> implements AccountBindContracts.AccountBindPresenter {

    @Inject
    public LogoutPresenter(AccountBindContracts.AccountBindModel model) {
        super(model);
    }

    @Override
    public void rebindAccount() {
        // Each outcome hides action loading first; success then forwards the raw response to
        // view.onSuccess, and failure shows the error's message as a toast.
        addDisposable(mInteractor.rebindAccount()
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(error.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onSuccess(response);
                        });
                    }
                }));
    }

    @Override
    public void unbindAccount() {
        addDisposable(mInteractor.unbindAccount()
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
                    }

                    @Override
                    protected void onSuccess(Object response) throws Exception {
                    }
                }));
    }
}
