/*
 * Dagger module that, given an MvpLoadingView, builds an ActivityScope GeetestVerifier from that
 * view and a KidsApiService, and exposes BehaviorValidateInteractorImpl as the
 * BehaviorValidateContract interactor.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.content.Context;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.account.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.account.interactor.BehaviorValidateInteractorImpl;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class RouterBindingModule {

    /**
     * Set once in the constructor and reused by every provideRouter call.
     */
    private MvpLoadingView baseContext;

    public RouterBindingModule(MvpLoadingView baseContext) {
        this.baseContext = baseContext;
    }

    @Provides
    @ActivityScope
    public GeetestVerifier provideRouter(KidsApiService baseService) {
        // The view doubles as the Context, so a view that is not an Android Context throws
        // ClassCastException here.
        return new GeetestVerifier((Context) baseContext, baseService, baseContext);
    }

    @Provides
    @ActivityScope
    public BehaviorValidateContract.BehaviorValidateInteractor bindBehaviorValidateInteractor(BehaviorValidateInteractorImpl repository){
        return repository;
    }
}
