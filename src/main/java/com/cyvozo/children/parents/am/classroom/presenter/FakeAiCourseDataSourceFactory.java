/*
 * Factory whose get() returns a new FakeAiCourseDataSource on each call, asking the provider for a
 * KidsApiService every time; create wraps the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class FakeAiCourseDataSourceFactory implements dagger.internal.Factory<FakeAiCourseDataSource> {
  private final Provider<KidsApiService> provider;

  public FakeAiCourseDataSourceFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public FakeAiCourseDataSource get() {
    return new FakeAiCourseDataSource(provider.get());
  }

  public static FakeAiCourseDataSourceFactory create(Provider<KidsApiService> provider) {
    return new FakeAiCourseDataSourceFactory(provider);
  }
}
