/*
 * Declares the roles for the poetry screen. BrainPoetryModel returns an Observable list of
 * BrainPoetryBean. BrainPoetryPresenter, a Mosby MvpPresenter bound to BrainPoetryView, exposes
 * mode, fetch, empty and selection entry points. The view receives the list, an empty state or a
 * single poem.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;

import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface BrainPoetryContract {

    interface BrainPoetryView extends MvpLoadingView, ContentLoadView<List<BrainPoetryBean>> {
        void showEmpty();
        void showPoem(BrainPoetryBean poetry);
    }

    interface BrainPoetryModel extends Destroyable {
        /**
         * In BrainPoetryModelImpl, needApi true requests the poetry list and false requests the
         * picture list.
         */
        Observable<BaseResponseBean<List<BrainPoetryBean>>> fetchPoetryList(boolean needApi);
    }

    interface BrainPoetryPresenter extends MvpPresenter<BrainPoetryView> {
        void setPoetryMode(boolean needApi);
        void fetchPoetries(boolean needApi);
        void setEmpty(boolean needApi);
        void selectPoetry(int i);
    }
}
