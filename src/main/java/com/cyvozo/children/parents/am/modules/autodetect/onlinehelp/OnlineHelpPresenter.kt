package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.am.api.bean.QuestSubmitStatusBean
import com.cyvozo.children.parents.am.service2.ResponseSubscriber
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.functions.Consumer

/**
 * Online help of the self-check lesson: whether a question was already sent for the lesson, and
 * sending one (its text, and the screenshot's path when one was taken).
 */
class OnlineHelpPresenter(interactor: OnlineHelpInteractor) :
        BasePresenter<OnlineHelpContract.IView, OnlineHelpInteractor>(interactor), OnlineHelpContract.IPresenter {

    /**
     * A question already sent reopens the dialog with it; otherwise a new screenshot is taken.
     */
    override fun checkHelpSubmitStatus(lessonUid: String) {
        addDisposable(mInteractor.getSubmitStatus(lessonUid)
                .doOnSubscribe(Consumer { ifViewAttached { it.showActionLoading() } })
                .subscribeWith(object : ResponseSubscriber<QuestSubmitStatusBean>() {
                    override fun onSuccess(data: QuestSubmitStatusBean?) {
                        ifViewAttached { it.showLoading(data != null && data.status != 0) }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkException: Boolean) {
                        ifViewAttached { it.showLoading(false) }
                    }
                }))
    }

    /**
     * fileType -1 sends the text alone; any other type also reports the screenshot's path.
     */
    override fun submitOnlineHelp(activity: FragmentActivity, lessonUid: String, imagePath: String,
                                  fileType: Int, question: String) {
        addDisposable(mInteractor.submitQuestion(lessonUid, imagePath, question)
                .doOnSubscribe(Consumer { ifViewAttached { it.showActionLoading() } })
                .subscribeWith(object : ResponseSubscriber<Any>() {
                    override fun onSuccess(data: Any?) {
                        if (fileType != -1) {
                            addDisposable(mInteractor.uploadScreenShotUrl(lessonUid, imagePath, fileType)
                                    .subscribe({}, {}))
                        }
                        ifViewAttached {
                            it.sendScreenShotEnd(true)
                            it.onOnlineHelpSuccess()
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkException: Boolean) {
                        ifViewAttached {
                            it.sendScreenShotEnd(false)
                            it.onOnlineHelpError(e?.message)
                        }
                    }
                }))
    }
}
