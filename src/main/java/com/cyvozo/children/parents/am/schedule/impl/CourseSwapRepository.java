/*
 * Implements the swap model with the same request shapes as CourseFilterRepository but different
 * KidsApiService endpoints. Candidate courses go through getSmallExchangeList, and the swap goes
 * through courseSmallExchange. Each method builds a fresh HashMap per call, so calls share no
 * request state, and composes its result with RxSchedulers.applySchedulers().
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 小课调
 */
@ActivityScope
public class CourseSwapRepository implements CourseSwapContract.Model {

    private KidsApiService api;

    @Inject
    public CourseSwapRepository(KidsApiService api) {
        this.api = api;
    }

    @Override
    public Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> getFilteredCourses(int lessonId, int level, String subject) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("level", level);
        map.put("subject", subject);
        return api.getSmallExchangeList(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> swapLesson(int lessonId, int oldLessonId) {
        // For example, swapLesson(12, 7) sends lessonId=12 and oldLessonId=7. Both parameters are
        // int, so passing them in reverse compiles but sends each id under the other key.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("oldLessonId", oldLessonId);
        return api.courseSmallExchange(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
