/*
 * Declares the MVP contract for a paged course list. The model fetches one page of
 * CourseExplicitBean wrapped in CommonList, given a page number, a page size and a consumeAndGain
 * filter. The view shows lists through ContentLoadView and adds an empty state, and the presenter
 * loads the first page, loads more pages and switches tabs.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface CourseExplicitContracts {
    interface CourseExplicitModel extends Destroyable {

        Observable<BaseResponseBean<CommonList<CourseExplicitBean>>> fetchCourses(int page, int consumeAndGain, int pageSize);
    }

    interface CourseExplicitView extends MvpLoadingView, ContentLoadView<List<CourseExplicitBean>> {
        void showEmptyState();
    }

    interface CourseExplicitPresenter extends MvpPresenter<CourseExplicitView> {
        void requestCourses(boolean isAnimate);

        void loadMore(boolean isAnimate);

        void selectTab(int postion);
    }

}
