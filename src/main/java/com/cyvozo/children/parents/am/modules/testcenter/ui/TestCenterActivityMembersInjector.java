/*
 * Fills the two injected members of TestCenterActivity from providers. The presenter is handed to
 * the base activity's injector, and the adapter is written straight to the activity's
 * package-visible field. The adapter field stays null until injectMembers runs, and initViews and
 * initListener both dereference it.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.testcenter.presenter.TestCenterPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestCenterActivityMembersInjector implements MembersInjector<TestCenterActivity> {
  private final Provider<TestCenterPresenterImpl> presenterProvider;

  private final Provider<TestCenterAdapter> adapterProvider;

  public TestCenterActivityMembersInjector(
      Provider<TestCenterPresenterImpl> presenterProvider,
      Provider<TestCenterAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<TestCenterActivity> create(
      Provider<TestCenterPresenterImpl> presenterProvider,
      Provider<TestCenterAdapter> adapterProvider) {
    return new TestCenterActivityMembersInjector(
        presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(TestCenterActivity instance) {
    // Each injection takes the current value from each provider, presenter first and then adapter.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(TestCenterActivity instance, TestCenterAdapter adapter) {
    instance.adapter = adapter;
  }
}
