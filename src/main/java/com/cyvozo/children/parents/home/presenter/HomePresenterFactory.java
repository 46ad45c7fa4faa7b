/*
 * Dagger factory for HomePresenter. Each get() builds a new presenter and reads the home model
 * from the provider at call time.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.mvp.contract.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
    private final Provider<HomeContract.HomeModel> provider;

    public HomePresenterFactory(Provider<HomeContract.HomeModel> provider) {
        this.provider = provider;
    }

    @Override
    public HomePresenter get() {
        return new HomePresenter(provider.get());
    }

    /**
     * Static creator, equivalent to the constructor.
     */
    public static HomePresenterFactory of(Provider<HomeContract.HomeModel> provider) {
        return new HomePresenterFactory(provider);
    }
}
