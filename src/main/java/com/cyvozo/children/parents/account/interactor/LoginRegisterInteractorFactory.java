/*
 * Dagger factory yielding LoginRegisterInteractorImpl instances built on the KidsApiService from
 * its Provider.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRegisterInteractorFactory implements Factory<LoginRegisterInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public LoginRegisterInteractorFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public LoginRegisterInteractorImpl get() {
    return new LoginRegisterInteractorImpl(provider.get());
  }

  public static LoginRegisterInteractorFactory create(Provider<KidsApiService> provider) {
    return new LoginRegisterInteractorFactory(provider);
  }
}
