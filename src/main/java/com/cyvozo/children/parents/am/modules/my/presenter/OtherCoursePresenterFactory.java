/*
 * Dagger Factory that builds an OtherCoursePresenter from the CourseOtherModelImpl its Provider
 * supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.model.CourseOtherModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherCoursePresenterFactory implements Factory<OtherCoursePresenter> {
  private final Provider<CourseOtherModelImpl> provider;

  public OtherCoursePresenterFactory(Provider<CourseOtherModelImpl> provider) {
    this.provider = provider;
  }

  @Override
  public OtherCoursePresenter get() {
    // Calls the provider again on every call and returns a new presenter.
    return new OtherCoursePresenter(provider.get());
  }

  public static OtherCoursePresenterFactory create(Provider<CourseOtherModelImpl> provider) {
    // Static shortcut to the constructor.
    return new OtherCoursePresenterFactory(provider);
  }
}
