/*
 * Supplies a UserInfoActivity with a ProfileEditPresenter: the provider is kept from construction,
 * and each injectMembers call fetches a presenter and hands it to the plain MVP activity base
 * injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.ProfileEditPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivityInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<ProfileEditPresenter> presenterProvider;

  public UserInfoActivityInjector(Provider<ProfileEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(Provider<ProfileEditPresenter> presenterProvider) {
    return new UserInfoActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // Read per call, so each activity instance triggers its own get().
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
