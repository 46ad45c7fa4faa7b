/*
 * Model for the parent-info screen that wraps two KidsApiService calls. One sends changes as a
 * JSON object and the other fetches the parent record. Both hand back the Observable after
 * RxSchedulers.applySchedulers, and the class keeps no state besides the injected service.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ParentBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.ParentInfoContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import io.reactivex.Observable;

@ActivityScope
public class ParentInteractor implements ParentInfoContracts.ParentInfoModel {

    private KidsApiService api;

    @Inject
    public ParentInteractor(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> saveParent(String mobile, String name) {
        // The JSON body gets exactly one property, built from the two arguments, so each call
        // sends one field.
        JsonObject userModifyBody = new JsonObject();
        userModifyBody.addProperty(mobile, name);
        return api.modifyParents(userModifyBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<ParentBean>> fetchParent() {
        // Takes no arguments, so the request carries nothing supplied by this class.
        return api.selectParents().compose(RxSchedulers.applySchedulers());
    }
}
