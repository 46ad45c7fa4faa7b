/*
 * Dagger Factory that builds a FeedbackPresenter from the FeedbackContracts.FeedbackModel its
 * Provider supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final Provider<FeedbackContracts.FeedbackModel> provider;

  public FeedbackPresenterFactory(Provider<FeedbackContracts.FeedbackModel> provider) {
    this.provider = provider;
  }

  @Override
  public FeedbackPresenter get() {
    // Calls the provider again on every call and returns a new presenter.
    return new FeedbackPresenter(provider.get());
  }

  public static FeedbackPresenterFactory create(
      Provider<FeedbackContracts.FeedbackModel> provider) {
    // Static shortcut to the constructor.
    return new FeedbackPresenterFactory(provider);
  }
}
