/*
 * Dagger factory for PoetryListPresenter. get() builds a new presenter from the
 * BrainPoetryModelImpl the stored provider returns, and create() wraps a provider in a new
 * factory.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.data.BrainPoetryModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoetryListPresenterFactory implements Factory<PoetryListPresenter> {
  private final Provider<BrainPoetryModelImpl> brainPoetryModelProvider;

  public PoetryListPresenterFactory(Provider<BrainPoetryModelImpl> brainPoetryModelProvider) {
    this.brainPoetryModelProvider = brainPoetryModelProvider;
  }

  @Override
  public PoetryListPresenter get() {
    // Each call constructs a separate presenter with its own mode flag and poem list.
    return new PoetryListPresenter(brainPoetryModelProvider.get());
  }

  public static PoetryListPresenterFactory create(
      Provider<BrainPoetryModelImpl> brainPoetryModelProvider) {
    return new PoetryListPresenterFactory(brainPoetryModelProvider);
  }
}
