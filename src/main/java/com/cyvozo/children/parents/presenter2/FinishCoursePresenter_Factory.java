/*
 * Dagger Factory that builds a new FinishCoursePresenter on each get call, taking the model from
 * the held Provider at that moment.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.contract.FinishCourseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishCoursePresenter_Factory implements Factory<FinishCoursePresenter> {
  /**
   * The Provider is kept unresolved, so the model is looked up once per presenter rather than once
   * when the factory is created.
   */
  private final Provider<FinishCourseContract.Model> provider;

  public FinishCoursePresenter_Factory(Provider<FinishCourseContract.Model> provider) {
    this.provider = provider;
  }

  @Override
  public FinishCoursePresenter get() {
    return new FinishCoursePresenter(provider.get());
  }

  /**
   * Static creator that is equivalent to calling the constructor.
   */
  public static FinishCoursePresenter_Factory create(
      Provider<FinishCourseContract.Model> provider) {
    return new FinishCoursePresenter_Factory(provider);
  }
}
