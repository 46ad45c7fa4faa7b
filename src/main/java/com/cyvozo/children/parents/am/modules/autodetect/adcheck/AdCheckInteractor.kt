package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.CheckAdBody
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.am.api.bean.GetSocketUrlAdBody
import com.cyvozo.children.parents.di.AppScope
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper

import h.c.b0

import javax.inject.Inject

/**
 * App-scoped, like AdCheckPresenter, which takes this concrete class rather than the interface.
 */
@AppScope
class AdCheckInteractor @Inject constructor(private val mIApiService : KidsApiService) : AdCheckContract.Interactor{

    override fun checkBlackDevice(body: CheckAdBody): b0<BaseResponseBean<Boolean>> {
        // Each call applies SchedulersHelper.io_main() so all results reach the presenter with the
        // same threading.
        return mIApiService.checkBlackDevice(body).a(SchedulersHelper.io_main())
    }

    override fun createLesson(body : CreateLessonAdBody): b0<BaseResponseBean<CreateLessonAdBean>> {
        return mIApiService.createLesson(body).a(SchedulersHelper.io_main())
    }

    override fun getSocketUrl(body: GetSocketUrlAdBody): b0<BaseResponseBean<String>> {
        return mIApiService.getSocketUrl(body).a(SchedulersHelper.io_main())
    }

    /**
     * Nothing to release: only the injected service is held, and subscriptions live in the
     * presenter.
     */
    override fun onDestroy() {

    }

}
