package com.cyvozo.children.parents.am.modules.autodetect

import android.Manifest
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.am.api.bean.AdFruitBean
import com.cyvozo.children.parents.am.api.bean.AdFruitBody
import com.cyvozo.children.parents.am.api.bean.AdResultBody
import com.cyvozo.children.parents.am.modules.autodetect.log.JsonUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.service2.ResponseSubscriber
import com.cyvozo.lib_common.base.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * Presenter of the self-check lesson: permissions, the courseware (zml and its game manifest),
 * the result and the fruit reward.
 */
class AutoDetectPresenter(interactor: AutoDetectInteractorImpl) :
        BasePresenter<AutoDetectContract.IView, AutoDetectInteractorImpl>(interactor), AutoDetectContract.IPresenter {

    private var zmlBean: ZmlBean? = null

    override fun requestPermission(activity: FragmentActivity) {
        addDisposable(RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(Consumer { granted ->
                    if (!granted) ifViewAttached { it.permissionNotGranted() }
                }))
    }

    override fun getAdCourseWare() {
        ifViewAttached { it.onLocalGameStart() }
        addDisposable(mInteractor.getAdCourseWare()
                .subscribeWith(object : ResponseSubscriber<ZmlBean?>() {
                    override fun onSuccess(data: ZmlBean?) {
                        zmlBean = data
                        if (data == null) {
                            ifViewAttached { it.onGetZmlLessonFail() }
                        } else if (TextUtils.isEmpty(data.manifest)) {
                            ifViewAttached { it.onEmptyLocalGame(data) }
                        } else {
                            getZmgDownloadInfo2(data.manifest)
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkException: Boolean) {
                        ifViewAttached { it.onGetZmlLessonFail() }
                    }
                }))
    }

    /**
     * The manifest names the game package of the courseware; without it the zml is shown alone.
     */
    override fun getZmgDownloadInfo2(url: String) {
        val bean = zmlBean ?: return
        addDisposable(mInteractor.getZmgDownloadInfo(url + "?time=" + System.currentTimeMillis())
                .subscribe({ maniFest -> ifViewAttached { it.onLocalGameDownLoad(maniFest, bean) } },
                        { ifViewAttached { it.onEmptyLocalGame(bean) } }))
    }

    override fun saveAdResult(body: AdResultBody) {
        addDisposable(mInteractor.saveAdResult(body)
                .subscribeWith(object : ResponseSubscriber<Boolean?>() {
                    override fun onSuccess(data: Boolean?) {
                        JsonUtils.log("saveAdResult $data")
                    }

                    override fun onFailure(e: Throwable?, isNetWorkException: Boolean) {
                        JsonUtils.log("saveAdResult failed ${e?.message}")
                    }
                }))
    }

    /**
     * The page waits for this answer before it closes, so a failure answers with no fruit.
     */
    override fun getAdFruit(lessonId: String) {
        addDisposable(mInteractor.getAdFruit(AdFruitBody(lessonId))
                .subscribeWith(object : ResponseSubscriber<AdFruitBean?>() {
                    override fun onSuccess(data: AdFruitBean?) {
                        ifViewAttached { it.onAdFruitReceived(data ?: AdFruitBean()) }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkException: Boolean) {
                        ifViewAttached { it.onAdFruitReceived(AdFruitBean()) }
                    }
                }))
    }
}
