/*
 * Declares the MVP contract for the ad-check flow: a device blacklist check, lesson creation and a
 * runtime permission request, with one view callback per outcome. Interactor results use non-null
 * BaseResponseBean payloads, unlike the auto-detect contract. Interactor.getSocketUrl has no
 * presenter counterpart and is meant to be chained after createLesson.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import androidx.fragment.app.Fragment

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.CheckAdBody
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.am.api.bean.GetSocketUrlAdBody
import com.cyvozo.lib_common.base.contract.Destroyable
import com.cyvozo.lib_common.base.contract.MvpLoadingView

import io.reactivex.Observable

interface AdCheckContract {

    interface IView : MvpLoadingView {

        fun onPermissionGranted()

        fun onPermissionDenied()

        fun onSocketUrlFetched(url : String)

        /**
         * AdCheckPresenter calls this only after getSocketUrl returns a non-empty URL, so the bean
         * arrives with socketUrl already set.
         */
        fun onLessonCreated(bean : CreateLessonAdBean)

        /**
         * Called when the server answers false to the blacklist check.
         */
        fun onBlackDeviceBlocked()

        fun onBlackDevicePassed()
    }


    interface IPresenter : MvpPresenter<IView> {

        fun checkBlackDevice(body: CheckAdBody)

        fun createLesson(body : CreateLessonAdBody)

        /**
         * Takes a Fragment because RxPermissions is created from it.
         */
        fun requestPermission(fragment: Fragment)
    }

    interface Interactor : Destroyable {

        /**
         * The Boolean payload is true when the device passes the check.
         */
        fun checkBlackDevice(body: CheckAdBody) : Observable<BaseResponseBean<Boolean>>

        fun createLesson(body : CreateLessonAdBody) : Observable<BaseResponseBean<CreateLessonAdBean>>

        fun getSocketUrl(body : GetSocketUrlAdBody): Observable<BaseResponseBean<String>>
    }


}
