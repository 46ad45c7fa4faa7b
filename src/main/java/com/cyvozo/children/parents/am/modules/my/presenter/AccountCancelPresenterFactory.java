/*
 * Dagger Factory that builds an AccountCancelPresenter from the DeviceBindModel its Provider
 * supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCancelPresenterFactory implements Factory<AccountCancelPresenter> {
  private final Provider<DeviceBindContracts.DeviceBindModel> provider;

  public AccountCancelPresenterFactory(Provider<DeviceBindContracts.DeviceBindModel> provider) {
    this.provider = provider;
  }

  @Override
  public AccountCancelPresenter get() {
    // Calls the provider again on each get, so every call returns a new presenter with the model
    // obtained at that moment.
    return new AccountCancelPresenter(provider.get());
  }

  public static AccountCancelPresenterFactory create(
      Provider<DeviceBindContracts.DeviceBindModel> provider) {
    // Static shortcut to the constructor.
    return new AccountCancelPresenterFactory(provider);
  }
}
