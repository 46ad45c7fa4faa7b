/*
 * Dagger factory producing a new LessonCheckPresenter for each get call. Each instance gets the
 * AiClassRemoteDataSource from the Provider at that moment. The static create method only wraps
 * the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import com.cyvozo.children.parents.am.classroom.presenter.AiClassRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonCheckPresenter_Factory implements Factory<LessonCheckPresenter> {
  private final Provider<AiClassRemoteDataSource> interactorProvider;

  public LessonCheckPresenter_Factory(Provider<AiClassRemoteDataSource> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LessonCheckPresenter get() {
    return new LessonCheckPresenter(interactorProvider.get());
  }

  public static LessonCheckPresenter_Factory create(
      Provider<AiClassRemoteDataSource> interactorProvider) {
    return new LessonCheckPresenter_Factory(interactorProvider);
  }
}
