/*
 * Supplies a PreviewCourseWareActivity with its WebViewPresenter. The injector keeps a Provider,
 * and on each injectMembers call it takes one presenter from it and passes that presenter, with
 * the activity, to the base MVP activity's injector.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import com.cyvozo.children.parents.am.lessonpreview.WebViewPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewCourseWareActivityMembersInjector implements MembersInjector<PreviewCourseWareActivity> {
  private final Provider<WebViewPresenter> presenterProvider;

  public PreviewCourseWareActivityMembersInjector(Provider<WebViewPresenter> presenterProvider) {
  this.presenterProvider = presenterProvider;
    }

  public static MembersInjector<PreviewCourseWareActivity> create(Provider<WebViewPresenter> presenterProvider) {
    return new PreviewCourseWareActivityMembersInjector(presenterProvider);
    }

  @Override
  public void injectMembers(PreviewCourseWareActivity instance) {
    // get() is called once per injection. Whether two injections share a presenter depends on how
    // the provider is bound, not on this class.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
