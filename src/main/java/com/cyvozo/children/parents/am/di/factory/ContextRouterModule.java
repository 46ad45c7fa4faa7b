/*
 * Dagger module that builds an ActivityScope GeetestVerifier from a KidsApiService and the
 * MvpLoadingView given at construction.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.content.Context;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextRouterModule {

    private MvpLoadingView baseContext;

    public ContextRouterModule(MvpLoadingView baseContext) {
        this.baseContext = baseContext;
    }

    @Provides
    @ActivityScope
    public GeetestVerifier provideRouter(KidsApiService baseService) {
        // The same view is passed twice, once as a Context; it must be an Android Context, or the
        // cast throws ClassCastException.
        return new GeetestVerifier((Context) baseContext, baseService, baseContext);
    }
}
