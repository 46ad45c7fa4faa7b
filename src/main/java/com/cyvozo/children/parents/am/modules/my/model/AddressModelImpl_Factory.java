/*
 * Dagger Factory for AddressModelImpl. Every get() builds a fresh instance from whatever
 * KidsApiService the stored Provider supplies, and the static create() wraps a Provider in a new
 * factory.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressModelImpl_Factory implements Factory<AddressModelImpl> {
  private final Provider<KidsApiService> provider;

  public AddressModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public AddressModelImpl get() {
    return new AddressModelImpl(provider.get());
  }

  public static AddressModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new AddressModelImpl_Factory(provider);
  }
}
