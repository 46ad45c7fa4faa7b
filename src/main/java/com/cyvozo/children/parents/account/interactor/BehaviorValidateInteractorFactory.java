/*
 * Dagger factory that builds a BehaviorValidateInteractorImpl from the KidsApiService handed out
 * by its Provider.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BehaviorValidateInteractorFactory implements Factory<BehaviorValidateInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public BehaviorValidateInteractorFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  /**
   * Creates a new instance and asks the provider for the service on every call. Nothing is cached
   * here, so any per-activity reuse must come from the component holding this factory.
   */
  @Override
  public BehaviorValidateInteractorImpl get() {
    return new BehaviorValidateInteractorImpl(provider.get());
  }

  public static BehaviorValidateInteractorFactory create(Provider<KidsApiService> provider) {
    return new BehaviorValidateInteractorFactory(provider);
  }
}
