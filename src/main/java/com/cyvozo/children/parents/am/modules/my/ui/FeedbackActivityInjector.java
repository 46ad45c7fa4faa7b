/*
 * Wires a FeedbackActivity with a FeedbackPresenter and a FeedbackAdapter. Each injectMembers call
 * reads both stored providers, passes the presenter to the LCE activity base injector and assigns
 * the adapter to the activity's field.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.am.modules.my.presenter.FeedbackPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivityInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackPresenter> presenterProvider;

  private final Provider<FeedbackAdapter> adapterProvider;

  public FeedbackActivityInjector(Provider<FeedbackPresenter> presenterProvider,
      Provider<FeedbackAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<FeedbackPresenter> presenterProvider,
      Provider<FeedbackAdapter> adapterProvider) {
    return new FeedbackActivityInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The adapter is set after the presenter, on every injection.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * The target field is feedbackAdapter, not adapter as in the fragment injectors; it must stay
   * non-private in FeedbackActivity, and renaming it means changing this write.
   */
  public static void injectAdapter(FeedbackActivity instance, FeedbackAdapter adapter) {
    instance.feedbackAdapter = adapter;
  }
}
