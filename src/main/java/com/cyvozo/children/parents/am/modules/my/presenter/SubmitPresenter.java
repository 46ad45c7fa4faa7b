/*
 * Presenter for the commit-info screen. submitInfo passes the parent name, child name and phone
 * number to the model unchanged, shows action loading while the request runs, and reports the
 * outcome to the view.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * 提交信息 presenter
 */
@ActivityScope
public class SubmitPresenter extends BasePresenter<CommitInfoContracts.CommitInfoView, CommitInfoContracts.CommitInfoModel> implements CommitInfoContracts.CommitInfoPresenter {

    @Inject
    public SubmitPresenter(CommitInfoContracts.CommitInfoModel model) {
        super(model);
    }

    @Override
    public void submitInfo(String parentName, String childName, String phoneNum) {

        // Loading appears at subscription through doOnSubscribe, and both outcomes hide it, so
        // while a view is attached the indicator is not left showing after either result.
        addDisposable(mInteractor.submitInfo(parentName, childName, phoneNum)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(LoadingToastView::showActionLoading);
                    }
                })
                .subscribeWith(new ResponseSubscriber<Object>() {
                    // The failure path only shows the error's message; the success path hands the
                    // raw response to onSubmitSuccess.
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
                            view.onSubmitSuccess(response);
                        });
                    }
                }));
    }
}
