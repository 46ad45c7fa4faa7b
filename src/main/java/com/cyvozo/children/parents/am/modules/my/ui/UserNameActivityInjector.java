/*
 * Injects a UserNameActivity without any base injector: injectMembers reads the stored provider
 * once per call and hands the result to injectApi, which writes it straight into the activity.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * apiProvider supplies a KidsApiService, which is assigned to userApi.
 */
public final class UserNameActivityInjector implements MembersInjector<UserNameActivity> {
  private final Provider<KidsApiService> apiProvider;

  public UserNameActivityInjector(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<UserNameActivity> create(Provider<KidsApiService> apiProvider) {
    return new UserNameActivityInjector(apiProvider);
  }

  @Override
  public void injectMembers(UserNameActivity instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * A direct field write, so userApi must stay non-private; it can also set a service by hand.
   */
  public static void injectApi(UserNameActivity instance, KidsApiService api) {
    instance.userApi = api;
  }
}
