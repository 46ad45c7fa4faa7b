/*
 * Dagger factory for ReserveFormPresenter. get() builds a new presenter from the UserRepository
 * the stored provider returns, and create() wraps a provider in a new factory.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReserveFormPresenterFactory implements Factory<ReserveFormPresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ReserveFormPresenterFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ReserveFormPresenter get() {
    // Each get() call constructs a separate presenter with its own form state.
    return new ReserveFormPresenter(userRepositoryProvider.get());
  }

  public static ReserveFormPresenterFactory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ReserveFormPresenterFactory(userRepositoryProvider);
  }
}
