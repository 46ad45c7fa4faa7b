/*
 * Loads the lesson pager data for its view. loadData subscribes to the model's stream, sets the
 * loading state on subscribe, and then either shows content with the data or shows a toast and an
 * error state. The subscription goes to addDisposable, and the view is reached only through
 * ifViewAttached.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.am.api.bean.LessonViewPagerBean;
import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

@AppScope
public class LessonViewPagerPresenter extends BasePresenter<LessonViewPagerContract.View, LessonViewPagerContract.Model> implements LessonViewPagerContract.Presenter {

    /**
     * The model is injected and passed straight to BasePresenter, where mInteractor reads it.
     */
    @Inject
    public LessonViewPagerPresenter(LessonViewPagerContract.Model interactor) {
        super(interactor);
    }

    /**
     * Starts a request. It always fetches page 1, and showLoading
     * only chooses whether the loading state is shown while the request runs.
     */
    @Override
    public void loadData(boolean showLoading) {
        addDisposable(mInteractor.fetchLessonViewPager(1)
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(showLoading)))
                .subscribeWith(new ResponseSubscriber<LessonViewPagerBean>() {
                    @Override
                    protected void onSuccess(LessonViewPagerBean lessonViewPagerBean) {
                        // The content state is switched on before setData delivers the bean.
                        ifViewAttached(view -> {
                            view.showContent();
                            view.setData(lessonViewPagerBean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Unlike the other presenters here, the error state is always requested
                        // with false, whatever showLoading was. The toast is shown before
                        // showError.
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, false);
                        });
                    }
                }));
    }

}
