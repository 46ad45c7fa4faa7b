/*
 * Injects MainActivity's presenter for Dagger: on each injectMembers call it takes an
 * AppConfigPresenter from its provider and passes it to
 * BaseMvpActivityMembersInjector.injectPresenter, the non-LCE base injector.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.home.presenter.AppConfigPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityInjector implements MembersInjector<MainActivity> {
  private final Provider<AppConfigPresenter> presenterProvider;

  public MainActivityInjector(Provider<AppConfigPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppConfigPresenter> presenterProvider) {
    return new MainActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A fresh get() runs per injection; sharing depends on the provider's binding.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
