package com.cyvozo.children.parents.am.modules.autodetect;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AutoDetectInteractorImpl from a KidsApiService on every get(). This factory caches
 * nothing.
 */
public final class AutoDetectHelperFactory implements Factory<AutoDetectInteractorImpl> {
  private final Provider<KidsApiService> clientProvider;

  public AutoDetectHelperFactory(Provider<KidsApiService> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public AutoDetectInteractorImpl get() {
    return new AutoDetectInteractorImpl(clientProvider.get());
  }

  public static AutoDetectHelperFactory create(Provider<KidsApiService> clientProvider) {
    return new AutoDetectHelperFactory(clientProvider);
  }
}
