package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.home.presenter.ReserveFormPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter, a GeetestVerifier and a HeaderStore into ReserveCourseActivity.
 */
public final class ReserveCourseActivityInjector implements MembersInjector<ReserveCourseActivity> {
  private final Provider<ReserveFormPresenter> presenterProvider;

  private final Provider<GeetestVerifier> helperProvider;

  private final Provider<HeaderStore> listenerProvider;

  public ReserveCourseActivityInjector(
      Provider<ReserveFormPresenter> presenterProvider,
      Provider<GeetestVerifier> helperProvider,
      Provider<HeaderStore> listenerProvider) {
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<ReserveCourseActivity> create(
      Provider<ReserveFormPresenter> presenterProvider,
      Provider<GeetestVerifier> helperProvider,
      Provider<HeaderStore> listenerProvider) {
    return new ReserveCourseActivityInjector(presenterProvider, helperProvider, listenerProvider);
  }

  @Override
  public void injectMembers(ReserveCourseActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The presenter is set first through the base activity injector. Then the two helpers are
    // assigned directly.
    injectHelper(instance, helperProvider.get());
    injectListener(instance, listenerProvider.get());
  }

  /**
   * The GeetestVerifier lands in the userStore field, whatever this method's name suggests.
   */
  public static void injectHelper(ReserveCourseActivity instance,
      GeetestVerifier helper) {
    instance.userStore = helper;
  }

  /**
   * The HeaderStore lands in the userCache field.
   */
  public static void injectListener(ReserveCourseActivity instance,
      HeaderStore listener) {
    instance.userCache = listener;
  }
}
