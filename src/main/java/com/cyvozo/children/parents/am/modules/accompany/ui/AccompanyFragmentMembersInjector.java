/*
 * Fills an AccompanyFragment's injected members from two providers. Each call to injectMembers
 * pulls a value from each provider, passes the presenter to the base-fragment helper, and writes
 * the adapter straight into the fragment's accompanyAdapter field.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import com.cyvozo.children.parents.am.adapter.AccompanyAdapter;
import com.cyvozo.children.parents.am.lessonpreview.LessonEntryPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccompanyFragmentMembersInjector implements MembersInjector<AccompanyFragment> {
  private final javax.inject.Provider<LessonEntryPresenter> presenterProvider;
  private final javax.inject.Provider<AccompanyAdapter> adapterProvider;

  public AccompanyFragmentMembersInjector(
      javax.inject.Provider<LessonEntryPresenter> presenterProvider,
      javax.inject.Provider<AccompanyAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<AccompanyFragment> create(
      Provider<LessonEntryPresenter> presenterProvider,
      Provider<AccompanyAdapter> adapterProvider) {
    return new AccompanyFragmentMembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(AccompanyFragment instance) {
    // The presenter is set first through the shared base-class helper, then the adapter. get()
    // runs on every injection, so whether instances are shared depends on the providers.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Can be called alone to set only the adapter; it needs accompanyAdapter to be visible within
   * this package.
   */
  public static void injectAdapter(AccompanyFragment instance, AccompanyAdapter accompanyAdapter) {
    instance.accompanyAdapter = accompanyAdapter;
  }
}
