/*
 * Supplies a SolutionActivity with an AnswerPresenter: the provider is stored once, and each
 * injectMembers call fetches one presenter and passes it to the plain MVP activity base injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.modules.my.presenter.AnswerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolutionActivityInjector implements MembersInjector<SolutionActivity> {
  private final Provider<AnswerPresenter> presenterProvider;

  public SolutionActivityInjector(Provider<AnswerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SolutionActivity> create(Provider<AnswerPresenter> presenterProvider) {
    return new SolutionActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SolutionActivity instance) {
    // The presenter is the only member set here.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
