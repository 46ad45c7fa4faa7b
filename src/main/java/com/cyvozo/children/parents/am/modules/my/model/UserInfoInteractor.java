package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.MeDetailBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import javax.inject.Inject;

import h.c.b0;

/**
 * App-scoped, unlike the activity-scoped interactors beside it; every method maps one api call and
 * applies RxSchedulers.applySchedulers.
 */
@AppScope
public class UserInfoInteractor implements ProfileContracts.ProfileModel {

    private KidsApiService api;
    @Inject
    public UserInfoInteractor(KidsApiService api) {
        this.api = api;
    }

    /**
     * Holds no resources of its own beyond the api reference, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public b0<BaseResponseBean<UserDetailBean>> fetchUserDetail() {
        return api.selectStudent().a(RxSchedulers.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<MeDetailBean>> fetchMeDetail() {
        return api.getMineInfo().a(RxSchedulers.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<TmallSignBen>> signTmall() {
        return api.tmallSign().a(RxSchedulers.applySchedulers());
    }

    /**
     * The body goes to findGrayEffect unchanged; the reply carries only a Boolean.
     */
    @Override
    public b0<BaseResponseBean<Boolean>> findGray(FindGrayBody body) {
        return api.findGrayEffect(body).a(RxSchedulers.applySchedulers());
    }
}
