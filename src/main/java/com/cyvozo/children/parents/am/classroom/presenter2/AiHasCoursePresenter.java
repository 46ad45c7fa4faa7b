/*
 * Requests one AiHasCourseBean from the injected interactor and forwards it to the attached view.
 * It uses a loading, content and error sequence: loading is shown with isAutoLoad when the request
 * is subscribed, and the bean goes to setData once content is shown. The subscription is handed to
 * addDisposable, so the base presenter holds and can release it. No other state is kept between
 * calls, so repeated loads each start an independent request.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;


import javax.inject.Inject;

@ActivityScope
public class AiHasCoursePresenter extends BasePresenter<AiHasCourseContract.AiHasCourseView, AiHasCourseContract.AiHasCourseInteractor> implements AiHasCourseContract.AiHasCoursePresenter {
    @Inject
    public AiHasCoursePresenter(AiHasCourseContract.AiHasCourseInteractor aiHasCourseInteractor) {
        super(aiHasCourseInteractor);
    }

    @Override
    public void loadAiHasCourse(boolean isAutoLoad) {
        // The same isAutoLoad value goes to both showLoading and showError, so both calls learn
        // whether the load started automatically.
        addDisposable(mInteractor.fetchAiHasCourse().doOnSubscribe(disposable -> {
            ifViewAttached(view -> view.showLoading(isAutoLoad));
        }).subscribeWith(new ResponseSubscriber<AiHasCourseBean>() {
            @Override
            protected void onSuccess(AiHasCourseBean aiHasCourseBean) throws Exception {
                ifViewAttached(view -> {
                    view.showContent();
                    view.setData(aiHasCourseBean);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    // On failure the message is toasted, the error is reported and action loading
                    // is hidden. On success only showContent is called.
                    view.toast(e.getMessage());
                    view.showError(e, isAutoLoad);
                    view.hideActionLoading();
                });
            }
        }));
    }
}
