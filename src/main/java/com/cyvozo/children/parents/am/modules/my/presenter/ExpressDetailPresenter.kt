/*
 * Loads and shows the detail of one express delivery. initData stores the tracking number, then
 * loadData requests the detail through the interactor, shows loading on subscribe, and on success
 * or failure updates the view only if it is still attached. The last successful result is kept in
 * mData.
 */
package com.cyvozo.children.parents.am.modules.my.presenter

import android.text.TextUtils
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBody
import com.cyvozo.children.parents.di.ActivityScope
import com.cyvozo.children.parents.am.modules.my.contract.ExpressDetailContract
import com.cyvozo.children.parents.am.modules.my.model.ExpressDetailInteractor
import com.cyvozo.children.parents.am.service2.ResponseSubscriber
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@ActivityScope
class ExpressDetailPresenter @Inject constructor(
        interactor: ExpressDetailInteractor
): BasePresenter<ExpressDetailContract.IView, ExpressDetailContract.Interactor>(interactor), ExpressDetailContract.IPresenter {

    /** 快递单号 */
    private var expNumber: String = ""
    var mData: ExpressDetailBean? = null

    override fun initData(expNumber: String?) {
        // A null number becomes an empty string, and loadData uses whatever is stored, so an empty
        // number is sent if initData was never called.
        this.expNumber = expNumber ?: ""
    }

    override fun loadData(pullToRefresh: Boolean) {

        // The flag is passed to showLoading and showError, and when it is true the refresh
        // indicator is also hidden on either outcome.
        val d = mInteractor.getExpressDetail(ExpressDetailBody(expNumber))
                .doOnSubscribe { ifViewAttached(ViewAction { v -> v.showLoading(pullToRefresh) }) }
                .subscribeWith(object : ResponseSubscriber<ExpressDetailBean>() {

                    override fun onSuccess(beans: ExpressDetailBean) {
                        ifViewAttached(ViewAction { v ->
                            if (pullToRefresh) {
                                v.hideRefreshing()
                            }
                            v.showContent()

                            // Stored before setData so the presenter keeps the most recent detail
                            // even after the view reads it.
                            mData = beans
                            v.setData(mData)
                        })
                    }

                    override fun onFailure(e: Throwable, flag: Boolean) {
                        ifViewAttached(ViewAction { v ->
                            if (pullToRefresh) {
                                v.hideRefreshing()
                            }
                            v.showError(e, pullToRefresh)
                            if (!TextUtils.isEmpty(e.message)) {
                                v.toast(e.message)
                            }
                        })
                    }
                })

        // The subscription is handed to BasePresenter through addDisposable rather than being
        // dropped.
        addDisposable(d)

    }

}
