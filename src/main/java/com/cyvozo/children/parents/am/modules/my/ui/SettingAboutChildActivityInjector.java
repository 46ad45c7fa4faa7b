/*
 * Supplies a SettingAboutCyvozoChildActivity with an EmptyPresenter through the plain MVP activity
 * base injector. The provider is stored once at construction and read again on each injectMembers
 * call.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.EmptyPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingAboutChildActivityInjector implements MembersInjector<SettingAboutCyvozoChildActivity> {
  private final Provider<EmptyPresenter> presenterProvider;

  public SettingAboutChildActivityInjector(Provider<EmptyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingAboutCyvozoChildActivity> create(
      Provider<EmptyPresenter> presenterProvider) {
    return new SettingAboutChildActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingAboutCyvozoChildActivity instance) {
    // One presenter is fetched per call, even though the activity's type differs from the name
    // this injector carries.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
