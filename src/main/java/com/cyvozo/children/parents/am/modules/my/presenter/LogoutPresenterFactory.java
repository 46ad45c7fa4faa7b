/*
 * Dagger factory for LogoutPresenter holding a provider of the account-bind model. Each get call
 * pulls a model from that provider and constructs a new presenter around it, so callers never
 * share an instance through this factory.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.AccountBindContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 注销 presenter
 */
public final class LogoutPresenterFactory implements Factory<LogoutPresenter> {
    private final Provider<AccountBindContracts.AccountBindModel> interactorProvider;

    public LogoutPresenterFactory(Provider<AccountBindContracts.AccountBindModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static LogoutPresenterFactory create(Provider<AccountBindContracts.AccountBindModel> interactorProvider) {
        return new LogoutPresenterFactory(interactorProvider);
    }

    @Override
    public LogoutPresenter get() {
        return new LogoutPresenter(interactorProvider.get());
    }

}
