/*
 * Supplies the list of BrainPoetryBean items from KidsApiService and returns the request composed
 * with RxSchedulers.ioToMain(). One flag chooses between two endpoints, and both return the same
 * response type. The class keeps no state beyond the injected service.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.BrainPoetryContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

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
    public Observable<BaseResponseBean<List<BrainPoetryBean>>> fetchPoetryList(boolean needApi) {
        // needApi true calls getPoetryList and false calls getPictureList. Both yield
        // BaseResponseBean<List<BrainPoetryBean>>, so the returned type does not show which
        // endpoint answered.
        if (needApi){
            return apiService.getPoetryList().compose(RxSchedulers.ioToMain());
        } else {
            return apiService.getPictureList().compose(RxSchedulers.ioToMain());
        }
    }
}
