/*
 * Dagger factory for MePresenter that wraps a provider of the profile model. On each get call it
 * obtains a model from the provider and creates a new presenter from it, so any sharing of the
 * presenter is left to whoever calls get.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 个人信息 presenter
 */
public final class MePresenterFactory implements Factory<MePresenter> {
    private final Provider<ProfileContracts.ProfileModel> interactorProvider;

    public MePresenterFactory(Provider<ProfileContracts.ProfileModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static MePresenterFactory create(Provider<ProfileContracts.ProfileModel> interactorProvider) {
        return new MePresenterFactory(interactorProvider);
    }

    @Override
    public MePresenter get() {
        return new MePresenter(interactorProvider.get());

    }
}
