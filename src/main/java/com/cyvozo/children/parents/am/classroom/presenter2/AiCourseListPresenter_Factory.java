/*
 * Dagger factory that builds a new AiCourseListPresenter on every get call. It takes the
 * interactor from the stored Provider at that moment, not when the factory is constructed. The
 * static create method only wraps the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiCourseListPresenter_Factory implements Factory<AiCourseListPresenter> {
  private final Provider<AiCourseListContract.AiCourseListInteractor> interactorProvider;

  public AiCourseListPresenter_Factory(
      Provider<AiCourseListContract.AiCourseListInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiCourseListPresenter get() {
    return new AiCourseListPresenter(interactorProvider.get());
  }

  public static AiCourseListPresenter_Factory create(
      Provider<AiCourseListContract.AiCourseListInteractor> interactorProvider) {
    return new AiCourseListPresenter_Factory(interactorProvider);
  }
}
