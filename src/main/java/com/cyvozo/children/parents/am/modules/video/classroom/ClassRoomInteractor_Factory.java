/*
 * Supplies ClassRoomInteractor instances for Dagger, building a new one on each get() from
 * whatever KidsApiService apiServiceProvider returns at that moment.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassRoomInteractor_Factory implements Factory<ClassRoomInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ClassRoomInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassRoomInteractor get() {
    return new ClassRoomInteractor(apiServiceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ClassRoomInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new ClassRoomInteractor_Factory(apiServiceProvider);
  }
}
