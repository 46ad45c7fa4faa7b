/*
 * Implements the auto-detect Interactor as a thin pass-through to KidsApiService. Each method
 * hands its argument unchanged to the service method of the same name and returns that Observable
 * with the shared scheduler transformer composed on.
 */
package com.cyvozo.children.parents.am.modules.autodetect

import com.cyvozo.children.parents.am.api.bean.AdFruitBean
import com.cyvozo.children.parents.am.api.bean.AdFruitBody
import com.cyvozo.children.parents.am.api.bean.AdResultBody
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.di.ActivityScope
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.RxSchedulers
import io.reactivex.Observable

import javax.inject.Inject

/**
 * ActivityScope gives one instance per activity-scoped component, unlike AdCheckInteractor, which
 * is app-scoped.
 */
@ActivityScope
class AutoDetectInteractorImpl @Inject constructor(private var apiService: KidsApiService) : AutoDetectContract.Interactor {

    override fun getAdFruit(body: AdFruitBody): Observable<BaseResponseBean<AdFruitBean?>?> {
        // Every call applies RxSchedulers.ioMain() before returning, so presenters get all
        // four results with the same threading. Keep new calls consistent.
        return apiService.getAdFruit(body).compose(RxSchedulers.ioMain())
    }

    override fun saveAdResult(body: AdResultBody): Observable<BaseResponseBean<Boolean?>?> {
        return apiService.saveAdResult(body).compose(RxSchedulers.ioMain())
    }

    /**
     * The URL is forwarded as given, so any building or checking of it has to happen before this
     * call.
     */
    override fun getZmgDownloadInfo(url: String): Observable<ManiFest> {
        return apiService.getZmgDownloadInfo(url).compose(RxSchedulers.ioMain())
    }

    /**
     * Both the envelope and the ZmlBean may be null, matching the contract's signature.
     */
    override fun getAdCourseWare(): Observable<BaseResponseBean<ZmlBean?>?> {
        return apiService.getAdCourseWare().compose(RxSchedulers.ioMain())
    }

    /**
     * Left empty because the class keeps no subscriptions or state besides apiService.
     */
    override fun onDestroy() {

    }

}
