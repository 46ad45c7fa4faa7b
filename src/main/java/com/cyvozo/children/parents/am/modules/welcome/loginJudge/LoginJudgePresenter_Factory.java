/*
 * Builds a new LoginJudgePresenter on each get call, taking a LoginModel from the provider every
 * time; create only wraps the provider in a new factory.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginJudgePresenter_Factory implements Factory<LoginJudgePresenter> {
  private final Provider<LoginModel> userModelProvider;

  public LoginJudgePresenter_Factory(Provider<LoginModel> userModelProvider) {
    this.userModelProvider = userModelProvider;
  }

  @Override
  public LoginJudgePresenter get() {
    return new LoginJudgePresenter(userModelProvider.get());
  }

  public static LoginJudgePresenter_Factory create(Provider<LoginModel> userModelProvider) {
    return new LoginJudgePresenter_Factory(userModelProvider);
  }
}
