/*
 * Declares the MVP contract for a course list that is not paged. The model returns the whole List
 * of CourseOtherBean in one response, and the presenter's loadCourses and refreshCourses are the
 * entry points for getting it into the view's setData. The view's showEmptyState covers a list
 * with nothing to show.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseOtherBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface CourseOtherContracts {
    interface CourseOtherModel extends Destroyable {

        Observable<BaseResponseBean<List<CourseOtherBean>>> fetchCourses();
    }

    interface CourseOtherView extends MvpLoadingView {
        void showEmptyState();

        void setData(List<CourseOtherBean> data);
    }

    interface CourseOtherPresenter extends MvpPresenter<CourseOtherContracts.CourseOtherView> {
        void loadCourses();

        void refreshCourses();
    }

}
