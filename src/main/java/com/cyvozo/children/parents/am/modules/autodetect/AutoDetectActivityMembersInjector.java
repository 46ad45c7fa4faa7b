/*
 * Dagger members injector for AutoDetectActivity. Its injectMembers takes an AutoDetectPresenter
 * from the provider and sets it through the base MVP activity injector's injectPresenter helper,
 * which is the only member it fills.
 */
package com.cyvozo.children.parents.am.modules.autodetect;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoDetectActivityMembersInjector implements MembersInjector<AutoDetectActivity> {
  private final Provider<AutoDetectPresenter> presenterProvider;

  public AutoDetectActivityMembersInjector(Provider<AutoDetectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoDetectActivity> create(
      Provider<AutoDetectPresenter> presenterProvider) {
    return new AutoDetectActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutoDetectActivity instance) {
    // Calls the provider once per injection, so a new activity instance gets whatever the current
    // binding returns.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
