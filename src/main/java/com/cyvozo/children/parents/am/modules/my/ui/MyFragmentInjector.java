/*
 * Supplies MyFragment with a MePresenter: the provider is kept from construction, and each
 * injectMembers call fetches a presenter and gives it to the plain MVP fragment base injector, not
 * the LCE one.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.MePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragmentInjector implements MembersInjector<MyFragment> {
  private final Provider<MePresenter> presenterProvider;

  public MyFragmentInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFragment> create(Provider<MePresenter> presenterProvider) {
    return new MyFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    // The provider is read per call, so injecting two fragments reads it twice.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
