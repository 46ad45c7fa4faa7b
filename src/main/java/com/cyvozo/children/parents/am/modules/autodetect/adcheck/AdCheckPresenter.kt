/*
 * Drives the ad-check screen: it requests camera, microphone and storage permissions, checks
 * whether the device is blacklisted, and creates a lesson, reporting each outcome to the attached
 * view. Lesson creation chains two requests: a successful createLesson starts getSocketUrl, and
 * only a non-empty URL is written into the lesson bean and passed to onLessonCreated. The loading
 * indicator shown when createLesson subscribes stays up across both requests and is hidden by
 * whichever step ends the chain. Each subscription is passed to addDisposable, and view calls go
 * through ifViewAttached, so results arriving while no view is attached are dropped.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import android.Manifest
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.am.api.bean.CheckAdBody
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.am.api.bean.GetSocketUrlAdBody
import com.cyvozo.children.parents.di.AppScope
import com.cyvozo.children.parents.am.service2.ResponseSubscriber
import com.cyvozo.lib_common.base.BasePresenter

import io.reactivex.functions.Consumer

import javax.inject.Inject

/**
 * Takes the concrete AdCheckInteractor, which BasePresenter exposes as mInteractor.
 */
@AppScope
class AdCheckPresenter  @Inject constructor(mInteractor: AdCheckInteractor) : BasePresenter<AdCheckContract.IView, AdCheckInteractor>(mInteractor), AdCheckContract.IPresenter{

    override fun requestPermission(fragment: Fragment) {
        val rxPermissions = RxPermissions(fragment)
        // RxPermissions emits a single Boolean that is true only if all three permissions are
        // granted.
        addDisposable(
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        .subscribe(Consumer {
                            // One refusal among the three is enough for onPermissionDenied; the
                            // view is not told which permission was refused.
                            if (it) {
                                ifViewAttached {
                                    it.onPermissionGranted()
                                }
                            } else {
                                ifViewAttached {
                                    it.onPermissionDenied()
                                }
                            }
                        })
        )
    }

    /**
     * The loading indicator shown on subscribe is hidden in both the failure and the success path.
     */
    override fun checkBlackDevice(body: CheckAdBody) {
        addDisposable(
                mInteractor.checkBlackDevice(body)
                        .doOnSubscribe(Consumer { ifViewAttached { it.showActionLoading() } })
                        .subscribeWith(object : ResponseSubscriber<Boolean>(){
                            override fun onFailure(e: Throwable?, flag: Boolean) {
                                ifViewAttached {
                                    it.hideActionLoading()

                                    // Passes e?.message, which is null when no Throwable is given.
                                    it.toast(e?.message)
                                }
                            }

                            override fun onSuccess(t: Boolean) {
                                handleResult(t)
                            }

                            // true maps to onBlackDevicePassed and false to onBlackDeviceBlocked,
                            // always after hiding the loading indicator.
                            private fun handleResult(passed: Boolean) {
                                ifViewAttached {
                                    it.hideActionLoading()
                                    if(passed){
                                        //通过
                                        it.onBlackDevicePassed()
                                    }else{
                                        //不通过
                                        it.onBlackDeviceBlocked()
                                    }
                                }
                            }
                        })
        )
    }

    /**
     * Only the first half of lesson creation; the view hears nothing on success until getSocketUrl
     * finishes.
     */
    override fun createLesson(body : CreateLessonAdBody) {
        addDisposable(
                mInteractor.createLesson(body)
                        .doOnSubscribe(Consumer { ifViewAttached { it.showActionLoading() } })
                        .subscribeWith(object : ResponseSubscriber<CreateLessonAdBean>(){
                            override fun onFailure(e: Throwable?, flag: Boolean) {
                                ifViewAttached {
                                    it.hideActionLoading()

                                    it.toast(e?.message)
                                }
                            }

                            // Loading is deliberately not hidden here, because getSocketUrl has no
                            // doOnSubscribe and relies on the indicator already showing.
                            override fun onSuccess(t: CreateLessonAdBean) {
                                getSocketUrl(t)
                            }

                        })
        )
    }

    /**
     * Uses the lessonUid of the bean createLesson returned, and mutates that same bean on success.
     */
    private fun getSocketUrl(t : CreateLessonAdBean) {
        addDisposable(
                mInteractor.getSocketUrl(GetSocketUrlAdBody(t.lessonUid))
                        .subscribeWith(object : ResponseSubscriber<String>() {
                            // A failure here ends the chain, so it must hide the indicator that
                            // createLesson showed.
                            override fun onFailure(e: Throwable?, flag: Boolean) {
                                ifViewAttached {
                                    it.hideActionLoading()

                                    it.toast(e?.message)
                                }
                            }

                            override fun onSuccess(url: String) {
                                handleSocketUrl(url)
                            }

                            private fun handleSocketUrl(url: String) {
                                ifViewAttached {
                                    it.hideActionLoading()
                                    // TextUtils.isEmpty treats "" as a failure: the view gets a
                                    // toast and no onLessonCreated, so the lesson is never handed
                                    // over.
                                    if (TextUtils.isEmpty(url)) {
                                        it.toast("调试课创建失败！")
                                    } else {
                                        // The URL is stored on the bean from createLesson, so the
                                        // view receives one object holding both the lesson data
                                        // and its socket URL.
                                        t.socketUrl = url
                                        it.onLessonCreated(t)
                                    }
                                }
                            }

                        })
        )
    }
}
