/*
 * Dagger factory that builds CourseFilterPresenter from a Provider of the swap contract's model.
 */
package com.cyvozo.children.parents.coursetable;

import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseFilterPresenterFactory implements Factory<CourseFilterPresenter> {
  private final Provider<CourseSwapContract.Model> provider;

  public CourseFilterPresenterFactory(Provider<CourseSwapContract.Model> provider) {
    this.provider = provider;
  }

  /**
   * Creates a new presenter on every call, with a model fetched from the provider each time;
   * nothing is cached here.
   */
  @Override
  public CourseFilterPresenter get() {
    return new CourseFilterPresenter(provider.get());
  }

  public static CourseFilterPresenterFactory create(Provider<CourseSwapContract.Model> provider) {
    return new CourseFilterPresenterFactory(provider);
  }
}
