/*
 * Turns the finished-course model calls into KidsApiService requests. Each method either packs its
 * arguments into a key-value map or a request body, calls one service method, and composes the
 * result with RxSchedulers.applySchedulers before returning it. The class holds no state except
 * the injected service, so its methods can be called in any order.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseTime;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@AppScope
public class FinishCourseModel implements FinishCourseContract.Model {

    /**
     * The only state; it is set once by the injected constructor and used by every fetch.
     */
    private KidsApiService apiService;

    @Inject
    public FinishCourseModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<FinishCourseIdBean>> fetchFinishCourseIds(int pageNo, String subjectType, int pageSize) {
        // The keys pageNo, subjectType and pageSize are the parameter names sent to
        // queryFinishedCourse; renaming them changes the request.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("subjectType", subjectType);
        map.put("pageSize", pageSize);

        // The scheduler transformer is applied here, so callers receive an Observable already
        // configured by RxSchedulers.
        return apiService
                .queryFinishedCourse(map)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<AddressItemBean>>> fetchAddressList() {

        return apiService.getAddressList().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<FinishCourseTime>>> fetchFinishCourseTimes(String stage) {
        Map<String, Object> map = new HashMap<>();
        // The argument named stage is sent under the key subjectType, the same key
        // fetchFinishCourseIds uses for the subject.
        map.put("subjectType", stage);
        return apiService.getCoursePeriod(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<ClassCheckBean>> checkClass(String groupId) {
        // The id goes in a ClassCheckBody request object instead of a map, unlike the other calls.
        return apiService.checkSmallClass(new ClassCheckBody(groupId)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseBackPlayBean>> fetchCourseBackPlay(int lessonId, int lessonMode, int lessonType, String lessonUid) {
        // All four lesson fields are put in the map, so a null lessonUid is still sent as a key
        // with a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("lessonMode", lessonMode);
        map.put("lessonType", lessonType);
        map.put("lessonUid", lessonUid);
        return apiService.getCoursePlayBack(map).compose(RxSchedulers.applySchedulers());
    }


    /**
     * No-op: the model keeps no subscriptions or resources of its own to release.
     */
    @Override
    public void onDestroy() {

    }
}
