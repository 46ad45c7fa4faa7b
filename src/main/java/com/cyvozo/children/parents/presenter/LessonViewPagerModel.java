/*
 * Fetches one page of the lesson list from KidsApiService.initFinishedCourse. It sends a map with
 * the page number and a fixed page size, and applies the shared scheduler transformer.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.LessonViewPagerBean;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@AppScope
public class LessonViewPagerModel implements LessonViewPagerContract.Model {

    /**
     * Set once by the injected constructor; it is the only state.
     */
    private KidsApiService apiService;

    @Inject
    public LessonViewPagerModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<LessonViewPagerBean>> fetchLessonViewPager(int pageNo) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("pageNo", pageNo);

        // The page size is always 10, whatever the caller wants; pageNo alone picks which block of
        // ten is returned.
        map.put("pageSize", 10);


        return apiService
                .initFinishedCourse(map)
                .compose(RxSchedulers.applySchedulers());

    }

    /**
     * No-op: nothing is held that needs releasing.
     */
    @Override
    public void onDestroy() {

    }
}
