/*
 * Dagger factory that builds a new SuperviseInteractor on every get(), passing it a KidsApiService
 * taken from the provider.
 */
package com.cyvozo.children.parents.am.modules.video.supervise;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuperviseInteractor_Factory implements Factory<SuperviseInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public SuperviseInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SuperviseInteractor get() {
    // The provider is asked on each call, not when the factory is created.
    return new SuperviseInteractor(apiServiceProvider.get());
  }

  public static SuperviseInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new SuperviseInteractor_Factory(apiServiceProvider);
  }
}
