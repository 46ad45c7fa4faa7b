/*
 * Injects ReserveCourseActivity's members for Dagger. It holds providers for the
 * ReserveFormPresenter, a GeetestVerifier and a HeaderStore; injectMembers takes one of each and
 * writes them into the activity in that order, the presenter through
 * BaseMvpActivityMembersInjector and the other two through this class's public static helpers,
 * which can also be called on their own.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.home.presenter.ReserveFormPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReserveCourseActivityInjector implements MembersInjector<ReserveCourseActivity> {
  private final Provider<ReserveFormPresenter> presenterProvider;

  private final Provider<GeetestVerifier> geetestVerifierProvider;

  private final Provider<HeaderStore> headerStoreProvider;

  /**
   * All three providers are stored as given; none is called until injectMembers runs.
   */
  public ReserveCourseActivityInjector(
      Provider<ReserveFormPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider,
      Provider<HeaderStore> headerStoreProvider) {
    this.presenterProvider = presenterProvider;
    this.geetestVerifierProvider = geetestVerifierProvider;
    this.headerStoreProvider = headerStoreProvider;
  }

  public static MembersInjector<ReserveCourseActivity> create(
      Provider<ReserveFormPresenter> presenterProvider,
      Provider<GeetestVerifier> geetestVerifierProvider,
      Provider<HeaderStore> headerStoreProvider) {
    return new ReserveCourseActivityInjector(presenterProvider, geetestVerifierProvider, headerStoreProvider);
  }

  @Override
  public void injectMembers(ReserveCourseActivity instance) {
    // Each get() runs per injection, so one call sets all three fields from fresh provider
    // results; a provider that throws stops the later fields from being set.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGeetestVerifier(instance, geetestVerifierProvider.get());
    injectHeaderStore(instance, headerStoreProvider.get());
  }

  /**
   * The GeetestVerifier lands in the geetestVerifier field.
   */
  public static void injectGeetestVerifier(ReserveCourseActivity instance,
      GeetestVerifier geetestVerifier) {
    instance.geetestVerifier = geetestVerifier;
  }

  /**
   * The HeaderStore lands in the headerStore field.
   */
  public static void injectHeaderStore(ReserveCourseActivity instance,
      HeaderStore headerStore) {
    instance.headerStore = headerStore;
  }
}
