/*
 * Dagger module that keeps one MvpLoadingView and uses it as both the Context and the loading view
 * of each GeetestVerifier it builds.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.content.Context;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class SessionModule {

    /**
     * Must also be a Context, or the cast in provideSession throws ClassCastException.
     */
    private MvpLoadingView context;

    public SessionModule(MvpLoadingView context) {
        this.context = context;
    }

    @Provides
    @ActivityScope
    public GeetestVerifier provideSession(KidsApiService service) {
        return new GeetestVerifier(((Context)context), service,context);
    }
}
