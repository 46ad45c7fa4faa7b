/*
 * Dagger factory that builds a new PasswordResetPresenter on each get call, passing it the
 * interactor the supplied provider returns at that moment; create is a static shorthand for the
 * constructor.
 */
package com.cyvozo.children.parents.am.presenter.account;

import com.cyvozo.children.parents.account.contract.ForgetPasswordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetPresenterFactory implements Factory<PasswordResetPresenter> {
  private final Provider<ForgetPasswordContract.ForgetPasswordInteractor> interactorProvider;

  public PasswordResetPresenterFactory(
      Provider<ForgetPasswordContract.ForgetPasswordInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PasswordResetPresenter get() {
    return new PasswordResetPresenter(interactorProvider.get());
  }

  public static PasswordResetPresenterFactory create(
      Provider<ForgetPasswordContract.ForgetPasswordInteractor> interactorProvider) {
    return new PasswordResetPresenterFactory(interactorProvider);
  }
}
