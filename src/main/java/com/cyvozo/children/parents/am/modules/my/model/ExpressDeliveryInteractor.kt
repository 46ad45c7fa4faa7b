/*
 * Fetches the express delivery list from KidsApiService for a given type, wrapping the type in an
 * ExpressDeliveryBody and passing the request through the RxSchedulers.ioMain transformer, so
 * callers only subscribe to the returned Observable.
 */
package com.cyvozo.children.parents.am.modules.my.model

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBody
import com.cyvozo.children.parents.di.AppScope
import com.cyvozo.children.parents.am.modules.my.contract.ExpressDeliveryContract
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class ExpressDeliveryInteractor @Inject constructor(
        val mApiService: KidsApiService
): ExpressDeliveryContract.Interactor {

    override fun getExpressList(type: Int): Observable<BaseResponseBean<List<ExpressDeliveryBean>>> {
        // type 为 -1 时不按类型筛选
        return mApiService.queryExpressDeliveryByForm(
                ExpressDeliveryBody(
                        if (type == -1) {
                            null
                        } else {
                            type
                        }
                )
        ).compose(RxSchedulers.ioMain())
    }

    /**
     * Holds no subscriptions or resources of its own, so there is nothing to release.
     */
    override fun onDestroy() {

    }
}
