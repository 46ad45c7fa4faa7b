package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.LogoutPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingActivity with a LogoutPresenter and a HeaderStore. Despite its name,
 * preferencesProvider supplies the HeaderStore, which lands in accountStore.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  private final Provider<LogoutPresenter> presenterProvider;

  private final Provider<HeaderStore> preferencesProvider;

  public SettingActivityInjector(Provider<LogoutPresenter> presenterProvider,
      Provider<HeaderStore> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<LogoutPresenter> presenterProvider,
      Provider<HeaderStore> preferencesProvider) {
    return new SettingActivityInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // The presenter is injected before the store, and each comes from its provider on every call.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Assigns directly, so accountStore must stay non-private in SettingActivity.
   */
  public static void injectPreferences(SettingActivity instance, HeaderStore accountStore) {
    instance.headerStore = accountStore;
  }
}
