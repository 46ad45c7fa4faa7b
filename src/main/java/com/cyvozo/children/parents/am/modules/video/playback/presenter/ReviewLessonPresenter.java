package com.cyvozo.children.parents.am.modules.video.playback.presenter;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.playback.contract.ReviewLessonContract;
import com.cyvozo.children.parents.am.modules.video.playback.ineractor.ReviewLessonInteractor;
import com.cyvozo.lib_common.base.BasePresenter;

import h.c.b0;
import h.c.x0.g_2;

import javax.inject.Inject;

/**
 * Built by ReviewLessonPresenter_Factory from the injected ReviewLessonInteractor.
 */
@ActivityScope
public class ReviewLessonPresenter extends BasePresenter<ReviewLessonContract.IView, ReviewLessonContract.Interactor> implements ReviewLessonContract.IPresenter {
    @Inject
    public ReviewLessonPresenter(ReviewLessonInteractor interactor) {
        super(interactor);
    }



    @Override
    public void destroy() {
        // Adds nothing to the teardown BasePresenter does.
        super.destroy();

    }

    @Override
    public b0<ManiFest> getZmgDownloadInfo(String params) {
        this.mInteractor.getZmgDownloadInfo(null).i((g_2<ManiFest>) info -> {
            ifViewAttached(view -> {
            });

        });

        return null;
    }

}
