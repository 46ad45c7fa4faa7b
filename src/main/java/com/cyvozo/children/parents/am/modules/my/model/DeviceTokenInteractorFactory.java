/*
 * Dagger Factory that builds a DeviceTokenInteractor from the KidsApiService its Provider
 * supplies.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTokenInteractorFactory implements Factory<DeviceTokenInteractor> {
  private final Provider<KidsApiService> apiProvider;

  public DeviceTokenInteractorFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeviceTokenInteractor get() {
    // Asks the provider again on every call and returns a new interactor each time.
    return new DeviceTokenInteractor(apiProvider.get());
  }

  public static DeviceTokenInteractorFactory create(Provider<KidsApiService> apiProvider) {
    // Static shortcut to the constructor that keeps the given provider.
    return new DeviceTokenInteractorFactory(apiProvider);
  }
}
