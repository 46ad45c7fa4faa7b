/*
 * Serves the home screen's remote data through KidsApiService: home detail, news, sign-in,
 * classroom students, an attend-permission check and activity messages. Each method builds at most
 * one request body, calls one endpoint and returns that call composed with
 * RxSchedulers.ioToMain(). The only state is the injected service, so the methods have no required
 * call order.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.api.bean.SignBean;
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.mvp.contract.HomeContract;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.DeviceInfo;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@AppScope
public class HomeModelImpl implements HomeContract.HomeModel {

    private KidsApiService apiService;

    @Inject
    public HomeModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<HomeDetailBean>> fetchHomeDetail() {
        return apiService.getIndex().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<NewsBean>>> fetchNews() {
        return apiService.getInformationIndex().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<SignBean>> fetchSign() {
        return apiService.signIn().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String lessonId) {
        // lessonId is the single value placed in the ClassStudentBody sent to
        // getClassroomStudents.
        return apiService.getClassroomStudents(new ClassStudentBody(lessonId)).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<LateClassBean>> checkAttend(String classroomType, Integer classroomId, String sectionName, long rtcId, boolean linkMic, int studentId) {
        // The body mixes caller values with fixed ones: "KidsApp" goes in the third slot and "AM"
        // in the eighth, and brand, model and OS version come from DeviceInfo each time this runs.
        // The constructor is positional with several String slots, so reordering these arguments
        // would swap fields without a compile error. classroomId stays a boxed Integer and is
        // passed as given.
        CheckAttendClassBody body = new CheckAttendClassBody(classroomType, classroomId,
                "KidsApp", sectionName, DeviceInfo.getBrand(), DeviceInfo.getModel(),
                linkMic, "AM",rtcId,DeviceInfo.getOsVersion(),studentId);
        return apiService.checkAttendClassPermission(body).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<MessageDetailBean>>> fetchMessages() {
        // The home message list comes from getActivities as a plain List, not from the paged
        // endpoints that MessageModelImpl calls.
        return apiService.getActivities().compose(RxSchedulers.ioToMain());
    }


}
