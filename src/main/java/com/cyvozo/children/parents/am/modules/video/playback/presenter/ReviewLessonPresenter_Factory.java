/*
 * Dagger factory that builds a new ReviewLessonPresenter on each get() from an interactor fetched
 * through the provider at that moment.
 */
package com.cyvozo.children.parents.am.modules.video.playback.presenter;

import com.cyvozo.children.parents.am.modules.video.playback.ineractor.ReviewLessonInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewLessonPresenter_Factory implements Factory<ReviewLessonPresenter> {
  private final Provider<ReviewLessonInteractor> interactorProvider;

  public ReviewLessonPresenter_Factory(Provider<ReviewLessonInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ReviewLessonPresenter get() {
    return new ReviewLessonPresenter(interactorProvider.get());
  }

  /**
   * Static shorthand for the constructor; it does nothing beyond wrapping the provider.
   */
  public static ReviewLessonPresenter_Factory create(
      Provider<ReviewLessonInteractor> interactorProvider) {
    return new ReviewLessonPresenter_Factory(interactorProvider);
  }
}
