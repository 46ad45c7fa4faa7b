/*
 * Dagger factory that produces a GeetestVerifier from ReportRouterModule.provideRouter. It feeds
 * the module the KidsApiService from a Provider and rejects a null result with
 * NullPointerException.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory<GeetestVerifier> {
    private final ReportRouterModule module;
    private final Provider<KidsApiService> provider;

    public SessionFactory(ReportRouterModule module, Provider<KidsApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SessionFactory create(ReportRouterModule module, Provider<KidsApiService> provider) {
        return new SessionFactory(module, provider);
    }

    /**
     * Static route for a caller that already has the service; it uses the same module call and
     * null check as get().
     */
    public static GeetestVerifier provideSession(ReportRouterModule module, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(module.provideRouter(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GeetestVerifier get() {
        // The service is fetched again on each call, and nothing is cached here.
        return Preconditions.checkNotNull(module.provideRouter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
