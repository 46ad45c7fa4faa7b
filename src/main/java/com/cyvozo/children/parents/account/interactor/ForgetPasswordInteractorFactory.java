package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import f.l.e_2;

import javax.inject.Provider;

/**
 * Each get() builds a new instance from a fresh provider lookup.
 */
public final class ForgetPasswordInteractorFactory implements e_2<ForgetPasswordInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public ForgetPasswordInteractorFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public ForgetPasswordInteractorImpl get() {
    return new ForgetPasswordInteractorImpl(provider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static ForgetPasswordInteractorFactory create(Provider<KidsApiService> provider) {
    return new ForgetPasswordInteractorFactory(provider);
  }
}
