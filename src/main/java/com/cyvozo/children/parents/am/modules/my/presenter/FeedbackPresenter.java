/*
 * Presenter for the feedback screen that loads one FeedbackBean and shows it. It also keeps that
 * bean's FeedbackInfo so callers can read it later through getFeedbackInfo. The flag given to
 * loadData is handed to both showLoading and showError, so the view gets the same value at the
 * start and on failure.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.bean.FeedbackInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

@ActivityScope
public class FeedbackPresenter extends BasePresenter<FeedbackContracts.FeedbackView,
        FeedbackContracts.FeedbackModel> implements FeedbackContracts.FeedbackPresenter {

    /**
     * Null until the first successful load; it is replaced on each later success and kept as it is
     * after a failure.
     */
    private FeedbackInfo feedbackInfo;

    @Inject
    public FeedbackPresenter(FeedbackContracts.FeedbackModel interactor) {
        super(interactor);
    }

    @Override
    public void loadData(final boolean loading) {
        addDisposable(mInteractor.fetchFeedback()
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    ifViewAttached(view -> view.showLoading(loading));
                })
                .subscribeWith(new ResponseSubscriber<FeedbackBean>() {
                    @Override
                    protected void onSuccess(final FeedbackBean bean) throws Exception {
                        ifViewAttached(view -> {
                            // Content is shown before the data is set, and feedbackInfo is stored
                            // only when this view callback body runs.
                            view.showContent();
                            feedbackInfo = bean.getFeedbackInfo();
                            view.setData(bean);
                        });

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> view.showError(e, loading));
                    }
                }));
    }

    @Override
    public FeedbackInfo getFeedbackInfo() {
        // Returns null if no load has succeeded yet.
        return feedbackInfo;
    }
}
