/*
 * Defines the MVP roles for one express delivery's detail: a view that shows an ExpressDetailBean
 * and can end a pull-to-refresh, a presenter given the tracking number before it loads, and an
 * interactor that fetches the detail.
 */
package com.cyvozo.children.parents.am.modules.my.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBody
import com.cyvozo.lib_common.base.contract.ContentLoadView
import com.cyvozo.lib_common.base.contract.Destroyable
import io.reactivex.Observable

/**
 * 快递单详情contract
 */
interface ExpressDetailContract {

    interface IView: ContentLoadView<ExpressDetailBean> {

        fun hideRefreshing()

    }

    interface IPresenter: MvpPresenter<ExpressDetailContract.IView> {

        /**
         * Call before loadData; ExpressDetailPresenter stores null as an empty string.
         */
        fun initData(expNumber: String?)
        fun loadData(isRefresh: Boolean)

    }

    interface Interactor: Destroyable {

        fun getExpressDetail(body: ExpressDetailBody): Observable<BaseResponseBean<ExpressDetailBean>>

    }
}
