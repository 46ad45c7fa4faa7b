/*
 * Builds a new LoginModel on each get call, taking a KidsApiService from the provider every time;
 * create only wraps the provider in a new factory.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<KidsApiService> apiProvider;

  public LoginModel_Factory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginModel get() {
    return new LoginModel(apiProvider.get());
  }

  public static LoginModel_Factory create(Provider<KidsApiService> apiProvider) {
    return new LoginModel_Factory(apiProvider);
  }
}
