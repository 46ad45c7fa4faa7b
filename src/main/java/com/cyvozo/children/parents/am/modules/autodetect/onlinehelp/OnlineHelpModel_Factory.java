/*
 * Dagger factory for OnlineHelpInteractor. It keeps a KidsApiService provider and builds a new
 * interactor on every get.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import javax.inject.Provider;

import com.cyvozo.children.parents.am.service2.KidsApiService;

public final class OnlineHelpModel_Factory implements dagger.internal.Factory<OnlineHelpInteractor> {
    private final Provider<KidsApiService> repositoryProvider;

    public OnlineHelpModel_Factory(Provider<KidsApiService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static OnlineHelpModel_Factory create(Provider<KidsApiService> repositoryProvider) {
        return new OnlineHelpModel_Factory(repositoryProvider);
    }

    @Override
    public OnlineHelpInteractor get() {
        // The service is fetched anew for each interactor, and nothing is cached here between
        // calls.
        return new OnlineHelpInteractor(repositoryProvider.get());
    }
}
