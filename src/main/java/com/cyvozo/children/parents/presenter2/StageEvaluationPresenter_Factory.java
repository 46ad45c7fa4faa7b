/*
 * Dagger Factory that builds a new StageEvaluationPresenter on each get call, passing it the model
 * fetched from the held Provider at that moment.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.contract.StageEvaluationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StageEvaluationPresenter_Factory implements Factory<StageEvaluationPresenter> {
  /**
   * The Provider is kept unresolved, so each presenter gets the model the Provider returns when
   * get runs.
   */
  private final Provider<StageEvaluationContract.Model> provider;

  public StageEvaluationPresenter_Factory(Provider<StageEvaluationContract.Model> provider) {
    this.provider = provider;
  }

  @Override
  public StageEvaluationPresenter get() {
    return new StageEvaluationPresenter(provider.get());
  }

  /**
   * Static creator that is equivalent to calling the constructor.
   */
  public static StageEvaluationPresenter_Factory create(
      Provider<StageEvaluationContract.Model> provider) {
    return new StageEvaluationPresenter_Factory(provider);
  }
}
