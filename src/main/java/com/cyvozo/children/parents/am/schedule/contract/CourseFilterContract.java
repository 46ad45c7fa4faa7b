/*
 * Declares the MVP contract for choosing a course for a make-up. The presenter loads the filtered
 * courses and submits the chosen one. The model fetches the courses as a map keyed by Long and
 * posts the make-up. View2 shows the list and the make-up result.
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

public interface CourseFilterContract {

    public interface Presenter extends MvpPresenter<View2> {

        void makeUpSmallCourse(int lessonId, int oldLessonId);

        Map<Long, List<FilterCourseInfo>> getCurrentFilter();

        void loadFilterCourses(boolean isRefresh, int lessonId, int level, String subject);
    }

    public interface Model extends Destroyable {

        /**
         * Takes the same three filter values as the presenter's loadFilterCourses and returns the
         * courses grouped under Long keys in one map.
         */
        Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> fetchFilteredCourses(int lessonId, int level, String subject);

        Observable<BaseResponseBean<CourseTableActionBean>> fetchLessonAction(int lessonId, int oldLessonId);
    }

    public interface View2 extends ContentLoadView<List<FilterCourseInfo>> {

        void showMakeUpResult(CourseTableActionBean actionBean);
    }
}
