/*
 * App-scoped implementation of the supervise Interactor contract. Each method builds its request
 * as a body object, a parameter map or nothing, calls one KidsApiService endpoint, and composes
 * RxSchedulers.applySchedulers() onto the returned Observable so every result reaches subscribers
 * with the same threading. The only state is the injected service; no method caches results or
 * keeps subscriptions.
 */
package com.cyvozo.children.parents.am.mvp.supervise.model;

import com.cyvozo.children.parents.am.api.bean.AccompanyInfo;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CheckInformationBean;
import com.cyvozo.children.parents.am.api.bean.CourseInfo;
import com.cyvozo.children.parents.am.api.bean.PreviewCourseWareBean;
import com.cyvozo.children.parents.am.api.body.BeforeStartMonitorBody;
import com.cyvozo.children.parents.am.api.body.PreViewCourseWareBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody;
import com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

@AppScope
public class SuperviseInteractor2 implements SuperviseContract2.Interactor {
    private KidsApiService service;

    @Inject
    public SuperviseInteractor2(KidsApiService kidsApiService){
        this.service = kidsApiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<ResponseBody> enterRoom(String lessonId, String studentId, String classId, String ordinaryLessonId, String requestMonitorNo) {
        // Sends the five values in a BeforeStartMonitorBody to beforeParentMonitorLesson and
        // returns the reply as a raw ResponseBody for the caller to parse.
        return service.beforeParentMonitorLesson(new BeforeStartMonitorBody(lessonId, studentId, classId, ordinaryLessonId, requestMonitorNo)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseInfo>> checkLessonStatus(String lessonId, int source) {
        // Sent as a map: lessonId goes under the key courseId and source under type, so lessonId
        // "L1" with source 2 yields {courseId=L1, type=2}.
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", lessonId);
        params.put("type", source);
        return service.getLessonState(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<AddressItemBean>>> getAddresses() {
        return service.getAddressList().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CheckInformationBean>> checkInformation() {
        // The contract's checkInformation maps to the service's checkSupply endpoint.
        return service.checkSupply().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<AccompanyInfo>> fetchAccompanyInfo() {
        return service.getStudyingIndex().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<PreviewCourseWareBean>> getPreviewCourseWare(String courseId ,int coursewareProgress , int source) {
        // Uses the three-argument PreViewCourseWareBody constructor, whereas
        // CalculateEnergyInteractor passes five.
        return service.getPreviewCourseware(new PreViewCourseWareBody(courseId, coursewareProgress , source)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<ClassStudent>>> getClassStudents(String classId) {
        // Wraps the class id in a ClassStudentBody for getClassroomStudents.
        return service.getClassroomStudents(new ClassStudentBody(classId)).compose(RxSchedulers.applySchedulers());
    }

}
