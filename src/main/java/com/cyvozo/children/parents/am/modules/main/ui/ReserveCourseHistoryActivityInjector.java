/*
 * Injects ReserveCourseHistoryActivity's members for Dagger: injectMembers takes a
 * ReserveHistoryPresenter and a ReserveCourseHistoryAdapter from their providers, setting the
 * presenter through BaseMvpActivityMembersInjector and the adapter through the public static
 * injectAdapter, which can also be called on its own.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.am.adapter.ReserveCourseHistoryAdapter;
import com.cyvozo.children.parents.home.presenter.ReserveHistoryPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReserveCourseHistoryActivityInjector implements MembersInjector<ReserveCourseHistoryActivity> {
  private final Provider<ReserveHistoryPresenter> presenterProvider;

  private final Provider<ReserveCourseHistoryAdapter> adapterProvider;

  public ReserveCourseHistoryActivityInjector(
      Provider<ReserveHistoryPresenter> presenterProvider,
      Provider<ReserveCourseHistoryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ReserveCourseHistoryActivity> create(
      Provider<ReserveHistoryPresenter> presenterProvider,
      Provider<ReserveCourseHistoryAdapter> adapterProvider) {
    return new ReserveCourseHistoryActivityInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ReserveCourseHistoryActivity instance) {
    // The activity's initViews reads both fields to attach the list and start loading, so both
    // must be set before it runs; each provider is asked once per call.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the adapter field directly with no null check.
   */
  public static void injectAdapter(ReserveCourseHistoryActivity instance,
      ReserveCourseHistoryAdapter adapter) {
    instance.adapter = adapter;
  }
}
