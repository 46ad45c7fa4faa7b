/*
 * Dagger factory that creates ForgetPasswordInteractorImpl around the KidsApiService supplied by
 * its Provider.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPasswordInteractorFactory implements Factory<ForgetPasswordInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public ForgetPasswordInteractorFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public ForgetPasswordInteractorImpl get() {
    return new ForgetPasswordInteractorImpl(provider.get());
  }

  public static ForgetPasswordInteractorFactory create(Provider<KidsApiService> provider) {
    return new ForgetPasswordInteractorFactory(provider);
  }
}
