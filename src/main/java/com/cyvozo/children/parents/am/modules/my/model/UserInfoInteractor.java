/*
 * Model for the profile screen whose four methods each forward one KidsApiService call and return
 * it after RxSchedulers.applySchedulers, with no caching or state of their own. It is marked
 * AppScope, unlike DeviceTokenInteractor, ParentInteractor, PasswordInteractor and
 * ReservedInteractor, which use ActivityScope.
 */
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

import io.reactivex.Observable;

@AppScope
public class UserInfoInteractor implements ProfileContracts.ProfileModel {

    private KidsApiService api;
    @Inject
    public UserInfoInteractor(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<UserDetailBean>> fetchUserDetail() {
        // fetchUserDetail is served by selectStudent, and its reply is typed as UserDetailBean.
        return api.selectStudent().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<MeDetailBean>> fetchMeDetail() {
        return api.getMineInfo().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<TmallSignBen>> signTmall() {
        return api.tmallSign().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Boolean>> findGray(FindGrayBody body) {
        // The caller's body is passed on unchanged, and the Boolean comes straight from the
        // response wrapper.
        return api.findGrayEffect(body).compose(RxSchedulers.applySchedulers());
    }
}
