/*
 * Implements the device-binding model over KidsApiService. sendCode calls sendCancelCode,
 * verifyCode posts the code to cancelIdentity, and bindDevice builds a BindDeviceTokenBody from
 * stored values. Each Observable is composed with RxSchedulers.ioToMain() before it is returned.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@ActivityScope
public class DeviceBindModelImpl implements DeviceBindContracts.DeviceBindModel {
    private KidsApiService apiService;

    @Inject
    public DeviceBindModelImpl(KidsApiService apiService){
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> bindDevice() {
        // Reads the token saved in SpUtils under the "deviceToken" key. It pairs that token with
        // the fixed string "KidsApp" and with the access token from UserInfoStore.loadUserInfo(),
        // and the body then goes to unbindDeviceToken. Both stored values are read at call time,
        // not at construction.
        String deviceToken = SpUtils.getInstance().getString("deviceToken");
        return apiService.unbindDeviceToken(new BindDeviceTokenBody("KidsApp",
                deviceToken, UserInfoStore.loadUserInfo().getAccessToken()))
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> verifyCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        // The code travels as a map with a single entry under the key "verifyCode".
        map.put("verifyCode", code);
        return apiService.cancelIdentity(map).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> sendCode() {
        return apiService.sendCancelCode().compose(RxSchedulers.ioToMain());
    }

}
