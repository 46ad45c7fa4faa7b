/*
 * Dagger factory that constructs a new CalculateEnergyInteractor on every get(), passing the
 * KidsApiService taken from its Provider at that moment.
 */
package com.cyvozo.children.parents.am.mvp.supervise.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalculateEnergyInteractorProvider implements Factory<CalculateEnergyInteractor> {
    private final Provider<KidsApiService> provider;

    public CalculateEnergyInteractorProvider(Provider<KidsApiService> provider2) {
        this.provider = provider2;
    }

    public static CalculateEnergyInteractorProvider create(Provider<KidsApiService> provider2) {
        return new CalculateEnergyInteractorProvider(provider2);
    }

    @Override
    public CalculateEnergyInteractor get() {
        // No caching here; reuse comes from the component honouring @ActivityScope on the
        // interactor.
        return new CalculateEnergyInteractor(this.provider.get());
    }
}
