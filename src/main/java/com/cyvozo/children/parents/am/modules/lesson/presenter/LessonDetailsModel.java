package com.cyvozo.children.parents.am.modules.lesson.presenter;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.CourseReportBean;
import com.cyvozo.children.parents.am.modules.lesson.contract.LessonDetailsContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Reads a lesson's report and its playback from the API, delivered on the main thread.
 */
public class LessonDetailsModel implements LessonDetailsContract.Model {
    private final KidsApiService apiService;

    @Inject
    public LessonDetailsModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<CourseReportBean>> getCourseReport(String courseId) {
        return apiService.getCourseReport(courseId).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseBackPlayBean>> getCoursePlayBack(String courseId, String courseType) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", courseId);
        map.put("lessonType", courseType);
        return apiService.getCoursePlayBack(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void onDestroy() {
    }
}
