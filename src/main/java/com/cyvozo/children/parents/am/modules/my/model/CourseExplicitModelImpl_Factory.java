/*
 * Dagger Factory for CourseExplicitModelImpl. Each get() pulls a KidsApiService from the stored
 * Provider and builds a new model with it, and any @AppScope reuse is left to the component.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseExplicitModelImpl_Factory implements Factory<CourseExplicitModelImpl> {
  private final Provider<KidsApiService> provider;

  public CourseExplicitModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public CourseExplicitModelImpl get() {
    return new CourseExplicitModelImpl(provider.get());
  }

  public static CourseExplicitModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new CourseExplicitModelImpl_Factory(provider);
  }
}
