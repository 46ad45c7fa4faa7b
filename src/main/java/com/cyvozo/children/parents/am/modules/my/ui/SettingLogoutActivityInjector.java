/*
 * Prepares a SettingLogoutActivity with an AccountCancelPresenter and a GeetestVerifier. Each
 * injectMembers call reads both stored providers, sends the presenter through the plain MVP
 * activity base injector, then stores the verifier through injectGeetestVerifier, which can also
 * set a verifier by hand without a provider.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.AccountCancelPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingLogoutActivity with an AccountCancelPresenter and a verifier.
 * geetestVerifierProvider supplies the verifier, which is stored in the geetestVerifier field.
 */
public final class SettingLogoutActivityInjector implements MembersInjector<SettingLogoutActivity> {
  private final Provider<AccountCancelPresenter> presenterProvider;

  private final Provider<GeetestVerifier> geetestVerifierProvider;

  public SettingLogoutActivityInjector(Provider<AccountCancelPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider) {
    this.presenterProvider = presenterProvider;
    this.geetestVerifierProvider = geetestVerifierProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<SettingLogoutActivity> create(
      Provider<AccountCancelPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider) {
    return new SettingLogoutActivityInjector(presenterProvider, geetestVerifierProvider);
  }

  @Override
  public void injectMembers(SettingLogoutActivity instance) {
    // The presenter is set before the verifier, so the verifier field is still unset while the
    // base injector runs.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGeetestVerifier(instance, geetestVerifierProvider.get());
  }

  /**
   * Direct field write, so geetestVerifier must stay non-private.
   */
  public static void injectGeetestVerifier(SettingLogoutActivity instance,
      GeetestVerifier geetestVerifier) {
    instance.geetestVerifier = geetestVerifier;
  }
}
