/*
 * Requests stage evaluation pages and single evaluation items, building each request's parameters
 * in the shared params map before calling the model. requestStageEvaluation drives the loading,
 * content and error states. requestStageEvaluationItem only hands the item and its list position
 * back to the view, or shows a toast on failure. Both methods clear and refill the same map, so
 * its contents at any moment reflect only the latest call.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.am.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.contract.StageEvaluationContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class StageEvaluationPresenter extends BasePresenter<StageEvaluationContract.StageEvaluationView, StageEvaluationContract.Model> implements StageEvaluationContract.Presenter {
    /**
     * 页面大小
     */
    private int pageSize = 20;
    /**
     * Package-private and reused by both requests. After requestStageEvaluation it holds pageIndex
     * and pageSize; after requestStageEvaluationItem it holds only id.
     */
    Map<String, Object> params = new HashMap<>();

    @Inject
    public StageEvaluationPresenter(StageEvaluationContract.Model interactor) {
        super(interactor);
    }

    @Override
    public void requestStageEvaluation(final boolean showLoading, int pageIndex) {
        // Cleared first so an id left by an item request is not sent with a page request. For
        // example, pageIndex 3 gives {pageIndex=3, pageSize=20}.
        params.clear();
        /**
         * 页面下标
         */
        params.put("pageIndex", pageIndex);
        /**
         * 分页大小
         */
        params.put("pageSize", pageSize);
        addDisposable(mInteractor
                .fetchStageEvaluation(params)
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(showLoading)))
                .subscribeWith(new ResponseSubscriber<StageEvaluationBean>() {
                    @Override
                    protected void onSuccess(StageEvaluationBean stageEvaluationBean) {
                        // The content state is shown and the action loading hidden before setData
                        // delivers the page.
                        ifViewAttached(view -> {
                            view.showContent();
                            view.hideActionLoading();
                            view.setData(stageEvaluationBean);
                        });

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean retry) {
                        // On failure showLoading is passed to showError, matching the flag used
                        // when the request started.
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showError(e, showLoading);
                            view.toast(e.getMessage());
                        });
                    }
                }));

    }

    @Override
    public void requestStageEvaluationItem(long evaluateId, int position) {
        // Cleared so pageIndex and pageSize are not sent with the item lookup; the map then holds
        // only the id key, stored as a boxed long.
        params.clear();
        params.put("id", evaluateId);
        addDisposable(mInteractor.fetchStageEvaluationItem(params).subscribeWith(new ResponseSubscriber<StageEvaluationBean.Item>() {
            @Override
            protected void onSuccess(StageEvaluationBean.Item item) {
                ifViewAttached(view -> {
                    // position never reaches the model; it is only returned to the view together
                    // with the item.
                    view.showStageEvaluationItem(item, position);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean retry) {
                ifViewAttached(view -> {
                    view.toast(e.getMessage());
                });
            }
        }));
    }
}
