/*
 * Dagger Factory for AccountModelImpl. Each get() asks the stored Provider for a KidsApiService
 * and passes it to a new instance, so this factory caches nothing and leaves any scoping to the
 * component that wraps it.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountModelImpl_Factory implements Factory<AccountModelImpl> {
  private final Provider<KidsApiService> provider;

  public AccountModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public AccountModelImpl get() {
    return new AccountModelImpl(provider.get());
  }

  public static AccountModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new AccountModelImpl_Factory(provider);
  }
}
