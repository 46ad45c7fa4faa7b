/*
 * Fetches stage evaluations, either the whole stage list or a single item. Both methods forward a
 * parameter map built by the caller to a KidsApiService query and apply the shared scheduler
 * transformer. Nothing here checks or changes the map.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.contract.StageEvaluationContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class StageEvaluationModel implements StageEvaluationContract.Model {

    /**
     * Set once by the injected constructor and shared by both fetch methods.
     */
    private KidsApiService apiService;

    @Inject
    public StageEvaluationModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<StageEvaluationBean.Item>> fetchStageEvaluationItem(Map<String, Object> map) {
        // The map is passed as given; missing or extra keys reach the service unchanged.
        return apiService.querySingleEvaluation(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<StageEvaluationBean>> fetchStageEvaluation(Map<String, Object> map) {
        return apiService.queryStageEvaluationList(map).compose(RxSchedulers.applySchedulers());
    }

    /**
     * No-op: nothing is held that needs releasing.
     */
    @Override
    public void onDestroy() {

    }
}
