/*
 * Dagger Factory for CourseOtherModelImpl. Every get() creates a new model around a KidsApiService
 * from the stored Provider, and create() wraps that Provider in a factory.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseOtherModelImpl_Factory implements Factory<CourseOtherModelImpl> {
  private final Provider<KidsApiService> provider;

  public CourseOtherModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public CourseOtherModelImpl get() {
    return new CourseOtherModelImpl(provider.get());
  }

  public static CourseOtherModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new CourseOtherModelImpl_Factory(provider);
  }
}
