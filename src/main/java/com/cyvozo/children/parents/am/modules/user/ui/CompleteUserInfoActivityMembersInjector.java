/*
 * Dagger members injector for CompleteUserInfoActivity: it holds one GradeSubjectPresenter
 * provider, and on each injectMembers call it asks that provider for a presenter and passes it to
 * the shared BaseMvpActivity presenter setter.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.GradeSubjectPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteUserInfoActivityMembersInjector implements MembersInjector<CompleteUserInfoActivity> {
  private final Provider<GradeSubjectPresenter> presenterProvider;

  public CompleteUserInfoActivityMembersInjector(Provider<GradeSubjectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompleteUserInfoActivity> create(
      Provider<GradeSubjectPresenter> presenterProvider) {
    return new CompleteUserInfoActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CompleteUserInfoActivity instance) {
    // get() is called once per injection, so whether two activities share a presenter depends on
    // the provider's scope.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
