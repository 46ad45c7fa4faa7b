/*
 * Injects BrainTrainActivity's presenter for Dagger: it keeps a PoetryListPresenter provider and,
 * on each injectMembers call, takes one presenter from it and passes it to
 * BaseMvpLceActivityMembersInjector.injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.home.presenter.PoetryListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrainTrainActivityInjector implements MembersInjector<BrainTrainActivity> {
  private final Provider<PoetryListPresenter> presenterProvider;

  public BrainTrainActivityInjector(Provider<PoetryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BrainTrainActivity> create(
      Provider<PoetryListPresenter> presenterProvider) {
    return new BrainTrainActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BrainTrainActivity instance) {
    // get() runs once per injection, so whether activities share a presenter is decided by the
    // provider's binding, not by this class.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
