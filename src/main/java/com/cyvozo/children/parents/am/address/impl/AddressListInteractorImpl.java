/*
 * Gives the address list screen a single request, fetchAddressList. It forwards to
 * KidsApiService.getAddressList and composes RxSchedulers.ioMain(), so the presenter only
 * subscribes. The injected service is its only state.
 */
package com.cyvozo.children.parents.am.address.impl;

import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddressListInteractorImpl implements AddressListContract.AddressListInteractor {
    private KidsApiService api;

    @Inject
    public AddressListInteractorImpl(KidsApiService api) {
        this.api = api;
    }

    /**
     * Takes no paging or filter arguments; the whole list arrives in one BaseResponseBean.
     */
    @Override
    public Observable<BaseResponseBean<List<AddressItemBean>>> fetchAddressList() {
        return api.getAddressList().compose(RxSchedulers.ioMain());
    }

    @Override
    public void onDestroy() {

    }
}
