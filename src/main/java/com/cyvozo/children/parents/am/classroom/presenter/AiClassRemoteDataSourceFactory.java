/*
 * Factory whose get() builds a new AiClassRemoteDataSource on each call, asking the provider for a
 * KidsApiService every time; create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class AiClassRemoteDataSourceFactory implements dagger.internal.Factory<AiClassRemoteDataSource> {
  private final Provider<KidsApiService> provider;

  public AiClassRemoteDataSourceFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public AiClassRemoteDataSource get() {
    return new AiClassRemoteDataSource(provider.get());
  }

  public static AiClassRemoteDataSourceFactory create(Provider<KidsApiService> provider) {
    return new AiClassRemoteDataSourceFactory(provider);
  }
}
