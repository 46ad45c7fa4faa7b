package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Despite its name, presenterProvider supplies a KidsApiService, which is assigned to userApi. No
 * presenter is injected.
 */
public final class UserNameActivityInjector implements MembersInjector<UserNameActivity> {
  private final Provider<KidsApiService> presenterProvider;

  public UserNameActivityInjector(Provider<KidsApiService> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserNameActivity> create(Provider<KidsApiService> presenterProvider) {
    return new UserNameActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserNameActivity instance) {
    injectApi(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so userApi must stay non-private and visible to this package.
   */
  public static void injectApi(UserNameActivity instance, KidsApiService api) {
    instance.userApi = api;
  }
}
