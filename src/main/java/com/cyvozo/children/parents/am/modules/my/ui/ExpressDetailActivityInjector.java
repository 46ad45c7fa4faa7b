/*
 * Supplies an ExpressDetailActivity with its ExpressDetailPresenter: the provider is stored once,
 * and each injectMembers call fetches a presenter from it and hands it on for that activity
 * instance.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.ExpressDetailPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressDetailActivityInjector implements MembersInjector<ExpressDetailActivity> {
  private final Provider<ExpressDetailPresenter> presenterProvider;

  public ExpressDetailActivityInjector(Provider<ExpressDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExpressDetailActivity> create(
      Provider<ExpressDetailPresenter> presenterProvider) {
    return new ExpressDetailActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExpressDetailActivity instance) {
    // Goes through the LCE activity base injector rather than the plain MVP one used by the
    // settings screens.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
