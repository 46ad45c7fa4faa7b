/*
 * Injects NewsSingleFragment's members for Dagger: injectMembers draws a NewsListPresenter and a
 * NewsSingleAdapter from their providers, setting the presenter through the LCE fragment base
 * injector and the adapter through the static injectAdapter helper.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.am.adapter.NewsSingleAdapter;
import com.cyvozo.children.parents.home.presenter.NewsListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsSingleFragmentInjector implements MembersInjector<NewsSingleFragment> {
  private final Provider<NewsListPresenter> presenterProvider;

  private final Provider<NewsSingleAdapter> adapterProvider;

  public NewsSingleFragmentInjector(
      Provider<NewsListPresenter> presenterProvider,
      Provider<NewsSingleAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<NewsSingleFragment> create(
      Provider<NewsListPresenter> presenterProvider,
      Provider<NewsSingleAdapter> adapterProvider) {
    return new NewsSingleFragmentInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(NewsSingleFragment instance) {
    // Presenter first, then adapter; each provider is asked once per injectMembers call, so each
    // new fragment instance may get new objects, depending on their bindings.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Direct field write with no null check.
   */
  public static void injectAdapter(NewsSingleFragment instance,
      NewsSingleAdapter adapter) {
    instance.adapter = adapter;
  }
}
