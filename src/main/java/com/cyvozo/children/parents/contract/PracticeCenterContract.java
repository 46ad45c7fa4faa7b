/*
 * Declares the view, presenter and model roles for a paged practice-center list. The model returns
 * a list of PracticeCenterBean for one page, and the presenter can ask the view to show loading.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PracticeCenterBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface PracticeCenterContract {

    /**
     * The view combines a loading indicator with content loading typed on the whole list, not on
     * single items.
     */
    interface PracticeCenterView extends MvpLoadingView, ContentLoadView<List<PracticeCenterBean>> {
    }

    interface Presenter extends MvpPresenter<PracticeCenterView> {

        void loadPracticeCenters(boolean isShowLoading, int pageNo);

    }

    interface Model extends Destroyable {

        Observable<BaseResponseBean<List<PracticeCenterBean>>> fetchPracticeCenters(int pageNo);
    }
}
