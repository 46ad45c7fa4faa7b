/*
 * Dagger members injector for AiCourseListActivity that fills three members from three providers
 * when injectMembers runs. It sets the presenter through the LCE base activity injector's
 * injectPresenter helper. It then assigns the two adapters straight to the activity's
 * hasBoughtAdapter and moreAdapter fields. The static inject methods set one adapter each, with no
 * presenter, for code that already holds an adapter.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.am.classroom.presenter2.AiHasCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiCourseListActivityMembersInjector implements MembersInjector<AiCourseListActivity> {
  private final Provider<AiHasCoursePresenter> presenterProvider;

  private final Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider;

  private final Provider<AiMoreCourseAdapter> moreCourseAdapterProvider;

  /**
   * Keeps the three providers unchanged; nothing is fetched until injectMembers runs.
   */
  public AiCourseListActivityMembersInjector(
      Provider<AiHasCoursePresenter> presenterProvider,
      Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider,
      Provider<AiMoreCourseAdapter> moreCourseAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.hasBoughtAdapterProvider = hasBoughtAdapterProvider;
    this.moreCourseAdapterProvider = moreCourseAdapterProvider;
  }

  public static MembersInjector<AiCourseListActivity> create(
      Provider<AiHasCoursePresenter> presenterProvider,
      Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider,
      Provider<AiMoreCourseAdapter> moreCourseAdapterProvider) {
    return new AiCourseListActivityMembersInjector(
        presenterProvider, hasBoughtAdapterProvider, moreCourseAdapterProvider);
  }

  @Override
  public void injectMembers(AiCourseListActivity instance) {
    // The presenter goes through the LCE base injector, not the plain MVP one, which matches the
    // activity's LCE base class.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Two separate providers supply the two adapter types, so each field gets its own object: an
    // AiHasBoughtHAdapter for hasBoughtAdapter and an AiMoreCourseAdapter for moreAdapter.
    instance.hasBoughtAdapter = hasBoughtAdapterProvider.get();
    instance.moreAdapter = moreCourseAdapterProvider.get();
  }

  /**
   * Writes only hasBoughtAdapter; moreAdapter and the presenter keep their current values.
   */
  public static void injectHasBoughtAdapter(
      AiCourseListActivity instance, AiHasBoughtHAdapter hasBoughtAdapter) {
    instance.hasBoughtAdapter = hasBoughtAdapter;
  }

  /**
   * The method is named after the adapter type, but the field it writes is moreAdapter.
   */
  public static void injectMoreCourseAdapter(
      AiCourseListActivity instance, AiMoreCourseAdapter moreCourseAdapter) {
    instance.moreAdapter = moreCourseAdapter;
  }
}
