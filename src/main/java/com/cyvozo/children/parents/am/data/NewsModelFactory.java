/*
 * Produces NewsModelImpl objects for Dagger: get() obtains a KidsApiService from the provider on
 * each call and builds a new model with it, storing no result.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class NewsModelFactory implements dagger.internal.Factory<NewsModelImpl> {
    private final Provider<KidsApiService> provider;

    public NewsModelFactory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    public static NewsModelFactory create(Provider<KidsApiService> provider) {
        return new NewsModelFactory(provider);
    }

    @Override
    public NewsModelImpl get() {
        return new NewsModelImpl(provider.get());
    }
}
