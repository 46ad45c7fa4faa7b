package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call takes fresh values from both providers. The presenter goes in through
 * the base fragment injector, then userCache is assigned.
 */
public final class LoginJudgeFragment_MembersInjector implements MembersInjector<LoginJudgeFragment> {
  private final Provider<LoginJudgePresenter> presenterProvider;

  private final Provider<HeaderStore> userCacheProvider;

  public LoginJudgeFragment_MembersInjector(Provider<LoginJudgePresenter> presenterProvider,
      Provider<HeaderStore> userCacheProvider) {
    this.presenterProvider = presenterProvider;
    this.userCacheProvider = userCacheProvider;
  }

  public static MembersInjector<LoginJudgeFragment> create(
      Provider<LoginJudgePresenter> presenterProvider, Provider<HeaderStore> userCacheProvider) {
    return new LoginJudgeFragment_MembersInjector(presenterProvider, userCacheProvider);
  }

  @Override
  public void injectMembers(LoginJudgeFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectUserCache(instance, userCacheProvider.get());
  }

  /**
   * Writes the field directly, so userCache must stay non-private.
   */
  public static void injectUserCache(LoginJudgeFragment instance, HeaderStore userCache) {
    instance.userCache = userCache;
  }
}
