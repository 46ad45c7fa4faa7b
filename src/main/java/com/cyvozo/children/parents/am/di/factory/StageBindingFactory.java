/*
 * Dagger factory for StageEvaluationContract.Model. get resolves a StageEvaluationModel from its
 * provider and passes it through StageEvaluationModule.provideBinding, which returns the same
 * object typed as the contract interface. The static provideBinding does this for a model the
 * caller already holds.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.contract.StageEvaluationContract;
import com.cyvozo.children.parents.presenter.StageEvaluationModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageBindingFactory implements Factory<StageEvaluationContract.Model> {
  private final StageEvaluationModule module;

  private final Provider<StageEvaluationModel> provider;

  public StageBindingFactory(StageEvaluationModule module, Provider<StageEvaluationModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public StageEvaluationContract.Model get() {
    // The model is looked up again on every call. The module returns its argument, so a null from
    // the provider throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideBinding(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StageBindingFactory create(StageEvaluationModule module, Provider<StageEvaluationModel> provider) {
    return new StageBindingFactory(module, provider);
  }

  /** Proxies {@link StageEvaluationModule#provideBinding(StageEvaluationModel)}. */
  public static StageEvaluationContract.Model provideBinding(StageEvaluationModule instance, StageEvaluationModel model) {
    return Preconditions.checkNotNull(instance.provideBinding(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
