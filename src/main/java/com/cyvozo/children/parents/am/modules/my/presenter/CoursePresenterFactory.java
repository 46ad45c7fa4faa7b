/*
 * Dagger Factory that builds a CoursePresenter from the CourseExplicitModelImpl its Provider
 * supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.model.CourseExplicitModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePresenterFactory implements Factory<CoursePresenter> {
  private final Provider<CourseExplicitModelImpl> provider;

  public CoursePresenterFactory(Provider<CourseExplicitModelImpl> provider) {
    this.provider = provider;
  }

  @Override
  public CoursePresenter get() {
    // Calls the provider again on every call and returns a new presenter.
    return new CoursePresenter(provider.get());
  }

  public static CoursePresenterFactory create(Provider<CourseExplicitModelImpl> provider) {
    // Static shortcut to the constructor.
    return new CoursePresenterFactory(provider);
  }
}
