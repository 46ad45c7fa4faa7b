/*
 * Declares the MVP contract for reviewing a lesson: the view only needs loading-state behaviour
 * from MvpLoadingView, while the presenter and the interactor each expose the same call that
 * fetches a ManiFest for an id as an Observable.
 */
package com.cyvozo.children.parents.am.modules.video.playback.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface ReviewLessonContract {

    interface IView extends MvpLoadingView {

    }

    interface IPresenter extends MvpPresenter<IView> {
        Observable<ManiFest> getZmgDownloadInfo(String id);
    }

    /**
     * Extends Destroyable, so the interactor must also implement the teardown that interface
     * declares.
     */
    interface Interactor extends Destroyable {
        Observable<ManiFest> getZmgDownloadInfo(String id);
    }
}
