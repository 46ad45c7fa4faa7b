/*
 * Factory whose get() returns a new FakeCourseListDataSource on each call, asking the provider for
 * a KidsApiService every time; create wraps the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class FakeCourseListDataSourceFactory implements dagger.internal.Factory<FakeCourseListDataSource> {
  private final Provider<KidsApiService> provider;

  public FakeCourseListDataSourceFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public FakeCourseListDataSource get() {
    return new FakeCourseListDataSource(provider.get());
  }

  public static FakeCourseListDataSourceFactory create(Provider<KidsApiService> provider) {
    return new FakeCourseListDataSourceFactory(provider);
  }
}
