/*
 * Defines the MVP roles for the express delivery list: a view fed a list of ExpressDeliveryBean
 * that can also show a single entry, a presenter that loads by refresh flag or by type, and an
 * interactor that fetches the list.
 */
package com.cyvozo.children.parents.am.modules.my.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBean
import com.cyvozo.lib_common.base.contract.ContentLoadView
import com.cyvozo.lib_common.base.contract.Destroyable
import io.reactivex.Observable

/**
 * 快递单contract
 */
interface ExpressDeliveryContract {

    interface IView: ContentLoadView<List<ExpressDeliveryBean>> {
        fun showExpress(bean: ExpressDeliveryBean);
    }

    interface IPresenter: MvpPresenter<ExpressDeliveryContract.IView> {

        fun loadData(isRefresh: Boolean)
        fun loadExpressList(type: Int)
        fun setType(type: Int)
    }

    interface Interactor: Destroyable {

        /**
         * A type of -1 is sent with no type filter by ExpressDeliveryInteractor.
         */
        fun getExpressList(type: Int): Observable<BaseResponseBean<List<ExpressDeliveryBean>>>
    }
}
