/*
 * Dagger Factory that builds a ProfileEditPresenter from the AddressModelImpl its Provider
 * supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.model.AddressModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvincePresenterFactory implements Factory<ProfileEditPresenter> {
  private final Provider<AddressModelImpl> provider;

  public ProvincePresenterFactory(Provider<AddressModelImpl> provider) {
    this.provider = provider;
  }

  @Override
  public ProfileEditPresenter get() {
    // Calls the provider again on every call and returns a new presenter.
    return new ProfileEditPresenter(provider.get());
  }

  public static ProvincePresenterFactory create(Provider<AddressModelImpl> provider) {
    // Static shortcut to the constructor.
    return new ProvincePresenterFactory(provider);
  }
}
