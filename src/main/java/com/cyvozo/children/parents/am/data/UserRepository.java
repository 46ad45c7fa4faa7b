/*
 * Implements the ReserveModel contract by turning each call into one KidsApiService request:
 * login, the grade and subject dictionary, the booking page, and submission of student details.
 * Where an endpoint takes a body, the arguments are packed into LoginBody or CompleteUserInfoBody.
 * Every returned observable has RxSchedulers.ioToMain() composed on, and the presenter subscribes
 * to it and disposes of the subscription.
 */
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

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class UserRepository implements ReserveContract.ReserveModel {
    private KidsApiService apiService;

    @Inject
    public UserRepository(KidsApiService api) {
        this.apiService = api;
    }

    @Override
    public Observable<BaseResponseBean<UserInfo>> fetchUserInfo(String phone, String validCode, long logintime, int type) {
        return apiService
                .login(new LoginBody(phone, validCode, logintime, type))
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects() {
        return apiService
                .getGradeSubjectDict()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<ReserveCoursePage>> fetchReserveInfo() {
        return apiService
                .getUserAppointmentPage()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> submitBooking(String phone, String studentName, String gradeCode, String subjectCode) {
        return apiService
                .supplyStudentInfo(new CompleteUserInfoBody(phone, studentName, gradeCode, subjectCode))
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
