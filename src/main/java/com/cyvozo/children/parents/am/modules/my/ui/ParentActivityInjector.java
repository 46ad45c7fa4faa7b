/*
 * Supplies a ParentActivity with its ParentPresenter: the constructor or create keeps the
 * provider, and injectMembers fetches one presenter per call and hands it to the plain MVP
 * activity base injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.ParentPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentActivityInjector implements MembersInjector<ParentActivity> {
  private final Provider<ParentPresenter> presenterProvider;

  public ParentActivityInjector(Provider<ParentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ParentActivity> create(Provider<ParentPresenter> presenterProvider) {
    return new ParentActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ParentActivity instance) {
    // The presenter is the only member this injector sets on the activity.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
