/*
 * Fetches the detail of one express delivery from KidsApiService for the request body it is given;
 * it keeps no state, and ExpressDetailPresenter subscribes to the Observable it returns.
 */
package com.cyvozo.children.parents.am.modules.my.model

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBody
import com.cyvozo.children.parents.di.ActivityScope
import com.cyvozo.children.parents.am.modules.my.contract.ExpressDetailContract
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class ExpressDetailInteractor @Inject constructor(
        val apiService: KidsApiService
): ExpressDetailContract.Interactor{

    override fun onDestroy() {
    }

    override fun getExpressDetail(body: ExpressDetailBody): Observable<BaseResponseBean<ExpressDetailBean>> {
        // The ioMain transformer is applied here, so the presenter does not set schedulers itself.
        return apiService.getExpressDetail(body).compose(RxSchedulers.ioMain())
    }
}
