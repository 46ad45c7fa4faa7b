package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import javax.inject.Provider;

public final class AdCheckPresenter_Factory implements f.l.e_2<AdCheckPresenterImpl> {

    private final Provider<AdCheckInteractorImpl> modelProvider;

    public AdCheckPresenter_Factory(Provider<AdCheckInteractorImpl> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static AdCheckPresenter_Factory create(Provider<AdCheckInteractorImpl> modelProvider) {
        return new AdCheckPresenter_Factory(modelProvider);
    }

    @Override
    public AdCheckPresenterImpl get() {
        return new AdCheckPresenterImpl(modelProvider.get());
    }
}
