/*
 * Fetches the lesson download manifest through the injected KidsApiService, one instance per
 * activity scope, and hands the result back as an Observable for the presenter to subscribe to.
 */
package com.cyvozo.children.parents.am.modules.video.playback.ineractor;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.playback.contract.ReviewLessonContract;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ReviewLessonInteractor implements ReviewLessonContract.Interactor {

    private KidsApiService apiService;


    @Inject
    public ReviewLessonInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<ManiFest> getZmgDownloadInfo(String params) {
        // The compose step is applied before returning, so every caller gets the same scheduler
        // setup without adding its own.
        return this.apiService.getZmgDownloadInfo(params).compose(RxSchedulers.ioMain());
    }

}
