package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ProvinceBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AddressContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import e.e.a.o_2;

import h.c.b0;

import java.util.List;

import javax.inject.Inject;

/**
 * Builds modifyStudent request bodies field by field, and passes every request through
 * RxSchedulers.ioToMain().
 */
@ActivityScope
public class AddressModelImpl implements AddressContracts.AddressModel {
    private KidsApiService apiService;

    @Inject
    public AddressModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public b0<BaseResponseBean<List<ProvinceBean>>> fetchProvinces() {
        return null;
    }


    @Override
    public b0<BaseResponseBean<Object>> saveArea(String province, String city, String area) {
        // One body carries stuProv, stuCity and stuArea, so all three are saved in a single
        // modifyStudent call.
        o_2 body = new o_2();
        body.a("stuProv", province);
        body.a("stuCity", city);
        body.a("stuArea", area);
        return apiService.modifyStudent(body).a(RxSchedulers.ioToMain());
    }

    @Override
    public b0<BaseResponseBean<Object>> saveField(String stuBirth, String value) {
        o_2 body = new o_2();
        body.a(stuBirth, value);
        return apiService.modifyStudent(body).a(RxSchedulers.ioToMain());
    }

    @Override
    public b0<BaseResponseBean<List<GradeSubjectDict>>> fetchGrades() {
        return apiService.getGradeSubjectDict().a(RxSchedulers.ioToMain());
    }

    @Override
    public b0<BaseResponseBean<Object>> updateField(String stuGrade, long grade) {
        o_2 body = new o_2();
        body.a(stuGrade, grade);
        return apiService.modifyStudent(body).a(RxSchedulers.ioToMain());
    }


    @Override
    public void onDestroy() {

    }

    public KidsApiService getApiService() {
        return apiService;
    }
}
