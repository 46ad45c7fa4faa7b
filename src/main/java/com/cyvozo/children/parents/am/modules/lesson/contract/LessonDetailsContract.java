package com.cyvozo.children.parents.am.modules.lesson.contract;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.CourseReportBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

/**
 * Report of one finished 1v1 lesson and the way to its playback.
 */
public interface LessonDetailsContract {

    interface View extends ContentLoadView {
        void showReport(CourseReportBean report);

        void navigateToPlayback(CourseBackPlayBean bean);
    }

    interface Model extends Destroyable {
        Observable<BaseResponseBean<CourseReportBean>> getCourseReport(String courseId);

        Observable<BaseResponseBean<CourseBackPlayBean>> getCoursePlayBack(String courseId, String courseType);
    }
}
