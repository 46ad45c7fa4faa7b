/*
 * Fetches one page of NewsSingleBean items of a given type from KidsApiService and returns the
 * request composed with RxSchedulers.ioToMain().
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.api.body.NewsPageBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.mvp.contract.NewsContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@AppScope
public class NewsModelImpl implements NewsContract.NewsModel {

    private KidsApiService apiService;

    @Inject
    public NewsModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<List<NewsSingleBean>>> fetchNewsPage(int newType, int pageIndex, int pageSize) {
        // NewsPageBody takes its values as (pageIndex, pageSize, newType), which is not the
        // method's order. For example, fetchNewsPage(3, 1, 20) builds NewsPageBody(1, 20, 3). Keep
        // this mapping when editing either signature.
        return apiService.getNewsPages(new NewsPageBody(pageIndex, pageSize,newType)).compose(RxSchedulers.ioToMain());
    }


}
