/*
 * Dagger factory around SessionModule.provideSession. get() fetches a KidsApiService, has the
 * module build a GeetestVerifier from it and the stored view, and throws NullPointerException if
 * the module returns null.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModuleFactory implements Factory<GeetestVerifier> {
    private final SessionModule module;
    private final Provider<KidsApiService> provider;

    public SessionModuleFactory(SessionModule module, Provider<KidsApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SessionModuleFactory create(SessionModule module, Provider<KidsApiService> provider) {
        return new SessionModuleFactory(module, provider);
    }

    /**
     * Static form for a caller that already holds the service; each call builds a new
     * GeetestVerifier through the module.
     */
    public static GeetestVerifier provideSession(SessionModule module, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(module.provideSession(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GeetestVerifier get() {
        // No caching in this class; every get() builds a new verifier.
        return Preconditions.checkNotNull(module.provideSession(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
