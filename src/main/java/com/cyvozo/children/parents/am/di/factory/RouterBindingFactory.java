/*
 * Supplies GeetestVerifier for Dagger through RouterBindingModule.provideRouter, which constructs
 * a new verifier on every call from a KidsApiService and the module's view. get() resolves the
 * service from a Provider, while provideInstance takes it as an argument. No verifier is stored.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterBindingFactory implements Factory<GeetestVerifier> {
    private final RouterBindingModule module;
    /**
     * Resolved once per get().
     */
    private final Provider<KidsApiService> provider;

    public RouterBindingFactory(RouterBindingModule routerBindingModule, Provider<KidsApiService> provider2) {
        this.module = routerBindingModule;
        this.provider = provider2;
    }

    public static RouterBindingFactory create(RouterBindingModule routerBindingModule, Provider<KidsApiService> provider2) {
        return new RouterBindingFactory(routerBindingModule, provider2);
    }

    public static GeetestVerifier provideInstance(RouterBindingModule routerBindingModule, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(routerBindingModule.provideRouter(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GeetestVerifier get() {
        // A module view that is not a Context fails the cast in provideRouter with
        // ClassCastException before checkNotNull runs.
        return Preconditions.checkNotNull(this.module.provideRouter(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
