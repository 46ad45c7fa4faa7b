/*
 * Dagger factory that builds PracticeCenterModel from a provider of KidsApiService.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class PracticeCenterModel_Factory implements dagger.internal.Factory<PracticeCenterModel> {
    private final Provider<KidsApiService> providerApiService;

    public PracticeCenterModel_Factory(Provider<KidsApiService> providerApiService) {
        this.providerApiService = providerApiService;
    }

    @Override
    public PracticeCenterModel get() {
        // A new model is created on every get() call, with the service taken fresh from the
        // provider.
        return new PracticeCenterModel(providerApiService.get());
    }

    public static PracticeCenterModel_Factory create(
            Provider<KidsApiService> providerApiService) {
        return new PracticeCenterModel_Factory(providerApiService);
    }
}
