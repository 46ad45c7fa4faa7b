/*
 * Dagger factory around ContextModule.provideSession. get() takes a KidsApiService from the
 * provider and lets the module build a GeetestVerifier from it and the module's stored view; a
 * null result becomes NullPointerException.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionProviderFactory implements Factory<GeetestVerifier> {
    private final ContextModule module;
    private final Provider<KidsApiService> provider;

    public SessionProviderFactory(ContextModule module, Provider<KidsApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SessionProviderFactory create(ContextModule module, Provider<KidsApiService> provider) {
        return new SessionProviderFactory(module, provider);
    }

    /**
     * Static form for a caller that already holds the service. The module's view must still be a
     * Context, since the module casts it.
     */
    public static GeetestVerifier provideSession(ContextModule module, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(module.provideSession(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GeetestVerifier get() {
        // Each call asks the provider again and builds a new verifier.
        return Preconditions.checkNotNull(module.provideSession(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
