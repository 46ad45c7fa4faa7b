/*
 * Dagger factory building TestCenterInteractorImpl from the KidsApiService given by its Provider.
 */
package com.cyvozo.children.parents.testcenter.interactor;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestCenterInteractorFactory implements Factory<TestCenterInteractorImpl> {
  private final Provider<KidsApiService> provider;

  public TestCenterInteractorFactory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public TestCenterInteractorImpl get() {
    return new TestCenterInteractorImpl(provider.get());
  }

  public static TestCenterInteractorFactory create(Provider<KidsApiService> provider) {
    return new TestCenterInteractorFactory(provider);
  }
}
