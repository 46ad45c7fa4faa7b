package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;

import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import h.c.b0;

import java.util.List;

public interface BrainPoetryContract {

    interface BrainPoetryView extends MvpLoadingView, ContentLoadView<List<BrainPoetryBean>> {
        void loadPoetry();
        void onPoetryClick(BrainPoetryBean poetry);
    }

    interface BrainPoetryModel extends Destroyable {
        b0<BaseResponseBean<List<BrainPoetryBean>>> fetchPoetryList(boolean needApi);
    }

    interface BrainPoetryPresenter extends MvpPresenter<BrainPoetryView> {
        void setRefreshing(boolean needApi);
        void setLoading(boolean needApi);
        void setEmpty(boolean needApi);
        void showPage(int i);
    }
}
