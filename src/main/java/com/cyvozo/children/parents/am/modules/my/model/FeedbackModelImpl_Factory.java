/*
 * Dagger Factory for FeedbackModelImpl. Each get() creates a new model from a KidsApiService that
 * the stored Provider supplies, and create() wraps that Provider.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackModelImpl_Factory implements Factory<FeedbackModelImpl> {
  private final Provider<KidsApiService> provider;

  public FeedbackModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public FeedbackModelImpl get() {
    return new FeedbackModelImpl(provider.get());
  }

  public static FeedbackModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new FeedbackModelImpl_Factory(provider);
  }
}
