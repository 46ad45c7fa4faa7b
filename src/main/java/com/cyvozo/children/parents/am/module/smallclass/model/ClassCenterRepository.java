/*
 * Supplies the class-center screen's two remote calls through KidsApiService. One fetches the
 * center index and one checks a subject by code. Each call composes the shared
 * RxSchedulers.ioToMain transformer, so presenters subscribe to the result without setting
 * schedulers themselves.
 */
package com.cyvozo.children.parents.am.module.smallclass.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.module.smallclass.contract.ClassCenterContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ClassCenterRepository implements ClassCenterContract.ClassCenterModel {
    private KidsApiService apiService;

    @Inject
    public ClassCenterRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Holds no subscriptions or resources, so there is nothing to release; the presenter tracks
     * its own disposables.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public Observable<BaseResponseBean<ClassCenterBean>> fetchClassCenter() {
        return apiService.getSmallClassIndex()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<ClassCheckBean>> fetchSubjectCheck(String subjectCode) {
        // The subject code is the only field of the request body.
        return apiService.checkSmallClass(new ClassCheckBody(subjectCode))
                .compose(RxSchedulers.ioToMain());
    }
}
