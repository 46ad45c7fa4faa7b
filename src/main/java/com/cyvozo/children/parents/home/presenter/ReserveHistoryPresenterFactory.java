/*
 * Dagger factory for ReserveHistoryPresenter. get() builds a new presenter from the
 * ReserveHistoryRepository the stored provider returns, and create() wraps a provider in a
 * factory.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.data.ReserveHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReserveHistoryPresenterFactory implements Factory<ReserveHistoryPresenter> {
  private final Provider<ReserveHistoryRepository> repositoryProvider;

  public ReserveHistoryPresenterFactory(Provider<ReserveHistoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReserveHistoryPresenter get() {
    // No instance is cached, so every get() call produces a separate presenter.
    return new ReserveHistoryPresenter(repositoryProvider.get());
  }

  public static ReserveHistoryPresenterFactory create(
      Provider<ReserveHistoryRepository> repositoryProvider) {
    return new ReserveHistoryPresenterFactory(repositoryProvider);
  }
}
