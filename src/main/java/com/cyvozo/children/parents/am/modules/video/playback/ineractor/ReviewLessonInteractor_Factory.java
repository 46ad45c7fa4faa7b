/*
 * Dagger factory that creates a new ReviewLessonInteractor on each get(), asking the provider for
 * a KidsApiService at that moment rather than when the factory is built.
 */
package com.cyvozo.children.parents.am.modules.video.playback.ineractor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewLessonInteractor_Factory implements Factory<ReviewLessonInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ReviewLessonInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ReviewLessonInteractor get() {
    return new ReviewLessonInteractor(apiServiceProvider.get());
  }

  /**
   * Static shorthand for the constructor.
   */
  public static ReviewLessonInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new ReviewLessonInteractor_Factory(apiServiceProvider);
  }
}
