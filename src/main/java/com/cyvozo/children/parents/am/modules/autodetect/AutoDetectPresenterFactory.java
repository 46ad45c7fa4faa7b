package com.cyvozo.children.parents.am.modules.autodetect;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter around whatever interactor helperProvider returns.
 */
public final class AutoDetectPresenterFactory implements Factory<AutoDetectPresenter> {
  private final Provider<AutoDetectInteractorImpl> helperProvider;

  public AutoDetectPresenterFactory(Provider<AutoDetectInteractorImpl> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public AutoDetectPresenter get() {
    return new AutoDetectPresenter(helperProvider.get());
  }

  public static AutoDetectPresenterFactory create(
      Provider<AutoDetectInteractorImpl> helperProvider) {
    return new AutoDetectPresenterFactory(helperProvider);
  }
}
