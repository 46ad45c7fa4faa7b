/*
 * Model for the password form that packs three submitted strings into a map and sends it through
 * KidsApiService.changePassword. It returns the Observable after RxSchedulers.applySchedulers and
 * keeps no state besides the injected service.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;

@ActivityScope
public class PasswordInteractor implements CommitInfoContracts.CommitInfoModel {

    private KidsApiService api;
    @Inject
    public PasswordInteractor(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> submitInfo(String oldPwd, String newPwd, String modifyTime) {
        // The capacity of 3 matches the three fixed keys put below, and HashMap accepts null, so a
        // null argument is stored as a null value.
        Map<String, String> arg = new HashMap<>(3);
        arg.put("changeTime", oldPwd);
        arg.put("password", newPwd);
        arg.put("credentials", modifyTime);
        return api.changePassword(arg).compose(RxSchedulers.applySchedulers());
    }
}
