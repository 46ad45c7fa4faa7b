/*
 * Dagger members injector for BaseJoinFragment. Its only job is to take a LessonCheckPresenter
 * from its provider on each injectMembers call and pass it to the base MVP fragment injector's
 * injectPresenter helper.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.classroom.presenter2.LessonCheckPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseJoinFragmentMembersInjector implements MembersInjector<BaseJoinFragment> {
  private final Provider<LessonCheckPresenter> presenterProvider;

  public BaseJoinFragmentMembersInjector(Provider<LessonCheckPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseJoinFragment> create(
      Provider<LessonCheckPresenter> presenterProvider) {
    return new BaseJoinFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseJoinFragment instance) {
    // One get() per injection; the fragment has no other injected fields here.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
