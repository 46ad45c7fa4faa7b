/*
 * Dagger Factory whose get() returns a new ExpressDeliveryInteractor, built with a KidsApiService
 * taken from the stored Provider on every call. The static create() wraps the Provider.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBindFactory implements Factory<ExpressDeliveryInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public DeviceBindFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExpressDeliveryInteractor get() {
    return new ExpressDeliveryInteractor(apiServiceProvider.get());
  }

  public static DeviceBindFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new DeviceBindFactory(apiServiceProvider);
  }
}
