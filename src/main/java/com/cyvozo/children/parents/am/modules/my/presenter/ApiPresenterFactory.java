/*
 * Dagger Factory that builds an EmptyPresenter from the AccountContracts.AccountModel its Provider
 * supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.AccountContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiPresenterFactory implements Factory<EmptyPresenter> {
  private final Provider<AccountContracts.AccountModel> provider;

  public ApiPresenterFactory(Provider<AccountContracts.AccountModel> provider) {
    this.provider = provider;
  }

  @Override
  public EmptyPresenter get() {
    // Calls the provider again on every call and returns a new presenter.
    return new EmptyPresenter(provider.get());
  }

  public static ApiPresenterFactory create(Provider<AccountContracts.AccountModel> provider) {
    // Static shortcut to the constructor.
    return new ApiPresenterFactory(provider);
  }
}
