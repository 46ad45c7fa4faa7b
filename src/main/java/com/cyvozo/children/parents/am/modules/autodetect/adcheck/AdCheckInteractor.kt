/*
 * Wraps the three ad-check server calls from KidsApiService for AdCheckPresenter, adding only
 * thread scheduling. Each method forwards its request body unchanged and returns the service's
 * Observable. It holds no state besides the injected service.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.CheckAdBody
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.am.api.bean.GetSocketUrlAdBody
import com.cyvozo.children.parents.di.AppScope
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.RxSchedulers
import io.reactivex.Observable

import javax.inject.Inject

/**
 * AppScope keeps one instance for the app-scoped component, which suits AdCheckPresenter, also
 * app-scoped, injecting this concrete class.
 */
@AppScope
class AdCheckInteractor @Inject constructor(private val mIApiService : KidsApiService) : AdCheckContract.Interactor{

    override fun checkBlackDevice(body: CheckAdBody): Observable<BaseResponseBean<Boolean>> {
        // Each call applies RxSchedulers.ioMain() so all results reach the presenter with the
        // same threading.
        return mIApiService.checkBlackDevice(body).compose(RxSchedulers.ioMain())
    }

    override fun createLesson(body : CreateLessonAdBody): Observable<BaseResponseBean<CreateLessonAdBean>> {
        return mIApiService.createLesson(body).compose(RxSchedulers.ioMain())
    }

    /**
     * The body carries the lessonUid from a created lesson, so this is only useful after
     * createLesson has succeeded.
     */
    override fun getSocketUrl(body: GetSocketUrlAdBody): Observable<BaseResponseBean<String>> {
        return mIApiService.getSocketUrl(body).compose(RxSchedulers.ioMain())
    }

    /**
     * Nothing to release: no subscriptions are held here.
     */
    override fun onDestroy() {

    }

}
