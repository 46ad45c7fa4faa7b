/*
 * Presenter for the review lesson screen that asks the interactor for the download manifest and
 * keeps the subscription so destroy can dispose it before the base teardown.
 */
package com.cyvozo.children.parents.am.modules.video.playback.presenter;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.playback.contract.ReviewLessonContract;
import com.cyvozo.children.parents.am.modules.video.playback.ineractor.ReviewLessonInteractor;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

@ActivityScope
public class ReviewLessonPresenter extends BasePresenter<ReviewLessonContract.IView, ReviewLessonContract.Interactor> implements ReviewLessonContract.IPresenter {
    /**
     * Holds only the latest request; each getZmgDownloadInfo call replaces it.
     */
    private Disposable mZmgDisposable;

    @Inject
    public ReviewLessonPresenter(ReviewLessonInteractor interactor) {
        super(interactor);
    }



    @Override
    public void destroy() {
        // Releases the pending download info request, then the teardown BasePresenter does.
        if (mZmgDisposable != null && !mZmgDisposable.isDisposed()) {
            mZmgDisposable.dispose();
        }
        super.destroy();

    }

    @Override
    public Observable<ManiFest> getZmgDownloadInfo(String params) {
        // The subscription is stored so destroy() can cancel it if the screen closes while the
        // request is still running; the success callback goes through ifViewAttached rather than
        // touching the view directly.
        mZmgDisposable = this.mInteractor.getZmgDownloadInfo(params).subscribe((Consumer<ManiFest>) info -> {
            ifViewAttached(view -> {
            });

        }, throwable -> {
        });

        return null;
    }

}
