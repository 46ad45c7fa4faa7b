/*
 * Fills the injectable members of a ClassFilterActivity: a ClassListPresenterImpl goes through the
 * shared BaseMvpLceActivity injector, and a ClassFilterAdapter is written straight into the
 * activity's adapter field. Both Providers are held from construction, and each injectMembers call
 * fetches values from them in that order.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import com.cyvozo.children.parents.am.adapter.ClassFilterAdapter;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassListPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassFilterActivity_MembersInjector implements MembersInjector<ClassFilterActivity> {
  private final Provider<ClassListPresenterImpl> presenterProvider;

  private final Provider<ClassFilterAdapter> adapterProvider;

  public ClassFilterActivity_MembersInjector(
      Provider<ClassListPresenterImpl> presenterProvider,
      Provider<ClassFilterAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(ClassFilterActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static MembersInjector<ClassFilterActivity> create(
      Provider<ClassListPresenterImpl> presenterProvider,
          Provider<ClassFilterAdapter> adapterProvider) {
    return new ClassFilterActivity_MembersInjector(presenterProvider, adapterProvider);
  }

  /**
   * Assigns the field directly, so ClassFilterActivity.adapter must stay visible to this package;
   * making it private breaks injection.
   */
  public static void injectAdapter(ClassFilterActivity instance, ClassFilterAdapter adapter) {
    instance.adapter = adapter;
  }
}
