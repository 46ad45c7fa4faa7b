/*
 * Implements the timetable model as one-request methods on KidsApiService. Each method builds a
 * fresh HashMap of named parameters where needed, calls the matching endpoint and composes the
 * result with RxSchedulers.applySchedulers(). Calls share no state beyond the injected api, so
 * their order is left to the caller. Parameters are either none, a time range, a single time, a
 * lessonId, or a lessonId with oldLessonId.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 课表
 */
@ActivityScope
public class CourseTableRepository implements CourseTableContract.Model {

    private KidsApiService api;

    @Inject
    public CourseTableRepository(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallExchange(int lessonId, int oldLessonId) {
        // Uses the same two keys as cancelSmallCourseMakeUp below; only the endpoint distinguishes
        // cancelling a swap from cancelling a make-up.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("oldLessonId", oldLessonId);
        return api.cancelSmallExchange(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<CourseTableCalendarBean>>> getCourseStates(long startTime, long endTime) {
        Map<String, Object> map = new HashMap<>();
        // Both bounds are stored as boxed longs under startTime and endTime; the method does not
        // check that startTime precedes endTime.
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        return api.getCourseStates(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableItemBean>> getCourseScheduleCard(long currentDayTime) {
        Map<String, Object> map = new HashMap<>();
        // The single day timestamp is sent under the key "startTime", the same key getCourseStates
        // uses for the start of its range.
        map.put("startTime", currentDayTime);
        return api.getCourseScheduleCard(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<String>> getSmallVacateExchangeRule() {
        // Takes no parameters, so no map is built.
        return api.getSmallVacateExchangeRule().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseMakeUp(int lessonId, int oldLessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("oldLessonId", oldLessonId);
        return api.cancelSmallCourseMakeUp(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> vacateSmallCourse(int lessonId) {
        Map<String, Object> map = new HashMap<>();
        // Leave, its cancellation and the leave-count query each send only lessonId and differ
        // only in the endpoint called.
        map.put("lessonId", lessonId);
        return api.vacateSmallCourse(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallVacate(int lessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        return api.cancelSmallVacate(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> getSmallVacateNum(int lessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        return api.getSmallVacateNum(map).compose(RxSchedulers.applySchedulers());
    }
}
