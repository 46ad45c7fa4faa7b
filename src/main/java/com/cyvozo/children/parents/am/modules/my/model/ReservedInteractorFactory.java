/*
 * Dagger Factory that builds a ReservedInteractor from the KidsApiService its Provider supplies.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservedInteractorFactory implements Factory<ReservedInteractor> {
  private final Provider<KidsApiService> apiProvider;

  public ReservedInteractorFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReservedInteractor get() {
    // Calls the provider again each time, so every call yields a new interactor.
    return new ReservedInteractor(apiProvider.get());
  }

  public static ReservedInteractorFactory create(Provider<KidsApiService> apiProvider) {
    // Static shortcut to the constructor.
    return new ReservedInteractorFactory(apiProvider);
  }
}
