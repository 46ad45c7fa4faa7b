/*
 * Dagger factory for UserRepository. get() builds a new repository from the KidsApiService the
 * stored provider supplies, and create() wraps a provider in a factory.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<KidsApiService> apiProvider;

  public UserRepositoryFactory(Provider<KidsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UserRepository get() {
    // A new repository is constructed on every get() call.
    return new UserRepository(apiProvider.get());
  }

  public static UserRepositoryFactory create(Provider<KidsApiService> apiProvider) {
    return new UserRepositoryFactory(apiProvider);
  }
}
