/*
 * Prepares a SettingActivity under Dagger's MembersInjector contract by holding two providers and
 * reading both each time injectMembers runs. The presenter goes to the plain MVP activity base
 * injector, and the HeaderStore is written by this class's own static setter, which can also be
 * called alone.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.LogoutPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingActivity with a LogoutPresenter and a HeaderStore. headerStoreProvider supplies
 * the HeaderStore, which lands in headerStore.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  private final Provider<LogoutPresenter> presenterProvider;

  private final Provider<HeaderStore> headerStoreProvider;

  public SettingActivityInjector(Provider<LogoutPresenter> presenterProvider,
      Provider<HeaderStore> headerStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.headerStoreProvider = headerStoreProvider;
  }

  /**
   * Same as the constructor, but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<SettingActivity> create(Provider<LogoutPresenter> presenterProvider,
      Provider<HeaderStore> headerStoreProvider) {
    return new SettingActivityInjector(presenterProvider, headerStoreProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // The presenter is set before the header store; both are fetched per injection, so the
    // provider's scoping decides whether activities share one HeaderStore.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectHeaderStore(instance, headerStoreProvider.get());
  }

  /**
   * Assigns directly, so headerStore must stay non-private in SettingActivity.
   */
  public static void injectHeaderStore(SettingActivity instance, HeaderStore headerStore) {
    instance.headerStore = headerStore;
  }
}
