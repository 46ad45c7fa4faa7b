/*
 * Injects ImageBrowseActivity's members for Dagger: injectMembers takes a CoursePresenter and an
 * ImageBrowseAdapter from their providers and writes both into the activity, the presenter through
 * BaseMvpActivityMembersInjector and the adapter through injectAdapter.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.home.presenter.CoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageBrowseActivityInjector implements MembersInjector<ImageBrowseActivity> {
  private final Provider<CoursePresenter> presenterProvider;

  private final Provider<ImageBrowseAdapter> adapterProvider;

  public ImageBrowseActivityInjector(
      Provider<CoursePresenter> presenterProvider,
      Provider<ImageBrowseAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ImageBrowseActivity> create(
      Provider<CoursePresenter> presenterProvider,
      Provider<ImageBrowseAdapter> adapterProvider) {
    return new ImageBrowseActivityInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ImageBrowseActivity instance) {
    // This screen uses the non-LCE base injector, unlike the LCE ones used by several other
    // screens in this package; the presenter is set before the adapter.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the adapter field directly, with no null check.
   */
  public static void injectAdapter(ImageBrowseActivity instance,
      ImageBrowseAdapter adapter) {
    instance.adapter = adapter;
  }
}
