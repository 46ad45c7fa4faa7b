/*
 * Dagger Factory whose get() returns a new ExpressDetailInteractor, built from a KidsApiService
 * taken from the stored Provider on each call. The static create() is the entry point that wraps
 * that Provider.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommitInfoFactory implements Factory<ExpressDetailInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CommitInfoFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExpressDetailInteractor get() {
    return new ExpressDetailInteractor(apiServiceProvider.get());
  }

  public static CommitInfoFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new CommitInfoFactory(apiServiceProvider);
  }
}
