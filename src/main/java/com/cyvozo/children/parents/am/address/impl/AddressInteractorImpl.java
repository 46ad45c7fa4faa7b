/*
 * Wraps KidsApiService calls for adding, modifying and deleting an address and for fetching the
 * address dictionary, returning each as an Observable for the address presenter to subscribe to.
 * Every method composes RxSchedulers.ioMain() onto the service call, so all four share the same
 * scheduling setup. The injected service is the only state.
 */
package com.cyvozo.children.parents.am.address.impl;

import com.cyvozo.children.parents.am.api.bean.AddressDictBean;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddressInteractorImpl implements AddressContract.AddressInteractor {
    private KidsApiService api;

    @Inject
    public AddressInteractorImpl(KidsApiService api) {
        this.api = api;
    }

    @Override
    public Observable<BaseResponseBean<AddressItemBean>> addAddress(AddressItemBean itemBean) {
        return api.addAddress(itemBean).compose(RxSchedulers.ioMain());
    }

    /**
     * Goes to the service's modify endpoint, and its response carries only Object, not the
     * address.
     */
    @Override
    public Observable<BaseResponseBean<Object>> updateAddress(AddressItemBean itemBean) {
        return api.modifyAddress(itemBean).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<BaseResponseBean<List<AddressDictBean>>> fetchDicts() {
        return api.getAddressDict().compose(RxSchedulers.ioMain());
    }

    /**
     * The id is sent as a one-entry map under the key "id", with the long boxed as the value.
     */
    @Override
    public Observable<BaseResponseBean<Object>> deleteAddress(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return api.deleteAddress(params).compose(RxSchedulers.ioMain());
    }

    @Override
    public void onDestroy() {

    }
}
