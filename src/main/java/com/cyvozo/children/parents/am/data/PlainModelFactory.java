/*
 * Supplies PlainModelImpl to Dagger: each get() requests a KidsApiService from the provider and
 * returns a newly built model holding it, without caching.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class PlainModelFactory implements dagger.internal.Factory<PlainModelImpl> {
    private final Provider<KidsApiService> provider;

    public PlainModelFactory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    public static PlainModelFactory create(Provider<KidsApiService> provider) {
        return new PlainModelFactory(provider);
    }

    @Override
    public PlainModelImpl get() {
        return new PlainModelImpl(provider.get());
    }
}
