/*
 * Implements the paged course model by wrapping the page number, filter value and page size in a
 * CourseExplicitBody for KidsApiService.getConsumeAndGainCourses. It is marked @AppScope, so one
 * instance serves each component of that scope, and onDestroy has nothing to release.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.api.body.CourseExplicitBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.my.contract.CourseExplicitContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@AppScope
public class CourseExplicitModelImpl implements CourseExplicitContracts.CourseExplicitModel {
    private KidsApiService apiService;

    @Inject
    public CourseExplicitModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<CommonList<CourseExplicitBean>>> fetchCourses(int currentPage, int explicit, int pageSize) {
        // The contract's second argument, consumeAndGain, arrives here as explicit and fills the
        // body's middle constructor slot. Callers must keep the order page, filter, page size.
        return apiService.getConsumeAndGainCourses(new CourseExplicitBody(currentPage, explicit, pageSize)).compose(RxSchedulers.ioToMain());
    }

}
