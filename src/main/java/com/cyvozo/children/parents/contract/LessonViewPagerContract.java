/*
 * Declares the view, presenter and model roles for a paged lesson list. The view receives a
 * LessonViewPagerBean, and the model fetches it by page number.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.LessonViewPagerBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

public interface LessonViewPagerContract {


    interface View extends ContentLoadView<LessonViewPagerBean> {

    }

    interface Presenter extends MvpPresenter<View> {
        void loadData(boolean flag);

    }

    interface Model extends Destroyable {
        /**
         * Only the page number is passed; LessonViewPagerModel fixes the page size itself.
         */
        Observable<BaseResponseBean<LessonViewPagerBean>> fetchLessonViewPager(int pageNo);

    }
}
