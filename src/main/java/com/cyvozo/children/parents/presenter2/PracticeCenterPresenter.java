/*
 * Loads one page of practice centers into the view. The model stream for pageIndex sets the
 * loading state on subscribe. On success it switches to content, hides the action loading and
 * passes the list on; on failure it hides the action loading and shows the error state and a
 * toast. The presenter carries ActivityScope, unlike the AppScope on FinishCoursePresenter.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.am.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PracticeCenterPresenter extends BasePresenter<PracticeCenterContract.PracticeCenterView, PracticeCenterContract.Model> implements PracticeCenterContract.Presenter {

    @Inject
    public PracticeCenterPresenter(PracticeCenterContract.Model interactor) {
        super(interactor);
    }

    /**
     * needShowLoading sets the loading state at start and is passed again to showError, so the
     * same flag governs both. pageIndex reaches only the model.
     */
    @Override
    public void loadPracticeCenters(final boolean needShowLoading, int pageIndex) {
        addDisposable(
                mInteractor.fetchPracticeCenters(pageIndex)
                        .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(needShowLoading)))
                        .subscribeWith(new ResponseSubscriber<List<PracticeCenterBean>>() {
                            // The order in which onFailure and onSuccess are declared has no
                            // effect on which runs.
                            @Override
                            protected void onFailure(Throwable e, boolean retry) {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.showError(e, needShowLoading);
                                    view.toast(e.getMessage());
                                });
                            }

                            @Override
                            protected void onSuccess(List<PracticeCenterBean> practiceCenterBeans) {
                                // pageIndex is not echoed back with the result, so setData
                                // receives only the list, without the page it belongs to.
                                ifViewAttached(view -> {
                                    view.showContent();
                                    view.hideActionLoading();
                                    view.setData(practiceCenterBeans);
                                });
                            }
                        })
        );

    }
}
