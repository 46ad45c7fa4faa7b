/*
 * Dagger factory that builds SupervisePresenter around an interactor drawn from its provider.
 */
package com.cyvozo.children.parents.am.modules.video.supervise;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupervisePresenter_Factory implements Factory<SupervisePresenter> {
  private final Provider<SuperviseInteractor> interactorProvider;

  public SupervisePresenter_Factory(Provider<SuperviseInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SupervisePresenter get() {
    // Nothing is cached here, so each call returns a separate presenter with a freshly requested
    // interactor.
    return new SupervisePresenter(interactorProvider.get());
  }

  public static SupervisePresenter_Factory create(
      Provider<SuperviseInteractor> interactorProvider) {
    return new SupervisePresenter_Factory(interactorProvider);
  }
}
