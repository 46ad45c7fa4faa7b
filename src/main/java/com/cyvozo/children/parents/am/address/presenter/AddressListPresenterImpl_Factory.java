package com.cyvozo.children.parents.am.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() takes an AddressListInteractor from the held provider and builds a new
 * AddressListPresenterImpl on every call. create() is a static shorthand for the constructor.
 */
public final class AddressListPresenterImpl_Factory implements Factory<AddressListPresenterImpl> {
  private final Provider<AddressListContract.AddressListInteractor> provider;

  public AddressListPresenterImpl_Factory(Provider<AddressListContract.AddressListInteractor> provider) {
    this.provider = provider;
  }

  @Override
  public AddressListPresenterImpl get() {
    return new AddressListPresenterImpl(provider.get());
  }

  public static AddressListPresenterImpl_Factory create(Provider<AddressListContract.AddressListInteractor> provider) {
    return new AddressListPresenterImpl_Factory(provider);
  }
}
