/*
 * Supplies a ClassCenterActivity with its presenter: the injector keeps a Provider, and each
 * injectMembers call takes a ClassCenterPresenterImpl from it and hands it to the shared
 * BaseMvpLceActivity injector, which stores it on the activity.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassCenterPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassCenterActivity_MembersInjector implements
        MembersInjector<ClassCenterActivity> {
  private final Provider<ClassCenterPresenterImpl> presenterProvider;

  public ClassCenterActivity_MembersInjector(Provider<ClassCenterPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClassCenterActivity> create(
      Provider<ClassCenterPresenterImpl> presenterProvider) {
    return new ClassCenterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClassCenterActivity instance) {
    // Provider.get runs once per injection, so whether two activities share one presenter depends
    // on how that Provider is scoped.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
