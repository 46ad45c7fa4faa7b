/*
 * Supplies a SettingModifyPwdActivity with a SubmitPresenter: the provider is kept from
 * construction, and each injectMembers call fetches one presenter and passes it to the plain MVP
 * activity base injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.SubmitPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingModifyPwdActivityInjector implements MembersInjector<SettingModifyPwdActivity> {
  private final Provider<SubmitPresenter> presenterProvider;

  public SettingModifyPwdActivityInjector(Provider<SubmitPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingModifyPwdActivity> create(
      Provider<SubmitPresenter> presenterProvider) {
    return new SettingModifyPwdActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingModifyPwdActivity instance) {
    // This is the only member this injector sets.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
