package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.PasswordResetPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies PasswordResetPresenter and the GeetestVerifier that the activity passes along when
 * requesting a new code.
 */
public final class RetrievePwdSecondActivityMembersInjector implements MembersInjector<RetrievePwdSecondActivity> {
  private final Provider<PasswordResetPresenter> presenterProvider;

  private final Provider<GeetestVerifier> dataManagerProvider;

  public RetrievePwdSecondActivityMembersInjector(
      Provider<PasswordResetPresenter> presenterProvider,
      Provider<GeetestVerifier> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RetrievePwdSecondActivity> create(
      Provider<PasswordResetPresenter> presenterProvider,
      Provider<GeetestVerifier> dataManagerProvider) {
    return new RetrievePwdSecondActivityMembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(RetrievePwdSecondActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Runs after the presenter is set. Both must be in place before the click handlers use them.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(RetrievePwdSecondActivity instance, GeetestVerifier dataManager) {
    instance.dataManager = dataManager;
  }
}
