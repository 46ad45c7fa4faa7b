/*
 * Dagger Factory that builds a ParentInteractor from the KidsApiService its Provider supplies.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentInteractorFactory implements Factory<ParentInteractor> {
  private final Provider<KidsApiService> apiProvider;

  public ParentInteractorFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ParentInteractor get() {
    // Calls the provider each time and returns a new interactor on every call.
    return new ParentInteractor(apiProvider.get());
  }

  public static ParentInteractorFactory create(Provider<KidsApiService> apiProvider) {
    // Static shortcut to the constructor.
    return new ParentInteractorFactory(apiProvider);
  }
}
