package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.api.body.CourseExplicitBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.my.contract.CourseExplicitContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import h.c.b0;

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
    public b0<BaseResponseBean<CommonList<CourseExplicitBean>>> fetchCourses(int currentPage, int explicit, int pageSize) {
        return apiService.getConsumeAndGainCourses(new CourseExplicitBody(currentPage, explicit, pageSize)).a(RxSchedulers.ioToMain());
    }

}
