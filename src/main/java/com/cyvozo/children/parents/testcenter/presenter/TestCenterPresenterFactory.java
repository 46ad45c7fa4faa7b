/*
 * Dagger factory creating TestCenterPresenterImpl around the TestCenterInteractor from its
 * Provider.
 */
package com.cyvozo.children.parents.testcenter.presenter;

import com.cyvozo.children.parents.testcenter.contract.TestCenterContract.TestCenterInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestCenterPresenterFactory implements Factory<TestCenterPresenterImpl> {
  private final Provider<TestCenterInteractor> provider;

  public TestCenterPresenterFactory(Provider<TestCenterInteractor> provider) {
    this.provider = provider;
  }

  @Override
  public TestCenterPresenterImpl get() {
    return new TestCenterPresenterImpl(provider.get());
  }

  public static TestCenterPresenterFactory create(Provider<TestCenterInteractor> provider) {
    return new TestCenterPresenterFactory(provider);
  }
}
