/*
 * Model for account binding that turns two screen actions into calls on the injected
 * KidsApiService. Each call is passed through RxSchedulers.applySchedulers before it is returned.
 * unbindAccount builds its request body from stored values at call time, while rebindAccount sends
 * no body.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AccountBindContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;

import javax.inject.Inject;

import io.reactivex.Observable;

@ActivityScope
public class DeviceTokenInteractor implements AccountBindContracts.AccountBindModel {

    private KidsApiService api;

    @Inject
    public DeviceTokenInteractor(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> unbindAccount() {
        // The token is read from shared preferences on every call, so a token saved after this
        // object was built is still picked up here.
        String deviceToken = SpUtils.getInstance().getString("deviceToken");
        BindDeviceTokenBody body = new BindDeviceTokenBody("KidsApp",
                deviceToken, UserInfoStore.loadUserInfo().getAccessToken());

        return api.unbindDeviceToken(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> rebindAccount() {
        // Sends the logout request and reads nothing from local storage.
        return api.logout().compose(RxSchedulers.applySchedulers());
    }
}
