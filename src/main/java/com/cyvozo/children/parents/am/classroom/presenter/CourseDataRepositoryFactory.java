/*
 * Factory whose get() returns a new CourseDataRepository on each call, asking the provider for a
 * KidsApiService every time; create wraps the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class CourseDataRepositoryFactory implements dagger.internal.Factory<CourseDataRepository> {
  private final Provider<KidsApiService> provider;

  public CourseDataRepositoryFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public CourseDataRepository get() {
    return new CourseDataRepository(provider.get());
  }

  public static CourseDataRepositoryFactory create(Provider<KidsApiService> provider) {
    return new CourseDataRepositoryFactory(provider);
  }
}
