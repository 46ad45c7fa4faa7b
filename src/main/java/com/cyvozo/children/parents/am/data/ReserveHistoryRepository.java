/*
 * Wraps the booking-history endpoint of KidsApiService as the ReserveHistoryModel for one screen.
 * The injected service supplies the request, and fetchHistory composes RxSchedulers.ioToMain()
 * onto it before returning it to the presenter.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.ReserveHistoryContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ReserveHistoryRepository implements ReserveHistoryContract.ReserveHistoryModel {
    /**
     * The only dependency; it is set once by the injected constructor.
     */
    private KidsApiService apiService;

    @Inject
    public ReserveHistoryRepository(KidsApiService api){
        this.apiService = api;
    }

    @Override
    public Observable<BaseResponseBean<List<ReserveCourseHistoryBean>>> fetchHistory() {
        return apiService.getAppointmentRecords()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
