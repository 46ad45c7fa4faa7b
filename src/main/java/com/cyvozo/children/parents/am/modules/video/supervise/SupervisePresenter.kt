/*
 * Runs the supervise screen's network calls by subscribing to the interactor's Observables with
 * ResponseSubscriber and passing outcomes to the view through ifViewAttached. Tencent sign and
 * add-money subscriptions are handed to addDisposable. The lesson request lives in its own field,
 * so a new request can cancel the previous one, and destroy disposes that field before the base
 * cleanup.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import com.orhanobut.logger.Logger
import com.cyvozo.children.parents.am.service2.ResponseSubscriber
import com.cyvozo.children.parents.am.api.bean.TencentSingBean
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.di.ActivityScope
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@ActivityScope
class SupervisePresenter @Inject constructor(interactor: SuperviseInteractor) :
        BasePresenter<SuperviseContract.IView, SuperviseInteractor>(interactor),
        SuperviseContract.IPresenter {
    /**
     * Holds only the latest lesson request: null until getZmlLesson first runs, and left pointing
     * at a disposed subscription after cancelling.
     */
    private var coursewareDisposable: Disposable? = null

    fun cancelCoursewareRequest() {
        coursewareDisposable?.dispose()
    }

    override fun destroy() {
        cancelCoursewareRequest()
        super.destroy()
    }

    override fun getTencentSign(mobile: String) {
        val disposable = mInteractor.getTencentSign(mobile).subscribeWith(object : ResponseSubscriber<TencentSingBean>() {
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                ifViewAttached {
                    it.onGetTencentSignFail()
                }
            }

            override fun onSuccess(data: TencentSingBean) {
                ifViewAttached {
                    Logger.d(data.toString())
                    it.onGetTencentSignSuccess(data)
                }
            }

        })
        addDisposable(disposable)
    }

    override fun getZmlLesson(zmlBody: ZmlBody) {
        // Disposing first means that a second call made before the first answers drops the first,
        // so only the newest lesson result reaches onGetZmlLessonSuccess or onGetZmlLessonFail.
        cancelCoursewareRequest()
        coursewareDisposable = mInteractor.getZmlLesson(zmlBody).subscribeWith(object : ResponseSubscriber<ZmlBean>() {

            override fun onSuccess(zmlBean: ZmlBean) {
                ifViewAttached {
                    it.onGetZmlLessonSuccess(zmlBean)
                }
            }

            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                ifViewAttached {
                    it.onGetZmlLessonFail()
                }
            }
        })
    }


    override fun postAddMoney(body: AddMoneyBody) {
        // This local shadows the field, so the add-money call is tracked through addDisposable and
        // cancelCoursewareRequest never touches it.
        val coursewareDisposable = mInteractor.postAddMoney(body).subscribeWith(object : ResponseSubscriber<Any>() {
            override fun onSuccess(data: Any) {
                Logger.d("加彩虹币成功＝＝$data")
            }

            // Failures are dropped here, with no log and no view callback.
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
            }
        })
        addDisposable(coursewareDisposable)
    }

}
