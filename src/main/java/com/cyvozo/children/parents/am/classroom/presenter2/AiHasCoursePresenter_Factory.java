/*
 * Dagger factory producing a new AiHasCoursePresenter on every get. Each instance receives
 * whatever interactor the stored Provider returns at that call. create is a static shorthand for
 * the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiHasCoursePresenter_Factory implements Factory<AiHasCoursePresenter> {
  private final Provider<AiHasCourseContract.AiHasCourseInteractor> interactorProvider;

  public AiHasCoursePresenter_Factory(
      Provider<AiHasCourseContract.AiHasCourseInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiHasCoursePresenter get() {
    return new AiHasCoursePresenter(interactorProvider.get());
  }

  public static AiHasCoursePresenter_Factory create(
      Provider<AiHasCourseContract.AiHasCourseInteractor> interactorProvider) {
    return new AiHasCoursePresenter_Factory(interactorProvider);
  }
}
