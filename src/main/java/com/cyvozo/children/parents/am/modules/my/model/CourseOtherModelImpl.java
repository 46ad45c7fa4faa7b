/*
 * Implements the course model that is not paged. fetchCourses asks
 * KidsApiService.getOtherRemainCourseInfo for the whole list in one request without arguments,
 * then composes it with RxSchedulers.ioToMain(). The model keeps no state beyond the injected
 * service, so onDestroy has nothing to do.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.CourseOtherContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CourseOtherModelImpl implements CourseOtherContracts.CourseOtherModel {
    private KidsApiService apiService;

    @Inject
    public CourseOtherModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<List<CourseOtherBean>>> fetchCourses() {
        return apiService.getOtherRemainCourseInfo().compose(RxSchedulers.ioToMain());
    }

}
