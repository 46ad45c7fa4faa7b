package com.cyvozo.children.parents.am.modules.video.playback.presenter;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.playback.contract.ReviewLessonContract;
import com.cyvozo.children.parents.am.modules.video.playback.ineractor.ReviewLessonInteractor;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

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
    public Observable<ManiFest> getZmgDownloadInfo(String params) {
        this.mInteractor.getZmgDownloadInfo(null).subscribe((Consumer<ManiFest>) info -> {
            ifViewAttached(view -> {
            });

        });

        return null;
    }

}
