/*
 * Creates HomeModelImpl instances for Dagger: get() pulls a KidsApiService from the provider on
 * every call and builds a fresh model around it, holding no instance of its own.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class HomeModelFactory implements dagger.internal.Factory<HomeModelImpl> {
    private final Provider<KidsApiService> provider;

    public HomeModelFactory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    public static HomeModelFactory create(Provider<KidsApiService> provider) {
        return new HomeModelFactory(provider);
    }

    @Override
    public HomeModelImpl get() {
        return new HomeModelImpl(provider.get());
    }
}
