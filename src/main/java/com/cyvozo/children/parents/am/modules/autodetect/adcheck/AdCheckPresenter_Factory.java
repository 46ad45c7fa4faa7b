/*
 * Dagger factory that builds a new AdCheckPresenter on each get, handing it the AdCheckInteractor
 * that the held provider returns at that moment.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import javax.inject.Provider;

public final class AdCheckPresenter_Factory implements dagger.internal.Factory<AdCheckPresenter> {

    private final Provider<AdCheckInteractor> modelProvider;

    public AdCheckPresenter_Factory(Provider<AdCheckInteractor> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static AdCheckPresenter_Factory create(Provider<AdCheckInteractor> modelProvider) {
        return new AdCheckPresenter_Factory(modelProvider);
    }

    @Override
    public AdCheckPresenter get() {
        return new AdCheckPresenter(modelProvider.get());
    }
}
