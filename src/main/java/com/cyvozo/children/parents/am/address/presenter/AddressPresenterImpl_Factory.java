package com.cyvozo.children.parents.am.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() takes an AddressInteractor from the held provider and builds a new AddressPresenterImpl on
 * every call. create() is a static shorthand for the constructor.
 */
public final class AddressPresenterImpl_Factory implements Factory<AddressPresenterImpl> {
  private final Provider<AddressContract.AddressInteractor> provider;

  public AddressPresenterImpl_Factory(Provider<AddressContract.AddressInteractor> provider) {
    this.provider = provider;
  }

  @Override
  public AddressPresenterImpl get() {
    return new AddressPresenterImpl(provider.get());
  }

  public static AddressPresenterImpl_Factory create(Provider<AddressContract.AddressInteractor> provider) {
    return new AddressPresenterImpl_Factory(provider);
  }
}
