/*
 * Builds a new LessonEntryPresenter on every get, taking the interactor from the injected provider
 * at that moment.
 */
package com.cyvozo.children.parents.am.lessonpreview;

import com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonEntryPresenterFactory implements Factory<LessonEntryPresenter> {

  private final Provider<SuperviseContract2.Interactor> interactorProvider;

  public LessonEntryPresenterFactory(Provider<SuperviseContract2.Interactor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }


    /**
     * Static shorthand for the constructor; it wraps the same provider.
     */
    public static LessonEntryPresenterFactory create(
      Provider<SuperviseContract2.Interactor> interactorProvider) {
    return new LessonEntryPresenterFactory(interactorProvider);
  }


  @Override
  public LessonEntryPresenter get() {
    return new LessonEntryPresenter(interactorProvider.get());
  }


}
