/*
 * Injects a LessonFragment by taking one LessonViewPagerPresenter from the stored provider and
 * passing it to the base fragment's presenter injector; this presenter is the only thing it sets.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import com.cyvozo.children.parents.presenter2.LessonViewPagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonFragmentMembersInjector implements MembersInjector<LessonFragment> {
  private final Provider<LessonViewPagerPresenter> presenterProvider;

  public LessonFragmentMembersInjector(Provider<LessonViewPagerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LessonFragment> create(Provider<LessonViewPagerPresenter> presenterProvider) {
    return new LessonFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LessonFragment instance) {
    // The provider is queried on each injection, not when the injector is built.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
