/*
 * Dagger Factory for DeviceBindModelImpl. Each get() constructs a new model from the
 * KidsApiService the stored Provider returns, and create() is the static way to build the factory.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBindModelImpl_Factory implements Factory<DeviceBindModelImpl> {
  private final Provider<KidsApiService> provider;

  public DeviceBindModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public DeviceBindModelImpl get() {
    return new DeviceBindModelImpl(provider.get());
  }

  public static DeviceBindModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new DeviceBindModelImpl_Factory(provider);
  }
}
