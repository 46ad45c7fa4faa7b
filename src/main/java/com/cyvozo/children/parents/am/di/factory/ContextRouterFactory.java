/*
 * Supplies GeetestVerifier for Dagger through ContextRouterModule.provideRouter, which builds a
 * new verifier from a KidsApiService and the module's view. get() takes the service from a
 * Provider each time, while provideInstance accepts one directly, and no verifier is stored.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextRouterFactory implements Factory<GeetestVerifier> {
    private final ContextRouterModule module;
    private final Provider<KidsApiService> provider;

    public ContextRouterFactory(ContextRouterModule contextRouterModule, Provider<KidsApiService> provider2) {
        this.module = contextRouterModule;
        this.provider = provider2;
    }

    public static ContextRouterFactory create(ContextRouterModule contextRouterModule, Provider<KidsApiService> provider2) {
        return new ContextRouterFactory(contextRouterModule, provider2);
    }

    public static GeetestVerifier provideInstance(ContextRouterModule contextRouterModule, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(contextRouterModule.provideRouter(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GeetestVerifier get() {
        // Because provideRouter casts the module's view to Context, a view that is not a Context
        // throws ClassCastException here before any null check.
        return Preconditions.checkNotNull(this.module.provideRouter(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
