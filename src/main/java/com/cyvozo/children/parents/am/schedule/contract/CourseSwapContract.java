/*
 * Declares the MVP contract for swapping a lesson. The presenter loads candidate courses and
 * performs the swap, and the model exposes both steps as RxJava observables. View2 gets the
 * Long-keyed course map through ContentLoadView and the swap result through onSwapSuccess.
 */
package com.cyvozo.children.parents.am.schedule.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 小课调 MVP 契约
 */

public interface CourseSwapContract {

    public interface View2 extends ContentLoadView<Map<Long, List<FilterCourseInfo>>> {
        void onSwapSuccess(CourseTableActionBean swapResult);
    }

    public interface Model extends Destroyable {

        /**
         * Returns candidates grouped under Long keys, the same map type that View2 is declared to
         * load, so a result can reach the view without reshaping.
         */
        Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> getFilteredCourses(int lessonId, int level, String subject);

        // 小课调
        Observable<BaseResponseBean<CourseTableActionBean>> swapLesson(int lessonId, int oldLessonId);
    }

    public interface Presenter extends MvpPresenter<View2> {

        // 加载可调换的课程
        void showSwapResult(boolean isRefresh, int lessonId, int level, String subject);

        // 调换课程
        void showSwapLessons(int lessonId, int oldLessonId);
    }

}
