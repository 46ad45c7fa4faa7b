package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.BrainPoetryContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import h.c.b0;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class BrainPoetryModelImpl implements BrainPoetryContract.BrainPoetryModel {

    private KidsApiService apiService;

    @Inject
    public BrainPoetryModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public b0<BaseResponseBean<List<BrainPoetryBean>>> fetchPoetryList(boolean needApi) {
        if (needApi){
            return apiService.getPoetryList().a(RxSchedulers.ioToMain());
        } else {
            return apiService.getPictureList().a(RxSchedulers.ioToMain());
        }
    }
}
