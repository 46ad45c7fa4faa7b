/*
 * Dagger factory that builds a new VerifyCodePresenter on each get call, passing it the interactor
 * the supplied provider returns at that moment; create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.presenter.account;

import com.cyvozo.children.parents.account.contract.BehaviorValidateContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodePresenterFactory implements Factory<VerifyCodePresenter> {
  private final Provider<BehaviorValidateContract.BehaviorValidateInteractor> interactorProvider;

  public VerifyCodePresenterFactory(
      Provider<BehaviorValidateContract.BehaviorValidateInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VerifyCodePresenter get() {
    return new VerifyCodePresenter(interactorProvider.get());
  }

  public static VerifyCodePresenterFactory create(
      Provider<BehaviorValidateContract.BehaviorValidateInteractor> interactorProvider) {
    return new VerifyCodePresenterFactory(interactorProvider);
  }
}
