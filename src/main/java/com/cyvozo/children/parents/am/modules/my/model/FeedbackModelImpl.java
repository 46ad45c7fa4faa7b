/*
 * Implements the feedback model with one request. fetchFeedback returns
 * KidsApiService.getCustomerServicePage() composed with RxSchedulers.ioToMain(), and since it
 * takes no arguments, every call asks for the same page. Only the injected service is held, so
 * onDestroy is empty.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class FeedbackModelImpl implements FeedbackContracts.FeedbackModel {
    private KidsApiService apiService;

    @Inject
    public FeedbackModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<FeedbackBean>> fetchFeedback() {
        return apiService.getCustomerServicePage().compose(RxSchedulers.ioToMain());
    }

}
