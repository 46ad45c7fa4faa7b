/*
 * Supplies ClassRoomPresenter instances to Dagger, building each one from the interactor its
 * provider returns.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassRoomPresenter_Factory implements Factory<ClassRoomPresenter> {
  private final Provider<ClassRoomContract.Interactor> interactorProvider;

  public ClassRoomPresenter_Factory(Provider<ClassRoomContract.Interactor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ClassRoomPresenter get() {
    // Each call asks the provider for an interactor and builds a new presenter around it.
    return new ClassRoomPresenter(interactorProvider.get());
  }

  public static ClassRoomPresenter_Factory create(
      Provider<ClassRoomContract.Interactor> interactorProvider) {
    return new ClassRoomPresenter_Factory(interactorProvider);
  }
}
