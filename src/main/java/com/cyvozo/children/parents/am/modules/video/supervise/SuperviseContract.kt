/*
 * Defines the three layers of the supervise video screen. The presenter takes each request, and
 * the interactor turns it into an RxJava Observable of a BaseResponseBean-wrapped result. The view
 * then gets one success or fail callback per outcome. Lesson and Tencent sign requests each have
 * such a callback pair, while postAddMoney has none, so its result never reaches the view.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.TencentSingBean
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.lib_common.base.contract.Destroyable
import com.cyvozo.lib_common.base.contract.MvpLoadingView
import io.reactivex.Observable

interface SuperviseContract {
    interface IView : MvpLoadingView {
        fun onGetZmlLessonSuccess(bean: ZmlBean)
        fun onGetZmlLessonFail()
        fun onGetTencentSignSuccess(data: TencentSingBean)
        fun onGetTencentSignFail()
    }

    interface Interactor : Destroyable {
        fun getZmlLesson(zmlBody: ZmlBody): Observable<BaseResponseBean<ZmlBean>>
        //获取腾讯签名
        fun getTencentSign(mobile: String): Observable<BaseResponseBean<TencentSingBean>>
        fun postAddMoney(body: AddMoneyBody): Observable<BaseResponseBean<Any>>
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getZmlLesson(zmlBody: ZmlBody)
        fun getTencentSign(mobile: String)
        fun postAddMoney(body: AddMoneyBody)
    }
}
