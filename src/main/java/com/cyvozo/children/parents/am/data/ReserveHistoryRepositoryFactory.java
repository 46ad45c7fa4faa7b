/*
 * Dagger factory for ReserveHistoryRepository. get() pulls a KidsApiService from the stored
 * provider and passes it to the constructor, and create() wraps a provider in a new factory.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReserveHistoryRepositoryFactory implements Factory<ReserveHistoryRepository> {
  private final Provider<KidsApiService> apiProvider;

  public ReserveHistoryRepositoryFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReserveHistoryRepository get() {
    // get() keeps nothing, so each call builds a fresh repository around whatever service the
    // provider returns at that moment.
    return new ReserveHistoryRepository(apiProvider.get());
  }

  public static ReserveHistoryRepositoryFactory create(Provider<KidsApiService> apiProvider) {
    return new ReserveHistoryRepositoryFactory(apiProvider);
  }
}
