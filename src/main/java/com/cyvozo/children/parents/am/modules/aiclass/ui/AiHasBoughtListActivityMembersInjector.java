/*
 * Dagger members injector for AiHasBoughtListActivity. On each injectMembers call it takes an
 * AiCourseListPresenter from one provider and passes it to the LCE base activity's presenter
 * helper. It then stores an AiHasBoughtVAdapter from the second provider in the activity's adapter
 * field.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.am.classroom.presenter2.AiCourseListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiHasBoughtListActivityMembersInjector implements MembersInjector<AiHasBoughtListActivity> {
  private final Provider<AiCourseListPresenter> presenterProvider;

  private final Provider<AiHasBoughtVAdapter> hasBoughtAdapterProvider;

  public AiHasBoughtListActivityMembersInjector(
      Provider<AiCourseListPresenter> presenterProvider,
      Provider<AiHasBoughtVAdapter> hasBoughtAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.hasBoughtAdapterProvider = hasBoughtAdapterProvider;
  }

  public static MembersInjector<AiHasBoughtListActivity> create(
      Provider<AiCourseListPresenter> presenterProvider,
      Provider<AiHasBoughtVAdapter> hasBoughtAdapterProvider) {
    return new AiHasBoughtListActivityMembersInjector(presenterProvider, hasBoughtAdapterProvider);
  }

  @Override
  public void injectMembers(AiHasBoughtListActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The adapter field is set after the presenter, with one provider call per injection.
    instance.adapter = hasBoughtAdapterProvider.get();
  }

  /**
   * Static setter for the adapter field alone, for callers that already hold the adapter and do
   * not want the presenter replaced.
   */
  public static void injectHasBoughtAdapter(
      AiHasBoughtListActivity instance, AiHasBoughtVAdapter hasBoughtAdapter) {
    instance.adapter = hasBoughtAdapter;
  }
}
