/*
 * Dagger factory for AdCheckInteractor. It holds a KidsApiService provider and builds a new
 * interactor around whatever service that provider returns.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import javax.inject.Provider;

import com.cyvozo.children.parents.am.service2.KidsApiService;

public final class AdCheckModel_Factory implements dagger.internal.Factory<AdCheckInteractor> {
    private final Provider<KidsApiService> repositoryProvider;

    public AdCheckModel_Factory(Provider<KidsApiService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AdCheckModel_Factory create(Provider<KidsApiService> repositoryProvider) {
        return new AdCheckModel_Factory(repositoryProvider);
    }

    @Override
    public AdCheckInteractor get() {
        // No instance is kept between calls, so each get yields a separate interactor.
        return new AdCheckInteractor(repositoryProvider.get());
    }
}
