/*
 * Fills a CourseExplicitFragment's dependencies under Dagger's MembersInjector contract. The two
 * providers are held from construction, and each injectMembers call pulls one value from each and
 * writes it into the fragment. The presenter goes through the LCE fragment base injector, and the
 * adapter is assigned by this class.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.adapter.CourseExplicitAdapter;
import com.cyvozo.children.parents.am.modules.my.presenter.CoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseExplicitFragmentInjector implements MembersInjector<CourseExplicitFragment> {
  private final Provider<CoursePresenter> presenterProvider;

  private final Provider<CourseExplicitAdapter> adapterProvider;

  public CourseExplicitFragmentInjector(Provider<CoursePresenter> presenterProvider,
      Provider<CourseExplicitAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CourseExplicitFragment> create(Provider<CoursePresenter> presenterProvider,
      Provider<CourseExplicitAdapter> adapterProvider) {
    return new CourseExplicitFragmentInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(CourseExplicitFragment instance) {
    // The presenter is handed over first, then the adapter; both get() calls run on every
    // injection, so whether fragments share instances depends on the providers.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly, so adapter must not be private in CourseExplicitFragment; it can
   * also be called alone to set an adapter without a provider.
   */
  public static void injectAdapter(CourseExplicitFragment instance, CourseExplicitAdapter adapter) {
    instance.adapter = adapter;
  }
}
