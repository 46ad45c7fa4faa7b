/*
 * Dagger factory producing CompleteInfoInteractorImpl instances wired to the KidsApiService from
 * its Provider.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteInfoInteractorFactory implements Factory<CompleteInfoInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public CompleteInfoInteractorFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public CompleteInfoInteractorImpl get() {
    return new CompleteInfoInteractorImpl(provider.get());
  }

  public static CompleteInfoInteractorFactory create(Provider<KidsApiService> provider) {
    return new CompleteInfoInteractorFactory(provider);
  }
}
