package com.cyvozo.children.parents.am.modules.video.supervise

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.bean.TencentSingBean
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.lib_common.util.RxSchedulers
import com.cyvozo.lib_common.util.SpUtils
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The monitoring screen's three calls, made as ClassRoomInteractor makes them.
 */
class SuperviseInteractor @Inject constructor(private val apiService: KidsApiService) : SuperviseContract.Interactor {

    override fun getZmlLesson(zmlBody: ZmlBody): Observable<BaseResponseBean<ZmlBean>> =
            apiService.getContentForStudent(zmlBody.zmlId, zmlBody.coursewareType, zmlBody.bu,
                    SpUtils.getInstance().getInt("courseware_level", 0)).compose(RxSchedulers.ioToMain())

    override fun getTencentSign(mobile: String): Observable<BaseResponseBean<TencentSingBean>> =
            apiService.getTencentSign(mobile).compose(RxSchedulers.ioToMain())

    override fun postAddMoney(body: AddMoneyBody): Observable<BaseResponseBean<Any>> =
            apiService.postAddMoney(body).compose(RxSchedulers.ioToMain<BaseResponseBean<Any>>())

    override fun onDestroy() {
    }
}
