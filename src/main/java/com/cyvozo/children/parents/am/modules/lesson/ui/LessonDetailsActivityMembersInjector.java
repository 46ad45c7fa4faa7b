package com.cyvozo.children.parents.am.modules.lesson.ui;

import com.cyvozo.children.parents.am.adapter.LessonDetailsAdapterImp;
import com.cyvozo.children.parents.am.modules.lesson.presenter.LessonDetailsPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LessonDetailsActivity with its presenter and its picture adapter.
 */
public final class LessonDetailsActivityMembersInjector implements MembersInjector<LessonDetailsActivity> {
  private final Provider<LessonDetailsPresenter> presenterProvider;

  private final Provider<LessonDetailsAdapterImp> lessonAdapterProvider;

  public LessonDetailsActivityMembersInjector(Provider<LessonDetailsPresenter> presenterProvider,
      Provider<LessonDetailsAdapterImp> lessonAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.lessonAdapterProvider = lessonAdapterProvider;
  }

  public static MembersInjector<LessonDetailsActivity> create(Provider<LessonDetailsPresenter> presenterProvider,
      Provider<LessonDetailsAdapterImp> lessonAdapterProvider) {
    return new LessonDetailsActivityMembersInjector(presenterProvider, lessonAdapterProvider);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectMembers(LessonDetailsActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    instance.lessonAdapter = lessonAdapterProvider.get();
  }
}
