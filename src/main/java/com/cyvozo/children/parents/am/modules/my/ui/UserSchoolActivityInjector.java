/*
 * Injects UserSchoolActivity's api without a base injector: each injectMembers call reads the
 * stored provider and passes the service to injectApi, which assigns it directly.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * apiProvider supplies the KidsApiService for the activity's api field.
 */
public final class UserSchoolActivityInjector implements MembersInjector<UserSchoolActivity> {
  private final Provider<KidsApiService> apiProvider;

  public UserSchoolActivityInjector(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<UserSchoolActivity> create(Provider<KidsApiService> apiProvider) {
    return new UserSchoolActivityInjector(apiProvider);
  }

  @Override
  public void injectMembers(UserSchoolActivity instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * A direct write into api, which must therefore stay non-private in UserSchoolActivity.
   */
  public static void injectApi(UserSchoolActivity instance, KidsApiService api) {
    instance.api = api;
  }
}
