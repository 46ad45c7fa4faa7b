/*
 * Dagger members injector that sets ReviewLessonActivity.apiService. It uses its stored
 * KidsApiService provider through injectMembers, or a value already resolved by a component
 * through the static injectApiService, which is the path DaggerReviewComponent takes.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewLessonActivity_MembersInjector
    implements MembersInjector<ReviewLessonActivity> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ReviewLessonActivity_MembersInjector(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ReviewLessonActivity> create(
      Provider<KidsApiService> apiServiceProvider) {
    return new ReviewLessonActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ReviewLessonActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Writes the field directly without a null check. Whether null is acceptable is left to the
   * caller, and DaggerReviewComponent checks it beforehand.
   */
  public static void injectApiService(ReviewLessonActivity instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
