/*
 * Dagger factory that creates a new ClassroomPresenter on every get. The CourseDataRepository is
 * taken from the Provider at that moment. create only wraps the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassroomPresenter_Factory implements Factory<ClassroomPresenter> {
  private final Provider<CourseDataRepository> interactorProvider;

  public ClassroomPresenter_Factory(Provider<CourseDataRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ClassroomPresenter get() {
    return new ClassroomPresenter(interactorProvider.get());
  }

  public static ClassroomPresenter_Factory create(
      Provider<CourseDataRepository> interactorProvider) {
    return new ClassroomPresenter_Factory(interactorProvider);
  }
}
