/*
 * Declares the booking-history roles. ReserveHistoryModel fetches the whole list of
 * ReserveCourseHistoryBean in one response. ReserveHistoryPresenter has a single loadHistory entry
 * point, and ReserveHistoryView receives the list through showData.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ReserveCourseHistoryBean;

import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface ReserveHistoryContract {

    interface ReserveHistoryPresenter extends MvpPresenter<ReserveHistoryView> {
        void loadHistory();
    }

    interface ReserveHistoryModel extends Destroyable {
        Observable<BaseResponseBean<List<ReserveCourseHistoryBean>>> fetchHistory();
    }

    interface ReserveHistoryView extends MvpLoadingView {
        void showData(List<ReserveCourseHistoryBean> data);
    }
}
