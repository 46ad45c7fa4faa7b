/*
 * Dagger factory that builds a new GradeSubjectPresenter on each get call, passing it the
 * interactor the supplied provider returns at that moment; create is a static shorthand for the
 * constructor.
 */
package com.cyvozo.children.parents.am.presenter.account;

import com.cyvozo.children.parents.account.interactor.CompleteInfoInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GradeSubjectPresenterFactory implements Factory<GradeSubjectPresenter> {
  private final Provider<CompleteInfoInteractorImpl> interactorProvider;

  public GradeSubjectPresenterFactory(Provider<CompleteInfoInteractorImpl> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public GradeSubjectPresenter get() {
    return new GradeSubjectPresenter(interactorProvider.get());
  }

  public static GradeSubjectPresenterFactory create(
      Provider<CompleteInfoInteractorImpl> interactorProvider) {
    return new GradeSubjectPresenterFactory(interactorProvider);
  }
}
