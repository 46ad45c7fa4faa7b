package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the provider for the api again and builds a new PasswordInteractor; this class
 * caches nothing.
 */
public final class PasswordInteractorFactory implements Factory<PasswordInteractor> {
  private final Provider<KidsApiService> apiProvider;

  public PasswordInteractorFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PasswordInteractor get() {
    return new PasswordInteractor(apiProvider.get());
  }

  public static PasswordInteractorFactory create(Provider<KidsApiService> apiProvider) {
    return new PasswordInteractorFactory(apiProvider);
  }
}
