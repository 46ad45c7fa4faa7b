/*
 * Declares the MVP pieces of the AI course list. The interactor fetches a list of
 * AiHasCourseBean.AiCourseItem wrapped in BaseResponseBean. The presenter loads it on request,
 * with a refresh flag. The view receives the same unwrapped item list as its content.
 */
package com.cyvozo.children.parents.am.classroom.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;

/**
 * The element type is the nested AiCourseItem of AiHasCourseBean, the bean that
 * AiHasCourseContract loads whole.
 */
public interface AiCourseListContract {

    /**
     * AI课程列表的view层
     */
    interface AiCourseListView extends ContentLoadView<List<AiHasCourseBean.AiCourseItem>> {
    }

    /**
     * AI课程列表的数据层
     */
    interface AiCourseListInteractor extends Destroyable {
        /**
         * 获取Ai的课程列表
         *
         * @return Observable
         */
        Observable<BaseResponseBean<List<AiHasCourseBean.AiCourseItem>>> fetchAiCourseList();
    }

    /**
     * AI课程列表的presenter层
     */
    interface AiCourseListPresenter extends MvpPresenter<AiCourseListView> {
        /**
         * 访问AI课程列表
         * @param refresh 是否下拉刷新
         */
        void loadAiCourseList(boolean refresh);
    }
}
