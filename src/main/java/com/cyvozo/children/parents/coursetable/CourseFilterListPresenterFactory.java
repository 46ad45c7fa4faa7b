/*
 * Dagger factory that builds CourseFilterListPresenter from a Provider of the contract's model.
 */
package com.cyvozo.children.parents.coursetable;

import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseFilterListPresenterFactory implements Factory<CourseFilterListPresenter> {
  private final Provider<CourseFilterContract.Model> provider;

  public CourseFilterListPresenterFactory(Provider<CourseFilterContract.Model> provider) {
    this.provider = provider;
  }

  /**
   * Each call creates a fresh presenter and fetches the model from the provider again; no caching
   * happens here.
   */
  @Override
  public CourseFilterListPresenter get() {
    return new CourseFilterListPresenter(provider.get());
  }

  public static CourseFilterListPresenterFactory create(Provider<CourseFilterContract.Model> provider) {
    return new CourseFilterListPresenterFactory(provider);
  }
}
