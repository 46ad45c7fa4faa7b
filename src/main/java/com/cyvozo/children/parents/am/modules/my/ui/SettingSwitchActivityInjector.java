/*
 * Supplies a SettingSwitchActivity with a MessageSwitchPresenter: the provider is stored once, and
 * each injectMembers call fetches a presenter and hands it to the plain MVP activity base
 * injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.MessageSwitchPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingSwitchActivityInjector implements MembersInjector<SettingSwitchActivity> {
  private final Provider<MessageSwitchPresenter> presenterProvider;

  public SettingSwitchActivityInjector(Provider<MessageSwitchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingSwitchActivity> create(
      Provider<MessageSwitchPresenter> presenterProvider) {
    return new SettingSwitchActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingSwitchActivity instance) {
    // The provider is read per injection, not at construction.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
