/*
 * Builds a BrainPoetryModelImpl for Dagger: each get() call asks the KidsApiService provider for a
 * service and wraps it in a new model, so the factory itself caches nothing.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class BrainPoetryModelFactory implements dagger.internal.Factory<BrainPoetryModelImpl> {
    private final Provider<KidsApiService> provider;

    public BrainPoetryModelFactory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    public static BrainPoetryModelFactory create(Provider<KidsApiService> provider) {
        return new BrainPoetryModelFactory(provider);
    }

    @Override
    public BrainPoetryModelImpl get() {
        return new BrainPoetryModelImpl(provider.get());
    }
}
