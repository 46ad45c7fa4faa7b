/*
 * Dagger factory that builds LessonListPresenter from a Provider of the attendance contract's
 * model.
 */
package com.cyvozo.children.parents.coursetable;

import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonListPresenterFactory implements Factory<LessonListPresenter> {
  private final Provider<ClassAttendanceContract.Model> provider;

  public LessonListPresenterFactory(Provider<ClassAttendanceContract.Model> provider) {
    this.provider = provider;
  }

  /**
   * Each call makes a new presenter with a freshly provided model, so the lessons list is not
   * shared between instances.
   */
  @Override
  public LessonListPresenter get() {
    return new LessonListPresenter(provider.get());
  }

  public static LessonListPresenterFactory create(Provider<ClassAttendanceContract.Model> provider) {
    return new LessonListPresenterFactory(provider);
  }
}
