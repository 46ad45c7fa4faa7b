package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import h.c.b0;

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

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public b0<BaseResponseBean<CourseTableActionBean>> cancelSmallExchange(int lessonId, int oldLessonId) {
        // Both ids are plain ints, so swapping lessonId and oldLessonId still compiles but sends
        // the wrong pair.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("oldLessonId", oldLessonId);
        return api.cancelSmallExchange(map).a(RxSchedulers.applySchedulers());
    }

    /**
     * startTime and endTime are passed through unchanged as longs. No range or ordering check
     * happens here.
     */
    @Override
    public b0<BaseResponseBean<List<CourseTableCalendarBean>>> getCourseStates(long startTime, long endTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        return api.getCourseStates(map).a(RxSchedulers.applySchedulers());
    }

    /**
     * Only one time value is sent, under the "startTime" key. This request carries no end time.
     */
    @Override
    public b0<BaseResponseBean<CourseTableItemBean>> getCourseScheduleCard(long currentDayTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", currentDayTime);
        return api.getCourseScheduleCard(map).a(RxSchedulers.applySchedulers());
    }

    /**
     * Takes no parameters. The rule text comes back as a String.
     */
    @Override
    public b0<BaseResponseBean<String>> getSmallVacateExchangeRule() {
        return api.getSmallVacateExchangeRule().a(RxSchedulers.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseMakeUp(int lessonId, int oldLessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("oldLessonId", oldLessonId);
        return api.cancelSmallCourseMakeUp(map).a(RxSchedulers.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<CourseTableActionBean>> vacateSmallCourse(int lessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        return api.vacateSmallCourse(map).a(RxSchedulers.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<CourseTableActionBean>> cancelSmallVacate(int lessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        return api.cancelSmallVacate(map).a(RxSchedulers.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<CourseTableActionBean>> getSmallVacateNum(int lessonId) {
        return api.getSmallVacateNum().a(RxSchedulers.applySchedulers());
    }
}
