/*
 * Dagger members injector for LoginActivity that takes one value from each of its three providers
 * on every injectMembers call and writes it into the activity. The presenter goes through the
 * shared BaseMvpActivity setter. The other two values go through this class's public static
 * setters, which can also be called on their own.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.LoginPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter, geetestVerifier and headerStore on LoginActivity, in that order, from the three
 * providers.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<GeetestVerifier> geetestVerifierProvider;

  private final Provider<HeaderStore> headerStoreProvider;

  /**
   * The providers are stored as given and not called here, so no dependency is created until
   * injectMembers runs.
   */
  public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider,
      Provider<HeaderStore> headerStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.geetestVerifierProvider = geetestVerifierProvider;
    this.headerStoreProvider = headerStoreProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider, Provider<HeaderStore> headerStoreProvider) {
    return new LoginActivityMembersInjector(presenterProvider, geetestVerifierProvider, headerStoreProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each get() runs just before its own setter. If a provider throws, the fields after it are
    // not set and keep their previous values.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGeetestVerifier(instance, geetestVerifierProvider.get());
    injectHeaderStore(instance, headerStoreProvider.get());
  }

  /**
   * These static setters write the fields directly, so geetestVerifier and headerStore must stay
   * non-private.
   */
  public static void injectGeetestVerifier(LoginActivity instance, GeetestVerifier geetestVerifier) {
    instance.geetestVerifier = geetestVerifier;
  }

  /**
   * Writes the HeaderStore into headerStore. The same visibility rule applies.
   */
  public static void injectHeaderStore(LoginActivity instance, HeaderStore headerStore) {
    instance.headerStore = headerStore;
  }
}
