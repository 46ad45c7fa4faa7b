/*
 * Dagger members injector for RetrievePwdSecondActivity. On each injectMembers call it sets the
 * PasswordResetPresenter through the shared base setter, then sets the geetestVerifier field,
 * which the activity passes to requestVerifyCode when the countdown view is clicked.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.PasswordResetPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrievePwdSecondActivityMembersInjector implements MembersInjector<RetrievePwdSecondActivity> {
  private final Provider<PasswordResetPresenter> presenterProvider;

  private final Provider<GeetestVerifier> geetestVerifierProvider;

  public RetrievePwdSecondActivityMembersInjector(
      Provider<PasswordResetPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider) {
    this.presenterProvider = presenterProvider;
    this.geetestVerifierProvider = geetestVerifierProvider;
  }

  public static MembersInjector<RetrievePwdSecondActivity> create(
      Provider<PasswordResetPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider) {
    return new RetrievePwdSecondActivityMembersInjector(presenterProvider, geetestVerifierProvider);
  }

  @Override
  public void injectMembers(RetrievePwdSecondActivity instance) {
    // The presenter is set first; if its provider throws, geetestVerifier is not assigned.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGeetestVerifier(instance, geetestVerifierProvider.get());
  }

  /**
   * Writes the field directly, so geetestVerifier must stay non-private and keep its name. It is
   * public and static, so it can also be called to replace the verifier on its own.
   */
  public static void injectGeetestVerifier(RetrievePwdSecondActivity instance, GeetestVerifier geetestVerifier) {
    instance.geetestVerifier = geetestVerifier;
  }
}
