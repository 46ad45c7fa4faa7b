package com.cyvozo.children.parents.am.address.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() takes a KidsApiService from the held provider and returns a new AddressListInteractorImpl
 * on every call. create() is a static shorthand for the constructor.
 */
public final class AddressListInteractorImpl_Factory implements Factory<AddressListInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public AddressListInteractorImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public AddressListInteractorImpl get() {
    return new AddressListInteractorImpl(provider.get());
  }

  public static AddressListInteractorImpl_Factory create(Provider<KidsApiService> provider) {
    return new AddressListInteractorImpl_Factory(provider);
  }
}
