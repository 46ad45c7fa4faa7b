/*
 * Injects HomeFragment's members for Dagger. It holds three providers and, in injectMembers, pulls
 * one value from each: the HomePresenter goes through the LCE fragment base injector, while the
 * two adapters are written straight into the fragment's fields by the public static helpers, which
 * can also be called on their own.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.home.presenter.HomePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<VideoShowAdapter> videoShowAdapterProvider;

  private final Provider<HomeTopButtonAdapter> topButtonAdapterProvider;

  public HomeFragmentInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<VideoShowAdapter> videoShowAdapterProvider,
      Provider<HomeTopButtonAdapter> topButtonAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.videoShowAdapterProvider = videoShowAdapterProvider;
    this.topButtonAdapterProvider = topButtonAdapterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> presenterProvider,
      Provider<VideoShowAdapter> videoShowAdapterProvider,
      Provider<HomeTopButtonAdapter> topButtonAdapterProvider) {
    return new HomeFragmentInjector(
        presenterProvider, videoShowAdapterProvider, topButtonAdapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The presenter is set first, then the video and top-button adapters; each provider's get()
    // runs once per injection.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectVideoShowAdapter(instance, videoShowAdapterProvider.get());
    injectTopButtonAdapter(instance, topButtonAdapterProvider.get());
  }

  /**
   * Plain field write with no null check, so a null from a provider leaves the field null; the
   * field cannot be private for this assignment to compile.
   */
  public static void injectVideoShowAdapter(HomeFragment instance,
      VideoShowAdapter videoShowAdapter) {
    instance.videoShowAdapter = videoShowAdapter;
  }

  public static void injectTopButtonAdapter(HomeFragment instance,
      HomeTopButtonAdapter topButtonAdapter) {
    instance.topButtonAdapter = topButtonAdapter;
  }
}
