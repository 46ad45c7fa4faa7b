/*
 * Dagger members injector for RetrievePwdFirstActivity. On each injectMembers call it takes a
 * VerifyCodePresenter and a GeetestVerifier from its two providers and stores them in the
 * activity: the presenter first, through the shared base setter, then the verifier, through the
 * static setter below.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.VerifyCodePresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrievePwdFirstActivityMembersInjector implements MembersInjector<RetrievePwdFirstActivity> {
  private final Provider<VerifyCodePresenter> presenterProvider;

  private final Provider<GeetestVerifier> geetestVerifierProvider;

  public RetrievePwdFirstActivityMembersInjector(
      Provider<VerifyCodePresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider) {
    this.presenterProvider = presenterProvider;
    this.geetestVerifierProvider = geetestVerifierProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<RetrievePwdFirstActivity> create(
      Provider<VerifyCodePresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider) {
    return new RetrievePwdFirstActivityMembersInjector(presenterProvider, geetestVerifierProvider);
  }

  @Override
  public void injectMembers(RetrievePwdFirstActivity instance) {
    // The presenter is set before the verifier, so if the presenter provider throws, the verifier
    // field is left untouched.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGeetestVerifier(instance, geetestVerifierProvider.get());
  }

  /**
   * Writes the verifier straight into the geetestVerifier field. If that field is renamed or made
   * private, this setter must change too.
   */
  public static void injectGeetestVerifier(RetrievePwdFirstActivity instance,
      GeetestVerifier geetestVerifier) {
    instance.geetestVerifier = geetestVerifier;
  }
}
