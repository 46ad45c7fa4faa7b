package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call takes fresh values from both providers. The presenter goes in through
 * the base fragment injector, then headerStore is assigned.
 */
public final class LoginJudgeFragment_MembersInjector implements MembersInjector<LoginJudgeFragment> {
  private final Provider<LoginJudgePresenter> presenterProvider;

  private final Provider<HeaderStore> headerStoreProvider;

  public LoginJudgeFragment_MembersInjector(Provider<LoginJudgePresenter> presenterProvider,
      Provider<HeaderStore> headerStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.headerStoreProvider = headerStoreProvider;
  }

  public static MembersInjector<LoginJudgeFragment> create(
      Provider<LoginJudgePresenter> presenterProvider, Provider<HeaderStore> headerStoreProvider) {
    return new LoginJudgeFragment_MembersInjector(presenterProvider, headerStoreProvider);
  }

  @Override
  public void injectMembers(LoginJudgeFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectHeaderStore(instance, headerStoreProvider.get());
  }

  /**
   * Writes the field directly, so headerStore must stay non-private.
   */
  public static void injectHeaderStore(LoginJudgeFragment instance, HeaderStore headerStore) {
    instance.headerStore = headerStore;
  }
}
