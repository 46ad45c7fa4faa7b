/*
 * Dagger factory that builds CourseTablePresenter from a Provider of the course table contract's
 * model.
 */
package com.cyvozo.children.parents.coursetable;

import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseTablePresenterFactory implements Factory<CourseTablePresenter> {
  private final Provider<CourseTableContract.Model> provider;

  public CourseTablePresenterFactory(Provider<CourseTableContract.Model> provider) {
    this.provider = provider;
  }

  /**
   * Each call makes a new presenter with a model fetched from the provider at that moment; nothing
   * is cached here.
   */
  @Override
  public CourseTablePresenter get() {
    return new CourseTablePresenter(provider.get());
  }

  public static CourseTablePresenterFactory create(Provider<CourseTableContract.Model> provider) {
    return new CourseTablePresenterFactory(provider);
  }
}
