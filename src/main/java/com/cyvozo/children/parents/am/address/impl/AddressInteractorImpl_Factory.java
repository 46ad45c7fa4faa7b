package com.cyvozo.children.parents.am.address.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() takes a KidsApiService from the held provider and builds a new AddressInteractorImpl on
 * every call. create() is a static shorthand for the constructor.
 */
public final class AddressInteractorImpl_Factory implements Factory<AddressInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public AddressInteractorImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public AddressInteractorImpl get() {
    return new AddressInteractorImpl(provider.get());
  }

  public static AddressInteractorImpl_Factory create(Provider<KidsApiService> provider) {
    return new AddressInteractorImpl_Factory(provider);
  }
}
