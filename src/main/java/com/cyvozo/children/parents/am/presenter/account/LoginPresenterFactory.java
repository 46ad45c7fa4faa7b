/*
 * Dagger factory that builds a new LoginPresenter on each get call, passing it the interactor the
 * supplied provider returns at that moment; create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.presenter.account;

import com.cyvozo.children.parents.account.interactor.LoginRegisterInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<LoginRegisterInteractorImpl> interactorProvider;

  public LoginPresenterFactory(Provider<LoginRegisterInteractorImpl> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(interactorProvider.get());
  }

  public static LoginPresenterFactory create(
      Provider<LoginRegisterInteractorImpl> interactorProvider) {
    return new LoginPresenterFactory(interactorProvider);
  }
}
