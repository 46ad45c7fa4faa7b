package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import f.l.e_2;

import javax.inject.Provider;

/**
 * Each get() builds a new CourseOtherModelImpl from the provider's current service.
 */
public final class CourseOtherModelImpl_Factory implements e_2<CourseOtherModelImpl> {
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
