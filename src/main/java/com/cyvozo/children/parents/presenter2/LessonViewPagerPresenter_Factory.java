/*
 * Dagger Factory that builds a new LessonViewPagerPresenter on each get call, passing it the model
 * fetched from the held Provider at that moment.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.contract.LessonViewPagerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonViewPagerPresenter_Factory implements Factory<LessonViewPagerPresenter> {
  /**
   * The Provider is kept unresolved, so each presenter gets the model the Provider returns when
   * get runs.
   */
  private final Provider<LessonViewPagerContract.Model> provider;

  public LessonViewPagerPresenter_Factory(Provider<LessonViewPagerContract.Model> provider) {
    this.provider = provider;
  }

  @Override
  public LessonViewPagerPresenter get() {
    return new LessonViewPagerPresenter(provider.get());
  }

  /**
   * Static creator that is equivalent to calling the constructor.
   */
  public static LessonViewPagerPresenter_Factory create(
      Provider<LessonViewPagerContract.Model> provider) {
    return new LessonViewPagerPresenter_Factory(provider);
  }
}
