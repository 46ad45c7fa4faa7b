/*
 * Supplies a StageEvaluationActivity with its presenter and list adapter. The two providers are
 * stored at construction, and injectMembers gets one value from each. It passes the presenter to
 * the base activity's injector and writes the adapter into the activity's package-visible adapter
 * field, so that field must keep its name and visibility.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.presenter2.StageEvaluationPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageEvaluationActivityMembersInjector implements MembersInjector<StageEvaluationActivity> {
  private final Provider<StageEvaluationPresenter> presenterProvider;

  private final Provider<StageEvaluationAdapterImp> adapterProvider;

  public StageEvaluationActivityMembersInjector(
      Provider<StageEvaluationPresenter> presenterProvider,
      Provider<StageEvaluationAdapterImp> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<StageEvaluationActivity> create(
      Provider<StageEvaluationPresenter> presenterProvider,
      Provider<StageEvaluationAdapterImp> adapterProvider) {
    return new StageEvaluationActivityMembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(StageEvaluationActivity instance) {
    // Presenter first, then the adapter; each provider is queried again on every injection.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static so it can be called with an adapter that is already in hand; it does no null check, so
   * a null is stored as is.
   */
  public static void injectAdapter(
      StageEvaluationActivity instance, StageEvaluationAdapterImp adapter) {
    instance.adapter = adapter;
  }
}
