package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.AccountCancelPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingLogoutActivity with an AccountCancelPresenter and a verifier. Despite its name,
 * logoutManagerProvider supplies the verifier, which is stored in the loginSession field.
 */
public final class SettingLogoutActivityInjector implements MembersInjector<SettingLogoutActivity> {
  private final Provider<AccountCancelPresenter> presenterProvider;

  private final Provider<GeetestVerifier> logoutManagerProvider;

  public SettingLogoutActivityInjector(Provider<AccountCancelPresenter> presenterProvider,
      Provider<GeetestVerifier> logoutManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.logoutManagerProvider = logoutManagerProvider;
  }

  public static MembersInjector<SettingLogoutActivity> create(
      Provider<AccountCancelPresenter> presenterProvider,
      Provider<GeetestVerifier> logoutManagerProvider) {
    return new SettingLogoutActivityInjector(presenterProvider, logoutManagerProvider);
  }

  @Override
  public void injectMembers(SettingLogoutActivity instance) {
    // The presenter is set first, then the verifier, each fetched from its provider when
    // injectMembers runs.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectLogoutManager(instance, logoutManagerProvider.get());
  }

  /**
   * Direct field write, so loginSession must stay non-private.
   */
  public static void injectLogoutManager(SettingLogoutActivity instance,
      GeetestVerifier logoutManager) {
    instance.geetestVerifier = logoutManager;
  }
}
