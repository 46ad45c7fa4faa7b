/*
 * Dagger module that, given an MvpLoadingView, builds a GeetestVerifier from that view and a
 * KidsApiService, and exposes ForgetPasswordInteractorImpl as the ForgetPasswordContract
 * interactor; both bindings are ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.content.Context;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.account.contract.ForgetPasswordContract;
import com.cyvozo.children.parents.account.interactor.ForgetPasswordInteractorImpl;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class ReportRouterModule {

    /**
     * Used both as the verifier's Context and as its view, so it must be an Android Context.
     */
    private MvpLoadingView baseContext;

    public ReportRouterModule(MvpLoadingView mvpLoadingView) {
        this.baseContext = mvpLoadingView;
    }

    @Provides
    @ActivityScope
    public GeetestVerifier provideRouter(KidsApiService baseService) {
        return new GeetestVerifier((Context) this.baseContext, baseService, this.baseContext);
    }

    @Provides
    @ActivityScope
    public ForgetPasswordContract.ForgetPasswordInteractor bindForgetPasswordInteractor(ForgetPasswordInteractorImpl interactor){
        // Returned as is; no wrapper is added.
        return interactor;
    }
}
