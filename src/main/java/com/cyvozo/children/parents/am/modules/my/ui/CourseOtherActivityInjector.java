/*
 * Supplies a CourseOtherActivity with its OtherCoursePresenter: create or the constructor keeps
 * the provider, and each injectMembers call fetches one presenter and passes it to the plain MVP
 * activity base injector for that instance.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.OtherCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseOtherActivityInjector implements MembersInjector<CourseOtherActivity> {
  private final Provider<OtherCoursePresenter> presenterProvider;

  public CourseOtherActivityInjector(Provider<OtherCoursePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CourseOtherActivity> create(
      Provider<OtherCoursePresenter> presenterProvider) {
    return new CourseOtherActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CourseOtherActivity instance) {
    // The provider is read here, at injection time, not when the injector is built.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
