/*
 * Drives the dictionary, add, edit and delete requests of the address screens. Each public method
 * takes the matching Observable from AddressInteractor, shows the action loader in doOnSubscribe,
 * and registers the subscriber returned by subscribeWith with addDisposable. View updates run only
 * inside ifViewAttached. Every failure toasts the error message and hides the loader. Successes
 * differ in which view callback they call.
 */
package com.cyvozo.children.parents.am.address.presenter;

import com.cyvozo.children.parents.am.api.bean.AddressDictBean;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddressPresenterImpl extends BasePresenter<AddressContract.AddressView, AddressContract.AddressInteractor> implements AddressContract.AddressPresenter {

    @Inject
    public AddressPresenterImpl(AddressContract.AddressInteractor interactor) {
        super(interactor);
    }

    @Override
    public void loadDicts() {
        // On success the loader is hidden before showDicts receives the unwrapped dictionary list.
        // On failure showDicts is not called at all.
        addDisposable(mInteractor.fetchDicts()
                .doOnSubscribe(disposable -> ifViewAttached(AddressContract.AddressView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<List<AddressDictBean>>() {
                    @Override
                    protected void onSuccess(List<AddressDictBean> result) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showDicts(result);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }

    /**
     * Posts the bean through the interactor's addAddress. On success it hands the AddressItemBean
     * carried in the response to setData, the ContentLoadView data callback, rather than calling
     * onAddSuccess.
     */
    @Override
    public void addAddress(boolean isEdit, AddressItemBean itemBean) {
        addDisposable(mInteractor.addAddress(itemBean)
                .doOnSubscribe(disposable -> ifViewAttached(AddressContract.AddressView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<AddressItemBean>() {
                    @Override
                    protected void onSuccess(AddressItemBean result) throws Exception {
                        ifViewAttached(view -> {
                            view.setData(result);
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }
                }));
    }

    /**
     * Sends the bean to the interactor's updateAddress, which hits the modify request. Its result
     * is only Object, so on success the view gets onAddSuccess with no data, then the loader is
     * hidden.
     */
    @Override
    public void editAddress(AddressItemBean item) {
        addDisposable(mInteractor.updateAddress(item)
                .doOnSubscribe(disposable -> ifViewAttached(AddressContract.AddressView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        ifViewAttached(view -> {
                            view.onAddSuccess();
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }
                }));
    }

    /**
     * Deletes by id alone. onDeleteSuccess takes no argument, so the deleted id is not passed back
     * to the view.
     */
    @Override
    public void deleteAddress(long id) {
        addDisposable(mInteractor.deleteAddress(id)
                .doOnSubscribe(disposable -> ifViewAttached(AddressContract.AddressView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        ifViewAttached(view -> {
                            view.onDeleteSuccess();
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }
                }));
    }
}
