/*
 * Loads the address list for AddressListView through the list interactor and maps the outcome onto
 * the view's loading, content and error states. The subscription is registered with addDisposable.
 * Every view update runs inside ifViewAttached.
 */
package com.cyvozo.children.parents.am.address.presenter;

import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddressListPresenterImpl extends BasePresenter<AddressListContract.AddressListView, AddressListContract.AddressListInteractor> implements AddressListContract.AddressListPresenter {

    @Inject
    public AddressListPresenterImpl(AddressListContract.AddressListInteractor interactor) {
        super(interactor);
    }

    @Override
    public void loadAddressList(boolean refresh) {
        // doOnSubscribe shows loading before any response arrives. The same refresh flag goes to
        // both showLoading and showError, so the view can tell a pull-to-refresh from a first
        // load. On success, setData comes before showContent so content is filled before it is
        // shown.
        addDisposable(mInteractor.fetchAddressList()
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(refresh)))
                .subscribeWith(new ResponseSubscriber<List<AddressItemBean>>() {
                    @Override
                    protected void onSuccess(List<AddressItemBean> result) throws Exception {
                        ifViewAttached(view -> {
                            view.setData(result);
                            view.showContent();
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, refresh);
                        });
                    }
                }));
    }
}
