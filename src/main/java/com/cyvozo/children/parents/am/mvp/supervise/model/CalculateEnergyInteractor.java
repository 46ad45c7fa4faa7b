/*
 * Activity-scoped interactor that sends the energy-calculation request to KidsApiService as a
 * preview-progress update and returns the response stream with the shared RxSchedulers applied.
 */
package com.cyvozo.children.parents.am.mvp.supervise.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CalculateEnergyVO;
import com.cyvozo.children.parents.am.api.body.PreViewCourseWareBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class CalculateEnergyInteractor implements CalculateEnergyContract.Interactor {

    private KidsApiService service;

    @Inject
    public CalculateEnergyInteractor(KidsApiService kidsApiService){
        this.service = kidsApiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<CalculateEnergyVO>> calculateEnergy(String courseId, int coursewareProgress, int request, int requestTime, int schoolId) {
        // Arguments reach PreViewCourseWareBody in the order courseId, coursewareProgress,
        // requestTime, schoolId, request; applySchedulers is composed onto the call's Observable
        // so subscribers get the threading it sets up.
        return service.updatePreviewProgress(new PreViewCourseWareBody(courseId, coursewareProgress , requestTime , schoolId, request)).compose(RxSchedulers.applySchedulers());
    }
}
