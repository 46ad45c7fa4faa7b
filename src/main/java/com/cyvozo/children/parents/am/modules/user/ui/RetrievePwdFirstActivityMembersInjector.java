package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.presenter.account.VerifyCodePresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the presenter through the base injector and a GeetestVerifier for the activity's own
 * field.
 */
public final class RetrievePwdFirstActivityMembersInjector implements MembersInjector<RetrievePwdFirstActivity> {
  private final Provider<VerifyCodePresenter> presenterProvider;

  private final Provider<GeetestVerifier> dataManagerProvider;

  public RetrievePwdFirstActivityMembersInjector(
      Provider<VerifyCodePresenter> presenterProvider,
      Provider<GeetestVerifier> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RetrievePwdFirstActivity> create(
      Provider<VerifyCodePresenter> presenterProvider,
      Provider<GeetestVerifier> dataManagerProvider) {
    return new RetrievePwdFirstActivityMembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(RetrievePwdFirstActivity instance) {
    // The presenter is set before the activity field, matching the other injectors.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The verifier is called dataManager here but is stored in the lifecycleManager field. If that
   * field is renamed or made private, this setter must change too.
   */
  public static void injectDataManager(RetrievePwdFirstActivity instance,
      GeetestVerifier dataManager) {
    instance.lifecycleManager = dataManager;
  }
}
