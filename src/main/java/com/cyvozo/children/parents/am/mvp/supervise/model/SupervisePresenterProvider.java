/*
 * Dagger factory that creates a new SuperviseInteractor2 from a Provider-supplied KidsApiService
 * on every get(), with no caching of its own.
 */
package com.cyvozo.children.parents.am.mvp.supervise.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupervisePresenterProvider implements Factory<SuperviseInteractor2> {
    private final Provider<KidsApiService> provider;

    public SupervisePresenterProvider(Provider<KidsApiService> provider2) {
        this.provider = provider2;
    }

    public static SupervisePresenterProvider create(Provider<KidsApiService> provider2) {
        return new SupervisePresenterProvider(provider2);
    }

    @Override
    public SuperviseInteractor2 get() {
        // The service is fetched at call time; the @AppScope on SuperviseInteractor2 lets the
        // component keep a single result.
        return new SuperviseInteractor2(this.provider.get());
    }
}
