/*
 * Dagger Factory that builds a UserInfoInteractor from the KidsApiService its Provider supplies.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoInteractorFactory implements Factory<UserInfoInteractor> {
  private final Provider<KidsApiService> apiProvider;

  public UserInfoInteractorFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UserInfoInteractor get() {
    // Calls the provider again each time and returns a new interactor on every call.
    return new UserInfoInteractor(apiProvider.get());
  }

  public static UserInfoInteractorFactory create(Provider<KidsApiService> apiProvider) {
    // Static shortcut to the constructor.
    return new UserInfoInteractorFactory(apiProvider);
  }
}
