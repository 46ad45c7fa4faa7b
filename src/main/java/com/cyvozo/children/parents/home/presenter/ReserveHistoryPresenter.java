/*
 * Loads the booking history in one request and hands the list to the view. loadHistory shows the
 * blocking loader when it subscribes, and both outcomes hide it before showing either the error
 * message as a toast or the returned list. The subscription is registered with addDisposable.
 * Nothing is kept between calls, so each call fetches the whole history again.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.ReserveHistoryContract;
import com.cyvozo.children.parents.am.data.ReserveHistoryRepository;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ReserveHistoryPresenter extends BasePresenter<ReserveHistoryContract.ReserveHistoryView, ReserveHistoryContract.ReserveHistoryModel> implements ReserveHistoryContract.ReserveHistoryPresenter {

    @Inject
    public ReserveHistoryPresenter(ReserveHistoryRepository repository) {
        super(repository);
    }

    @Override
    public void loadHistory() {
        // doOnSubscribe runs when subscribeWith subscribes, so the loader appears before the
        // request goes out.
        addDisposable(this.mInteractor.fetchHistory().doOnSubscribe((Consumer<Disposable>) disposable ->
                ifViewAttached(LoadingToastView::showActionLoading)
        ).subscribeWith(new ResponseSubscriber<List<ReserveCourseHistoryBean>>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<ReserveHistoryContract.ReserveHistoryView>() {
                    @Override
                    public void run(ReserveHistoryContract.ReserveHistoryView view) {
                        view.hideActionLoading();
                        view.toast(throwable.getMessage());
                    }
                });
            }

            @Override
            protected void onSuccess(final List<ReserveCourseHistoryBean> reserveCourseHistoryBeans) throws Exception {
                ifViewAttached(new ViewAction<ReserveHistoryContract.ReserveHistoryView>() {
                    @Override
                    public void run(ReserveHistoryContract.ReserveHistoryView view) {
                        view.hideActionLoading();
                        // The list goes to the view unchanged, and an empty list reaches showData
                        // like any other.
                        view.showData(reserveCourseHistoryBeans);
                    }
                });
            }
        }));
    }
}
