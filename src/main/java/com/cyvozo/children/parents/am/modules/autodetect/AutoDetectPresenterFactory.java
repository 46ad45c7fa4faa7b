/*
 * Dagger factory for AutoDetectPresenter that holds a provider of AutoDetectInteractorImpl and
 * passes its value to the presenter's constructor. It serves as the presenter source for the
 * activity's members injector.
 */
package com.cyvozo.children.parents.am.modules.autodetect;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter around whatever interactor interactorProvider returns.
 */
public final class AutoDetectPresenterFactory implements Factory<AutoDetectPresenter> {
  private final Provider<AutoDetectInteractorImpl> interactorProvider;

  public AutoDetectPresenterFactory(Provider<AutoDetectInteractorImpl> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AutoDetectPresenter get() {
    // The interactor is fetched inside get(), not in the constructor, so each presenter is built
    // with a value from the provider at that moment.
    return new AutoDetectPresenter(interactorProvider.get());
  }

  /**
   * Static entry point that wraps the interactor provider without fetching any value yet.
   */
  public static AutoDetectPresenterFactory create(
      Provider<AutoDetectInteractorImpl> interactorProvider) {
    return new AutoDetectPresenterFactory(interactorProvider);
  }
}
