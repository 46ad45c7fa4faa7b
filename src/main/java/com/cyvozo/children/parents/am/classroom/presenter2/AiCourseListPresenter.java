/*
 * Loads the AI course list through the injected interactor and passes it to the attached view.
 * Subscribing first shows loading with the isAutoLoad flag. Success then shows content and hands
 * the list to setData. Failure toasts the error message, shows the error state and hides action
 * loading. The subscription is registered with addDisposable so the base presenter can release it,
 * and each view call is wrapped in ifViewAttached.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;


import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AiCourseListPresenter extends BasePresenter<AiCourseListContract.AiCourseListView, AiCourseListContract.AiCourseListInteractor> implements AiCourseListContract.AiCourseListPresenter {
    @Inject
    public AiCourseListPresenter(AiCourseListContract.AiCourseListInteractor interactor) {
        super(interactor);
    }

    @Override
    public void loadAiCourseList(boolean isAutoLoad) {
        // doOnSubscribe fires when subscribeWith attaches, so loading is shown before any result
        // can arrive.
        addDisposable(mInteractor.fetchAiCourseList().doOnSubscribe(disposable -> {
            ifViewAttached(view -> view.showLoading(isAutoLoad));
        }).subscribeWith(new ResponseSubscriber<List<AiHasCourseBean.AiCourseItem>>() {
            @Override
            protected void onSuccess(List<AiHasCourseBean.AiCourseItem> courseBeans) throws Exception {
                ifViewAttached(view -> {
                    view.showContent();
                    view.setData(courseBeans);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    view.toast(e.getMessage());
                    view.showError(e,isAutoLoad);
                    view.hideActionLoading();
                });
            }
        }));
    }
}
