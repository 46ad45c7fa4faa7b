package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.LoginPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter, dataManager and navigator on LoginActivity, in that order, from the three
 * providers.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<GeetestVerifier> dataManagerProvider;

  private final Provider<HeaderStore> navigatorProvider;

  public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<GeetestVerifier> dataManagerProvider,
      Provider<HeaderStore> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider,
      Provider<GeetestVerifier> dataManagerProvider, Provider<HeaderStore> navigatorProvider) {
    return new LoginActivityMembersInjector(presenterProvider, dataManagerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The presenter goes through the base-class injector first, then the activity's own fields are
    // set.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * These static setters write the fields directly, so dataManager and navigator must stay
   * non-private.
   */
  public static void injectDataManager(LoginActivity instance, GeetestVerifier dataManager) {
    instance.geetestVerifier = dataManager;
  }

  /**
   * Writes the HeaderStore into navigator. The same visibility rule applies.
   */
  public static void injectNavigator(LoginActivity instance, HeaderStore navigator) {
    instance.headerStore = navigator;
  }
}
