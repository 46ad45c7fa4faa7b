/*
 * Implements the make-up model by packing call arguments into a HashMap keyed by request names and
 * sending it through KidsApiService, composing each result with RxSchedulers.applySchedulers().
 * One method lists courses filtered by lessonId, level and subject. The other submits lessonId
 * against oldLessonId.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 小课补
 */
@ActivityScope
public class CourseFilterRepository implements CourseFilterContract.Model {

    private KidsApiService api;

    @Inject
    public CourseFilterRepository(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> fetchLessonAction(int lessonId, int oldLessonId) {
        // The two ints are boxed into Integer values under "lessonId" and "oldLessonId"; renaming
        // a key changes what the request carries.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("oldLessonId", oldLessonId);
        return api.makeUpSmallCourse(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> fetchFilteredCourses(int lessonId, int level, String subject) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("level", level);
        // HashMap accepts null values, so a null subject is stored under "subject" rather than
        // rejected here.
        map.put("subject", subject);
        return api.getSmallMakeUpList(map).compose(RxSchedulers.applySchedulers());
    }
}
