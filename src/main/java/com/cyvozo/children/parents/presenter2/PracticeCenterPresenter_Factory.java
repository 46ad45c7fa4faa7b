package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.contract.PracticeCenterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PracticeCenterPresenter. get() keeps no instance. Every call asks the provider for
 * an interactor and builds a new presenter.
 */
public final class PracticeCenterPresenter_Factory implements Factory<PracticeCenterPresenter> {
  private final Provider<PracticeCenterContract.Model> provider;

  public PracticeCenterPresenter_Factory(Provider<PracticeCenterContract.Model> provider) {
    this.provider = provider;
  }

  @Override
  public PracticeCenterPresenter get() {
    return new PracticeCenterPresenter(provider.get());
  }

  public static PracticeCenterPresenter_Factory create(
      Provider<PracticeCenterContract.Model> provider) {
    return new PracticeCenterPresenter_Factory(provider);
  }
}
