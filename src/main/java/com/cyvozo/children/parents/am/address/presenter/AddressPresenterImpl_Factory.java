package com.cyvozo.children.parents.am.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressContract;

import f.l.e_2;

import javax.inject.Provider;

/**
 * Each get() builds a new AddressPresenterImpl around whatever interactor the provider returns at
 * that moment; no instance is kept here.
 */
public final class AddressPresenterImpl_Factory implements e_2<AddressPresenterImpl> {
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
