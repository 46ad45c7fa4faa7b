package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ReserveCoursePage;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody;
import com.cyvozo.children.parents.am.api.body.LoginBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.ReserveContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import h.c.b0;

import java.util.List;

import javax.inject.Inject;

/**
 * Model for the reservation form. It wraps the login, grade/subject dictionary, reservation page
 * and student-info requests, each with ioToMain() attached, and keeps no state.
 */
@ActivityScope
public class UserRepository implements ReserveContract.ReserveModel {
    private KidsApiService apiService;

    @Inject
    public UserRepository(KidsApiService api) {
        this.apiService = api;
    }

    @Override
    public b0<BaseResponseBean<UserInfo>> fetchUserInfo(String phone, String validCode, long logintime, int type) {
        return apiService
                .login(new LoginBody(phone, validCode, logintime, type))
                .a(RxSchedulers.ioToMain());
    }

    @Override
    public b0<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects() {
        return apiService
                .getGradeSubjectDict()
                .a(RxSchedulers.ioToMain());
    }

    @Override
    public b0<BaseResponseBean<ReserveCoursePage>> fetchReserveInfo() {
        return apiService
                .getUserAppointmentPage()
                .a(RxSchedulers.ioToMain());
    }

    @Override
    public b0<BaseResponseBean<Object>> submitBooking(String phone, String studentName, String gradeCode, String subjectCode) {
        return apiService
                .supplyStudentInfo(new CompleteUserInfoBody(phone, studentName, gradeCode, subjectCode))
                .a(RxSchedulers.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
