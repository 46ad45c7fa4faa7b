/*
 * Maps each interactor call onto one KidsApiService request and composes it with
 * RxSchedulers.ioMain(); instances are injected and scoped to an activity.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.PostQuestionOrderRequest
import com.cyvozo.children.parents.am.api.bean.QuestSubmitStatusBean
import com.cyvozo.children.parents.di.ActivityScope
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.RxSchedulers
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class OnlineHelpInteractor
@Inject constructor(val apiService: KidsApiService) : OnlineHelpContract.Interactor {

    // Nothing to release here, because the class holds only the injected service and keeps no
    // subscriptions.
    override fun onDestroy() {

    }

    override fun getSubmitStatus(lessonUid: String): Observable<BaseResponseBean<QuestSubmitStatusBean>> {
        // All three calls end with the same RxSchedulers.ioMain() step; keep new calls
        // consistent with it.
        return apiService.getSubmitStatus(lessonUid).compose(RxSchedulers.ioMain())
    }

    override fun uploadScreenShotUrl(lessonUid: String, fileUrl: String, fileType: Int):
            Observable<BaseResponseBean<Any>> {
        // The map's key strings become the request's field names, and fileType goes in boxed as an
        // Int.
        val params: MutableMap<String, Any> = HashMap()
        params["lessonUid"] = lessonUid
        params["fileUrl"] = fileUrl
        params["fileType"] = fileType
        return apiService
                .uploadScreenshotUrl(params).compose(RxSchedulers.ioMain())
    }


    override fun submitQuestion(lessonUid: String, questionURL: String, questionDesc: String): Observable<BaseResponseBean<Any>> {
        val ticketType = ""
        // The request constructor takes its arguments by position, in an order unlike this
        // method's parameters, so keep them matched if either signature changes.
        return apiService.onlinehelpAutodetect(PostQuestionOrderRequest(
                ticketType,questionURL,lessonUid,questionDesc
        )).compose(RxSchedulers.ioMain())
    }
}
