/*
 * Dagger factory that builds an AutoDetectInteractorImpl, passing it a KidsApiService taken from
 * its provider.
 */
package com.cyvozo.children.parents.am.modules.autodetect;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoDetectHelperFactory implements Factory<AutoDetectInteractorImpl> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AutoDetectHelperFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AutoDetectInteractorImpl get() {
    // Builds a new interactor on each get() call; the api service it receives comes from whatever
    // the provider is bound to.
    return new AutoDetectInteractorImpl(apiServiceProvider.get());
  }

  public static AutoDetectHelperFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new AutoDetectHelperFactory(apiServiceProvider);
  }
}
