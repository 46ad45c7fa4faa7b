/*
 * Declares the online-help MVP pieces: a presenter that takes a lesson id, screenshot path, file
 * type and question, or checks a lesson's submit status; a view that receives success, error,
 * screenshot-end and loading callbacks; and an interactor whose three server calls each return an
 * Observable of BaseResponseBean.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import androidx.fragment.app.FragmentActivity
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.QuestSubmitStatusBean
import com.cyvozo.lib_common.base.contract.Destroyable
import com.cyvozo.lib_common.base.contract.MvpLoadingView
import io.reactivex.Observable

interface OnlineHelpContract {

    interface IView : MvpLoadingView {
        fun onOnlineHelpSuccess()
        fun onOnlineHelpError(message: String?)
        fun sendScreenShotEnd(action: Boolean)
        fun showLoading(show: Boolean)

    }

    interface IPresenter : MvpPresenter<IView> {

        fun submitOnlineHelp(activity: FragmentActivity, lessonUid: String, imagePath: String,
                           fileType: Int, question: String)
        fun checkHelpSubmitStatus(lessonUid: String)


    }

    interface Interactor : Destroyable {

        fun uploadScreenShotUrl(lessonUid: String, fileUrl: String, fileType: Int): Observable<BaseResponseBean<Any>>

        fun submitQuestion(lessonUid: String, questionURL: String, questionDesc: String) : Observable<BaseResponseBean<Any>>
        /**
         * Only this call carries a typed payload, QuestSubmitStatusBean, while the other two
         * return Any.
         */
        fun getSubmitStatus(lessonUid: String): Observable<BaseResponseBean<QuestSubmitStatusBean>>
    }

}
