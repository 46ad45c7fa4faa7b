/*
 * Dagger members injector that sets CoursewareReviewFragment.apiService. injectMembers asks its
 * stored KidsApiService provider for a value on each call, while the static injectApiService takes
 * a service the caller has already resolved, which is how DaggerReviewComponent uses it.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursewareReviewFragment_MembersInjector
    implements MembersInjector<CoursewareReviewFragment> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CoursewareReviewFragment_MembersInjector(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CoursewareReviewFragment> create(
      Provider<KidsApiService> apiServiceProvider) {
    return new CoursewareReviewFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CoursewareReviewFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the fragment's apiService must be visible
   * within this package.
   */
  public static void injectApiService(
      CoursewareReviewFragment instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
