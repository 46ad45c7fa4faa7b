package com.cyvozo.children.parents.am.modules.video.supervise

import app.util.log.Logger2
import com.cyvozo.children.parents.am.api.BaseObserver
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
        BasePresenter<SuperviseContract.IView, SuperviseInteractor>(interactor = interactor),
        SuperviseContract.IPresenter {
    /**
     * Kept apart from addDisposable so the lesson request alone can be cancelled through
     * cancelCoursewareRequest.
     */
    private var coursewareDisposable: Disposable? = null

    fun cancelCoursewareRequest() {
        coursewareDisposable?.dispose()
    }

    /**
     * The lesson request was never passed to addDisposable, so it is disposed here before the base
     * teardown.
     */
    override fun destroy() {
        cancelCoursewareRequest()
        super.destroy()
    }

    override fun getTencentSign(mobile: String) {
        val disposable = mInteractor.getTencentSign(mobile).subscribeWith(object : BaseObserver<TencentSingBean>() {
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                // Callbacks run only while a view is attached. A response arriving after the view
                // detaches is dropped.
                ifViewAttached {
                    it.onGetTencentSignFail()
                }
            }

            override fun onSuccess(data: TencentSingBean) {
                ifViewAttached {
                    Logger2.log(data.toString())
                    it.onGetTencentSignSuccess(data)
                }
            }

        })
        addDisposable(disposable)
    }

    override fun getZmlLesson(zmlBody: ZmlBody) {
        coursewareDisposable = mInteractor.getZmlLesson(zmlBody).subscribeWith(object : BaseObserver<ZmlBean>() {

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
        // This local shadows the field of the same name, so cancelCoursewareRequest does not
        // cancel this request.
        val coursewareDisposable = mInteractor.postAddMoney(body).subscribeWith(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                Logger2.log("加彩虹币成功＝＝$data")
            }

            // Failures are ignored and success is only logged, so the view is never told.
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
            }
        })
        addDisposable(coursewareDisposable)
    }

}
