package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Despite its name, presenterProvider supplies the KidsApiService for the activity's api field. No
 * presenter is involved.
 */
public final class UserSchoolActivityInjector implements MembersInjector<UserSchoolActivity> {
  private final Provider<KidsApiService> presenterProvider;

  public UserSchoolActivityInjector(Provider<KidsApiService> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserSchoolActivity> create(Provider<KidsApiService> presenterProvider) {
    return new UserSchoolActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserSchoolActivity instance) {
    injectApi(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so api must stay non-private in UserSchoolActivity.
   */
  public static void injectApi(UserSchoolActivity instance, KidsApiService api) {
    instance.api = api;
  }
}
