/*
 * Fetches one page of practice centers. It passes the page number straight to
 * KidsApiService.getPracticeCenter as a plain argument, with no parameter map. The shared
 * scheduler transformer is applied before the Observable is returned.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Scoped to the activity, unlike FinishCourseModel and LessonViewPagerModel, which are app-scoped.
 */
@ActivityScope
public class PracticeCenterModel implements PracticeCenterContract.Model {


    private KidsApiService apiService;

    @Inject
    public PracticeCenterModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<List<PracticeCenterBean>>> fetchPracticeCenters(int pageNo) {
        // No page size is sent; the server's response decides how many items are in a page.
        return apiService.getPracticeCenter(pageNo).compose(RxSchedulers.applySchedulers());
    }

    /**
     * No-op: the model holds only the injected service.
     */
    @Override
    public void onDestroy() {

    }
}
